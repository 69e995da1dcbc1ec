// Stand-in for the maker's 2D engine: tile animation data read from XML (texture, c x r tiles, actions).
package com.doodlemobile.basket.graphics;

import android.util.AttributeSet;
import android.util.Xml;

import com.doodlemobile.basket.interfaces.IContext;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class DTileAnimation extends Animation {
	/** Per action index: its id, frame sequence, delays in ms, and the index of the next action (-1 none). */
	int[] aids = new int[0];
	int[][] seq = new int[0][];
	int[][] delay = new int[0][];
	int[] nids = new int[0];
	int c, r;
	Texture texture;

	public DTileAnimation(IContext context, AttributeSet attrs) {
		c = attrs.getAttributeIntValue(null, "c", 1);
		r = attrs.getAttributeIntValue(null, "r", 1);
		int t = attrs.getAttributeResourceValue(null, "texture", 0);
		if (t != 0)
			texture = Texture.loadResource(context, t);
	}

	@Override
	public void activeResources() {
		if (texture != null)
			texture.active();
	}

	@Override
	void inflate(XmlPullParser p) throws IOException, XmlPullParserException {
		AttributeSet a = Xml.asAttributeSet(p);
		ArrayList<int[]> s = new ArrayList<int[]>(), d = new ArrayList<int[]>();
		ArrayList<Integer> ids = new ArrayList<Integer>(), next = new ArrayList<Integer>();
		final int depth = p.getDepth();
		int type;
		while (((type = p.next()) != XmlPullParser.END_TAG || p.getDepth() > depth)
				&& type != XmlPullParser.END_DOCUMENT) {
			if (type != XmlPullParser.START_TAG || p.getDepth() != depth + 1 || !"action".equals(p.getName()))
				continue;
			ids.add(a.getAttributeResourceValue(null, "id", 0));
			s.add(ints(a.getAttributeValue(null, "seq")));
			d.add(ints(a.getAttributeValue(null, "delay")));
			next.add(a.getAttributeIntValue(null, "next", -1));
		}
		int n = ids.size();
		aids = new int[n];
		nids = new int[n];
		seq = s.toArray(new int[n][]);
		delay = d.toArray(new int[n][]);
		for (int i = 0; i < n; i++) {
			aids[i] = ids.get(i);
			nids[i] = next.get(i);
		}
	}

	private static int[] ints(String v) {
		if (v == null || v.trim().length() == 0)
			return new int[0];
		String[] parts = v.split(",");
		int[] out = new int[parts.length];
		for (int i = 0; i < parts.length; i++)
			out[i] = Integer.parseInt(parts[i].trim());
		return out;
	}
}
