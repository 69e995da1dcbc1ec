// Stand-in for the maker's 2D engine: builds a Map from a map XML through a factory.
package com.doodlemobile.basket.game2d;

import android.util.AttributeSet;
import android.util.Xml;

import com.doodlemobile.basket.interfaces.IContext;

import org.xmlpull.v1.XmlPullParser;

public class MapInflater {
	public interface Factory {
		Map onCreateMap(String name, IContext context, AttributeSet attrs);

		Layer onCreateLayer(String name, IContext context, AttributeSet attrs);
	}

	private final IContext context;
	private final Factory factory;

	public MapInflater(IContext context, Factory factory) {
		this.context = context;
		this.factory = factory;
	}

	/** Returns the object the factory made for the root element. */
	public Map inflate(XmlPullParser parser) {
		try {
			int type;
			while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
			}
			AttributeSet attrs = Xml.asAttributeSet(parser);
			String name = parser.getName();
			Map map = factory != null ? factory.onCreateMap(name, context, attrs) : null;
			if (map == null)
				map = new Map(context, attrs);
			map.rInflate(factory, context, parser, attrs);
			return map;
		} catch (Exception e) {
			throw new RuntimeException("Cannot inflate map", e);
		}
	}
}
