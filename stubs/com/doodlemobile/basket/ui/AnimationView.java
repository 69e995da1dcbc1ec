// Stand-in for the maker's 2D engine: view playing an animation action, ticked by update(dt).
package com.doodlemobile.basket.ui;

import android.util.AttributeSet;

import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.interfaces.IContext;

public class AnimationView extends UIView {
	private Animation animation;
	private Animation.State state;
	private int action = -1;

	public AnimationView(IContext context, AttributeSet attrs) {
		super(context, attrs);
		int a = attrs.getAttributeResourceValue(null, "animation", 0);
		if (a != 0) {
			animation = Animation.loadResource(context, a);
			state = animation.createState();
		}
		a = attrs.getAttributeResourceValue(null, "action", 0);
		if (a != 0)
			changeAction(a);
	}

	/** An id the animation lacks (0, -1, ...) leaves no action (-1). */
	public void changeAction(int id) {
		action = id;
		if (state != null)
			state.changeAction(id);
	}

	public int getAction() {
		return state != null ? state.getAction() : action;
	}

	public int getFrameId() {
		return state != null ? state.getFrameId() : -1;
	}

	@Override
	public void update(long dt) {
		if (state != null)
			state.tick(dt);
		super.update(dt);
	}

	@Override
	public void activeResources() {
		if (animation != null)
			animation.activeResources();
		super.activeResources();
	}
}
