// Stand-in for the maker's 2D engine: base of map layers (id, scene camera and size).
package com.doodlemobile.basket.game2d;

import android.util.AttributeSet;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.opengl.GLCommon;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Layer {
	protected IContext context;
	protected int id;
	protected Camera logic_camera;
	protected float sceneWidth = 760, sceneHeight = 460;

	public Layer(IContext context, AttributeSet attrs) {
		this.context = context;
		id = attrs.getAttributeResourceValue(null, "id", 0);
	}

	/** Called with the parser on the layer's start tag; the base reads nothing and leaves it there. */
	protected void rInflate(XmlPullParser parser, IContext context, AttributeSet attrs)
			throws IOException, XmlPullParserException {
	}

	protected void update(long dt, Camera camera) {
	}

	/** Called once per frame for every layer of the running scene. */
	public void commitSprites(RenderQueue queue) {
	}

	public void activeResources() {
	}

	public void loadNeededResource(GLCommon gl) {
	}
}
