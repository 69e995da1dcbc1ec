// Stand-in for the maker's 2D engine: a positioned, scaled, tinted sprite owned by at most one layer.
package com.doodlemobile.basket.game2d;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.graphics.Drawable;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.interfaces.Snapshot;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;

import java.util.ArrayList;

public class Sprite {
	public float sx = 1, sy = 1, red = 1, green = 1, blue = 1, alpha = 1, a;
	public Drawable drawable;
	float x, y;
	boolean visible = true, updatable = true;
	DynamicLayer owner;

	public Sprite(IContext context) {
	}

	public static class SnapshotImpl implements Snapshot {
		public Drawable drawable;
		public float x, y, sx, sy, red, green, blue, alpha;
		public int extData;

		@Override
		public void release() {
			drawable = null;
			pool.add(this);
		}

		/** A snapshot with no drawable (e.g. a blanked background) draws nothing. */
		@Override
		public void render(GLCommon gl, MatrixStack stack) {
			if (drawable == null)
				return;
			stack.push();
			stack.push_translate(x, y);
			drawable.render(gl, stack, this);
			stack.pop();
		}
	}

	private static final ArrayList<SnapshotImpl> pool = new ArrayList<SnapshotImpl>();

	public static SnapshotImpl allocSnapshot() {
		SnapshotImpl s = pool.isEmpty() ? new SnapshotImpl() : pool.remove(pool.size() - 1);
		s.extData = 0x3F800000;
		return s;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	/** When false the layer skips update(dt) for this sprite. */
	public void setUpdateble(boolean updatable) {
		this.updatable = updatable;
	}

	public Layer getLayer() {
		return owner;
	}

	/** Leaves the owning layer (safe inside the layer's update loop) and is released. */
	public void remove() {
		if (owner == null)
			return;
		owner.sprites.remove(this);
		owner = null;
		release();
	}

	/** True when the position lies within the camera centre +- half the scene size. */
	public boolean isOnScreen(Camera camera) {
		return Math.abs(x - camera.x) <= camera.width / 2 && Math.abs(y - camera.y) <= camera.height / 2;
	}

	public void setScale(float s) {
		sx = s;
		sy = s;
	}

	public void setScale(float sx, float sy) {
		this.sx = sx;
		this.sy = sy;
	}

	public void update(long dt) {
	}

	/** Queues a snapshot positioned relative to the camera centre. */
	public void commit(RenderQueue queue, Camera camera) {
		SnapshotImpl s = allocSnapshot();
		s.drawable = drawable;
		s.x = x - camera.x;
		s.y = y - camera.y;
		s.sx = sx;
		s.sy = sy;
		s.red = red;
		s.green = green;
		s.blue = blue;
		s.alpha = alpha;
		queue.add(s);
	}

	/** Called by the engine when the sprite leaves its layer (clearAll, remove). */
	public void release() {
	}
}
