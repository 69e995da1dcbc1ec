/*
 * Moves an animation by adding a fraction of the from-to distance to currentPx and currentPy on
 * each step, clamped at the target, and ends once both values reach their targets.
 */
package com.a1.game.vszombies;

import com.a1.game.act.ActAnimation;

public class TranslateAnimation  extends ActAnimation{

	/**
	 * ActAnimation takes both x values before both y values, so the arguments are reordered here.
	 */
	public TranslateAnimation(float fromXDelta, float fromYDelta, float toXDelta, float toYDelta) {
		super(fromXDelta,toXDelta,fromYDelta,toYDelta);
	}
	@Override
	protected void applyTransformation(float interpolatedTime) {
		super.applyTransformation(interpolatedTime);
		if(mFromXDelta != mToXDelta){
			currentPx+=(mToXDelta-mFromXDelta)*interpolatedTime;	
			if(mToXDelta-mFromXDelta<0){
				if(currentPx<mToXDelta)currentPx = mToXDelta;
			}
			if(mToXDelta-mFromXDelta>0){
				if(currentPx>mToXDelta)currentPx = mToXDelta;
			}
		}
		if(mFromYDelta != mToYDelta){
			currentPy+=(mToYDelta-mFromYDelta)*interpolatedTime;
			
			if(mToYDelta-mFromYDelta<0){
				if(currentPy<mToYDelta)currentPy = mToYDelta;
			}
			if(mToYDelta-mFromYDelta>0){
				if(currentPy>mToYDelta)currentPy = mToYDelta;
			}
		}
	}
	
	@Override
	public boolean shouldEnded(){
		return (currentPx == mToXDelta && currentPy == mToYDelta)?true:super.shouldEnded();
	}
}
