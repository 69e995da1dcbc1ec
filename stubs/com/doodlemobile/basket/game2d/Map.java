// Stand-in for the maker's 2D engine: a map, i.e. the ordered layers read from a map XML.
package com.doodlemobile.basket.game2d;

import android.util.AttributeSet;

import com.doodlemobile.basket.interfaces.IContext;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Map {
	protected IContext context;
	private final ArrayList<Layer> layers = new ArrayList<Layer>();

	public Map(IContext context, AttributeSet attrs) {
		this.context = context;
	}

	/** The engine's own layer tags; null for unknown ones (they are skipped). */
	protected Layer createLayer(String name, XmlPullParser xml, IContext context, AttributeSet attrs) {
		if ("DynamicLayer".equals(name))
			return new DynamicLayer(context, attrs);
		if ("BackgroundLayer".equals(name))
			return new BackgroundLayer(context, attrs);
		return null;
	}

	/**
	 * Builds a layer for each direct child of the map element and lets it read its body. A layer
	 * may stop on its start tag or consume up to its end tag; the depth test copes with both.
	 */
	protected void rInflate(MapInflater.Factory factory, IContext context, XmlPullParser parser,
			AttributeSet attrs) throws IOException, XmlPullParserException {
		final int outerDepth = parser.getDepth();
		int type;
		while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > outerDepth)
				&& type != XmlPullParser.END_DOCUMENT) {
			if (type != XmlPullParser.START_TAG || parser.getDepth() > outerDepth + 1)
				continue;
			String name = parser.getName();
			Layer layer = factory != null ? factory.onCreateLayer(name, context, attrs) : null;
			if (layer == null)
				layer = createLayer(name, parser, context, attrs);
			if (layer == null)
				continue;
			layer.rInflate(parser, context, attrs);
			layers.add(layer);
		}
	}

	public Layer findLayerById(int id) {
		for (Layer l : layers)
			if (l.id == id)
				return l;
		return null;
	}

	public ArrayList<Layer> getLayers() {
		return layers;
	}
}
