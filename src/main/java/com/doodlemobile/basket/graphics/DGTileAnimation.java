/*
 * Plays tile animations. The frame id is the sequence value times anistep plus dir times
 * directionstep. Each state keeps an action index, a frame index, elapsed time scaled by speed,
 * and a direction. tick uses the delay table to step through frames and chains to the next action
 * when a sequence ends.
 */
package com.doodlemobile.basket.graphics;

import android.util.AttributeSet;

import com.doodlemobile.basket.interfaces.IContext;

public class DGTileAnimation extends DTileAnimation {
	
	public static final int STATE_PARAM_DIRECTION = 10;
	/**
	 * When true, each tick advances at most one frame and keeps any surplus time for later ticks.
	 */
	public static boolean bAvoidSkipFrame = false;

	int anistep = 1;
	int directionstep = 1;
	
	public DGTileAnimation(IContext context, AttributeSet attrs) {
		super(context, attrs);

		// Both step values default to 1 when the attribute is absent.
		anistep = attrs.getAttributeIntValue(null, "anistep", 1);
		directionstep = attrs.getAttributeIntValue(null, "dirstep", 1);
	}
	
	@Override
	public Animation.State createState() {
		
		return new StateImpl();
	}
	
	protected class StateImpl implements Animation.State {

		int findex;
		/**
		 * -1 means no action. frameId is then -1, meaning there is nothing to draw.
		 */
		int aindex = -1;
		int dir = 0;
		
		long timeSpan = 0;
		/**
		 * Rate in thousandths: 1000 is normal speed and 2000 is double speed.
		 */
		int speed = 1000;
		
		int frameId = -1;
		
		protected void _changeAction(int id) {
			
			aindex = id;
			findex = 0;
			timeSpan = 0;
			
			if( aindex >= 0  && seq[aindex].length > findex) {
				// Example: seq value 3, anistep 4, dir 2 and directionstep 1 give frame 14.
				frameId = seq[aindex][findex] * anistep +  dir * directionstep;
			}
			else {
				frameId = -1;
			}
		}
		
		@Override
		public void changeAction(int id) {
			
			// Does a linear search of aids for the external id and uses its index. An unknown id,
			// or -1, clears the action.
			if( id != -1 ) {
				for( int i = 0; i < aids.length; i ++ ) {
					
					if( id == aids[i] ) {
						_changeAction(i);
						return;
					}
				}
			}
			_changeAction(-1);
		}

		@Override
		public int getAction() {
			return aindex != -1 ? aids[aindex] : -1;
		}

		@Override
		public Animation getAnimation() {
			return DGTileAnimation.this;
		}

		@Override
		public int getFrameId() {
			return frameId;
		}

		@Override
		public int getParam(int id) {
			
			// Unknown ids return 0.
			int ret = 0;
			
			// 0: action, 1: speed
			switch( id ) {
			
			case 0:
				ret = getAction();
				break;
				
			case 1:
				ret = speed;
				break;
				
			case STATE_PARAM_DIRECTION:
				ret = dir;
				break;
			}
			
			return ret;
		}

		@Override
		public void setParam(int id, int value) {
			
			// 0: action, 1: speed
			switch( id ) {
			
			case 0:
				changeAction(value);
				break;
				
			case 1:
				speed = value;
				break;
				
			case STATE_PARAM_DIRECTION:
				dir = value;
				break;
			}
		}

		@Override
		public void tick(long dt) {
		
			if( aindex >= 0 && delay[aindex].length > findex && delay[aindex][findex] > 0 ) {
				
				// Example: dt 16 at speed 500 adds 8.
				timeSpan += dt * speed / 1000;
				
				// Consumes as many whole delays as fit, so one large dt can skip frames. A zero
				// delay holds the current frame.
				while( timeSpan  >= delay[aindex][findex] && delay[aindex][findex] > 0 ) {
					
					timeSpan -= delay[aindex][findex];
					findex++;
					if( findex >= seq[aindex].length ) {
						// The nids entry is used directly as an action index. _changeAction resets
						// timeSpan, so leftover time is dropped.
						_changeAction(DGTileAnimation.this.nids[aindex]);
						
						// Stops when there is no next action or it has no frames.
						if( aindex == -1 || seq[aindex].length == 0 ) {
							break;
						}
						else if( bAvoidSkipFrame ) {
							break;
						}
					}
					else if( bAvoidSkipFrame ) {
						break;
					}
				}
			}
			
			if( aindex >= 0 && seq[aindex].length > findex) {
				frameId = seq[aindex][findex] * anistep + dir * directionstep;
			}
			else {
				frameId = -1;
			}
			
			// Ids above c * r are treated as nothing to draw.
			if( frameId > c * r ) {
				frameId = -1;
			}
		}
		
	}
}
