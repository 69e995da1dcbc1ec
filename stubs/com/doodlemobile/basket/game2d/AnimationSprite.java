// Stand-in for the maker's 2D engine: sprite with its own state of a (possibly shared) animation.
package com.doodlemobile.basket.game2d;

import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.interfaces.IContext;

public class AnimationSprite extends Sprite {
	private final Animation.State animState;

	public AnimationSprite(IContext context, Animation animation) {
		super(context);
		animState = animation != null ? animation.createState() : null;
	}

	/** An id the animation lacks (0, -1, ...) leaves no action (-1). */
	public void changeAction(int id) {
		if (animState != null)
			animState.changeAction(id);
	}

	public int getAction() {
		return animState != null ? animState.getAction() : -1;
	}

	public int getFrameId() {
		return animState != null ? animState.getFrameId() : -1;
	}

	@Override
	public void update(long dt) {
		super.update(dt);
		if (animState != null)
			animState.tick(dt);
	}
}
