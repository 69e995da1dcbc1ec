// Stand-in for the maker's 2D engine: layer owning sprites that are updated every frame.
package com.doodlemobile.basket.game2d;

import android.util.AttributeSet;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.interfaces.IContext;

import java.util.ArrayList;

public class DynamicLayer extends Layer {
	final ArrayList<Sprite> sprites = new ArrayList<Sprite>();

	public DynamicLayer(IContext context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addSprite(Sprite s) {
		if (s.owner == this)
			return;
		if (s.owner != null)
			s.owner.sprites.remove(s);
		sprites.add(s);
		s.owner = this;
	}

	/** Detaches every sprite (getLayer() becomes null) and releases it. */
	public void clearAll() {
		Sprite[] all = sprites.toArray(new Sprite[0]);
		sprites.clear();
		for (Sprite s : all) {
			s.owner = null;
			s.release();
		}
	}

	/** Updates every updatable sprite, on screen or not; sprites added during the loop wait a frame. */
	protected void update(long dt, Camera camera) {
		for (Sprite s : sprites.toArray(new Sprite[0]))
			if (s.owner == this && s.updatable)
				s.update(dt);
	}

	@Override
	public void commitSprites(RenderQueue queue) {
		if (logic_camera == null)
			return;
		for (Sprite s : sprites.toArray(new Sprite[0]))
			if (s.visible)
				s.commit(queue, logic_camera);
	}
}
