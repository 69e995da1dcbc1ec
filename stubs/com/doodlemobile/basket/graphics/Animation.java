// Stand-in for the maker's 2D engine: animations loaded from XML, cached by resource id.
package com.doodlemobile.basket.graphics;

import android.util.AttributeSet;
import android.util.Xml;

import com.doodlemobile.basket.interfaces.IContext;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class Animation {
	private static final HashMap<Integer, Animation> cache = new HashMap<Integer, Animation>();

	public interface State {
		void changeAction(int id);

		int getAction();

		Animation getAnimation();

		int getFrameId();

		int getParam(int id);

		void setParam(int id, int value);

		void tick(long dt);
	}

	public abstract State createState();

	public void activeResources() {
	}

	/** Reads the children of the root element; the constructor has read the root's attributes. */
	void inflate(XmlPullParser parser) throws IOException, XmlPullParserException {
	}

	/** Builds the class the XML root names (in this package unless qualified), once per id. */
	public static Animation loadResource(IContext context, int resId) {
		Animation a = cache.get(resId);
		if (a != null)
			return a;
		try {
			XmlPullParser p = context.getXmlResource(resId);
			int type;
			while ((type = p.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
			}
			String name = p.getName();
			Class<?> c = Class.forName(name.indexOf('.') < 0 ? "com.doodlemobile.basket.graphics." + name : name);
			a = (Animation) c.getConstructor(IContext.class, AttributeSet.class).newInstance(context,
					Xml.asAttributeSet(p));
			a.inflate(p);
		} catch (Exception e) {
			throw new RuntimeException("Cannot load animation " + resId, e);
		}
		cache.put(resId, a);
		return a;
	}
}
