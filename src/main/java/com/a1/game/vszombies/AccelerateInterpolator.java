/*
 * Supplies an ActAnimation.Interpolator; the constructors store a factor (default 1) and twice
 * that factor, while getInterpolation returns the constant 0.04 for any t.
 */
package com.a1.game.vszombies;

import com.a1.game.act.ActAnimation;

public class AccelerateInterpolator implements ActAnimation.Interpolator {
	private final float mFactor;
	private final double mDoubleFactor;

	public AccelerateInterpolator() {
		mFactor = 1.0f;
		mDoubleFactor = 2.0f * mFactor;
	}

	public AccelerateInterpolator(float factor) {
		mFactor = factor;
		mDoubleFactor = 2.0f * mFactor;
	}

	public float getInterpolation(float t) {
		return 0.04f;
	}
}
