/*
 * Drives a time-based animation between a start and end X/Y delta: callers feed the current clock
 * into getTransformation each frame, which turns elapsed time into a fraction of the duration,
 * passes it through an optional Interpolator and hands it to applyTransformation for subclasses to
 * act on. An AnimationListener hears one start and one end notification per run, and setStartTime
 * clears both flags so the same instance can play again.
 */
package com.a1.game.act;

public class ActAnimation {
public float mFromXDelta;
public float mToXDelta;
public float mFromYDelta;
public float mToYDelta;
public float currentPx;
public float currentPy;
public int delayTime;
	Interpolator mInterpolator = null;
	/**
	 * -1 means not yet started; the first getTransformation call replaces it with that call's
	 * time.
	 */
	long mStartTime = -1;
	long mDuration;
	long mStartOffset;
	AnimationListener mListener;
	boolean mStarted = false;
	boolean mEnded = false;
	
	
	public ActAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
		mFromXDelta = fromXDelta;
		currentPx = mFromXDelta;
		mToXDelta = toXDelta;
		mFromYDelta = fromYDelta;
		currentPy = mFromYDelta;
		mToYDelta = toYDelta;
		
	}
	
	protected void applyTransformation(float interpolatedTime) {
		
	}
	
	
	public long getDuration() {
		return mDuration;
	}
	
	public long getStartOffset() {
		return mStartOffset;
	}
	
	public boolean getTransformation(long currentTime) {
	      if (mStartTime == -1) {
	          mStartTime = currentTime;
	      }

	      final long startOffset = getStartOffset();
	      final long duration = mDuration;
	      float normalizedTime;
	      if (duration != 0) {
	          // Example: start 1000, offset 200, duration 400 and current 1400 give (1400 - 1200)
	          // / 400 = 0.5. The fraction is not clamped, so it keeps growing past 1 after expiry.
	          normalizedTime = (float) (currentTime - (mStartTime + startOffset)) /
	                  (float) duration;
	      } else {
	          // time is a step-change with a zero duration
	          normalizedTime = currentTime <mStartTime ? 0.0f : 1.0f;
	      }

	      final boolean expired = normalizedTime >= 1.0f;

	      float interpolatedTime = normalizedTime;
	      
	      if (normalizedTime > 0.0f) {
	    	  if (!mStarted) {
	    		  if (mListener != null) {
	    			  mListener.onAnimationStart(this);
	    		  }
	    		  mStarted = true;
	    	  }
	    	  interpolatedTime = mInterpolator != null ?
	                 mInterpolator.getInterpolation(normalizedTime) : 0.1f;
	    	  applyTransformation(interpolatedTime);
	      }

	      // The end callback requires mStarted, so an animation whose fraction never rose above 0
	      // never reports an end.
	      if ((expired || shouldEnded()) && !mEnded && mStarted) {
	    	  mEnded = true;
	    	  if (mListener != null) {
	    		  mListener.onAnimationEnd(this);
	    	  }
	      }
	      
	      return true;
 }
	
	public boolean shouldEnded() {
		return false;
	}
	
	public void setAnimationListener(AnimationListener listener) {
        mListener = listener;
    }
	
	public void setDuration(long durationMillis) {
		// Negative values are ignored and the previous duration is kept.
		if (durationMillis < 0) {
			return;
		}
		mDuration = durationMillis;
	}
	
	public void setInterpolator(Interpolator i) {
		mInterpolator = i;
	}
	
	public void setStartOffset(long startOffset) {
		mStartOffset = startOffset;
	}
	
	public void setStartTime(long startTimeMillis) {
		mStartTime = startTimeMillis;
		mEnded = false;
		mStarted = false;
	}
	
public interface AnimationListener {
	 void onAnimationEnd(ActAnimation player);
	 void onAnimationStart(ActAnimation player);
}

public interface Interpolator {
	float getInterpolation(float time);
}
}
