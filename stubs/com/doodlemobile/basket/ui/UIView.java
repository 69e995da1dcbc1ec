// Stand-in for the maker's 2D engine: UI view with id, absolute bounds on the 800x480 UI, children.
package com.doodlemobile.basket.ui;

import android.util.AttributeSet;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.graphics.Texture;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.util.MotionHelper;
import com.doodlemobile.basket.util.Util;

import java.util.ArrayList;

public class UIView {
	protected IContext mContext;
	protected boolean mVisible = true;
	int id;
	float x, y, width, height;
	CharSequence text;
	Texture texture;
	final ArrayList<UIView> children = new ArrayList<UIView>();

	public UIView(IContext context, AttributeSet attrs) {
		mContext = context;
		id = attrs.getAttributeResourceValue(null, "id", 0);
		x = Util.attrFloat(attrs, "x", 0);
		y = Util.attrFloat(attrs, "y", 0);
		width = Util.attrFloat(attrs, "width", 0);
		height = Util.attrFloat(attrs, "height", 0);
		mVisible = attrs.getAttributeBooleanValue(null, "visible", true);
		text = attrs.getAttributeValue(null, "text");
		int t = attrs.getAttributeResourceValue(null, "texture", 0);
		if (t != 0)
			texture = Texture.loadResource(context, t);
	}

	/** This view or the first one in its subtree with that id. */
	public UIView findViewById(int id) {
		if (this.id == id)
			return this;
		for (UIView c : children) {
			UIView v = c.findViewById(id);
			if (v != null)
				return v;
		}
		return null;
	}

	public int getId() {
		return id;
	}

	public void setVisible(boolean visible) {
		mVisible = visible;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setScale(float scale) {
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public CharSequence getText() {
		return text;
	}

	public Texture getTexture() {
		return texture;
	}

	public java.util.List<UIView> getChildren() {
		return children;
	}

	void addView(UIView child) {
		children.add(child);
	}

	boolean contains(float px, float py) {
		return px >= x && px <= x + width && py >= y && py <= y + height;
	}

	public void activeResources() {
		if (texture != null)
			texture.active();
		for (UIView c : children)
			c.activeResources();
	}

	public void loadNeededResource(GLCommon gl) {
		if (texture != null)
			texture.load(gl);
		for (UIView c : children)
			c.loadNeededResource(gl);
	}

	public void onSurfaceChanged(int width, int height) {
		for (UIView c : children)
			c.onSurfaceChanged(width, height);
	}

	public void update(long dt) {
		for (UIView c : children)
			c.update(dt);
	}

	public void commit(RenderQueue queue) {
		if (!mVisible)
			return;
		for (UIView c : children)
			c.commit(queue);
	}

	/** Return true to take the touch (it then reaches nothing below). */
	public boolean onTouchEvent(MotionHelper event) {
		return false;
	}

	/**
	 * Hit test of a touch-down: visible views only, topmost (last child, deepest) first; returns
	 * the view under the point whose onTouchEvent took it, or null.
	 */
	public UIView dispatchTouch(MotionHelper event) {
		if (!mVisible)
			return null;
		for (int i = children.size() - 1; i >= 0; i--) {
			UIView v = children.get(i).dispatchTouch(event);
			if (v != null)
				return v;
		}
		return contains(event.x, event.y) && onTouchEvent(event) ? this : null;
	}

	/** Messages posted with IContext.postMessage. */
	public void handleRenderMessage(int what, int arg0, Object arg1) {
	}

	/** Called once the view is built, with its bounds. */
	protected void onLayout(boolean changed, float l, float t, float r, float b) {
	}
}
