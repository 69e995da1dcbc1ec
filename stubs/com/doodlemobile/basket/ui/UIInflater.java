// Stand-in for the maker's 2D engine: builds a view tree from a UI XML, every element through the factory.
package com.doodlemobile.basket.ui;

import android.util.AttributeSet;
import android.util.Xml;

import com.doodlemobile.basket.interfaces.IContext;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UIInflater {
	public interface Factory {
		UIView onCreateView(String name, IContext ctx, AttributeSet attrs);
	}

	private final IContext context;
	private final Factory factory;

	public UIInflater(IContext context, Factory factory) {
		this.context = context;
		this.factory = factory;
	}

	public UIView inflate(XmlPullParser parser) {
		try {
			int type;
			while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
			}
			AttributeSet attrs = Xml.asAttributeSet(parser);
			UIView root = create(parser.getName(), attrs);
			rInflate(parser, root, attrs);
			return root;
		} catch (Exception e) {
			throw new RuntimeException("Cannot inflate UI", e);
		}
	}

	private void rInflate(XmlPullParser parser, UIView parent, AttributeSet attrs)
			throws IOException, XmlPullParserException {
		final int depth = parser.getDepth();
		int type;
		while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
				&& type != XmlPullParser.END_DOCUMENT) {
			if (type != XmlPullParser.START_TAG)
				continue;
			UIView v = create(parser.getName(), attrs);
			parent.addView(v);
			rInflate(parser, v, attrs);
		}
	}

	/** Buttons without handlers get the factory as click/touch handler when it is one. */
	private UIView create(String name, AttributeSet attrs) {
		UIView v = factory != null ? factory.onCreateView(name, context, attrs) : null;
		if (v == null)
			v = createView(context, name, attrs);
		if (v instanceof Button) {
			Button b = (Button) v;
			if (b.handler == null && factory instanceof Button.IButtonClickHandler)
				b.handler = (Button.IButtonClickHandler) factory;
			if (b.touchHandler == null && factory instanceof Button.IButtonTouchEventHandler)
				b.touchHandler = (Button.IButtonTouchEventHandler) factory;
		}
		v.onLayout(true, v.x, v.y, v.x + v.width, v.y + v.height);
		return v;
	}

	/** Panel, Button, TextView, ImageView, AnimationView; other tags give a Panel. */
	public static UIView createView(IContext ctx, String name, AttributeSet attrs) {
		if ("Button".equals(name))
			return new Button(ctx, attrs);
		if ("TextView".equals(name))
			return new TextView(ctx, attrs);
		if ("ImageView".equals(name))
			return new ImageView(ctx, attrs);
		if ("AnimationView".equals(name))
			return new AnimationView(ctx, attrs);
		return new Panel(ctx, attrs);
	}
}
