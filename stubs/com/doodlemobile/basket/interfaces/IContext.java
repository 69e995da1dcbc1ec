// Stand-in for the maker's 2D engine: the engine context handed to every engine object.
package com.doodlemobile.basket.interfaces;

import com.doodlemobile.basket.ui.UIView;

import org.xmlpull.v1.XmlPullParser;

public interface IContext {
	XmlPullParser getXmlResource(int resId);

	/** Delivered later, during a frame, to target.handleRenderMessage(what, arg0, arg1). */
	void postMessage(UIView target, int what, int arg0, Object arg1);
}
