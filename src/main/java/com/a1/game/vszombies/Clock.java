/*
 * Smooths per-frame time steps: getFrameTime passes real times through for the first nine frames,
 * then returns the running average of all real times so far, and getCurrTime reports the sum of
 * every step returned.
 */
package com.a1.game.vszombies;

public class Clock {
	private int frameCount = 0;
	private float totRealTime=0;
	private float totFakeTime=0;
	
	public float getCurrTime(){
		return totFakeTime;
	}
	
	public float getFrameTime(float realFrameTime){
		totRealTime+=realFrameTime;
		frameCount++;
		float ret;
		if(frameCount<10){
			ret=realFrameTime;
		}else{
			ret=totRealTime/frameCount;
		}
		totFakeTime+=ret;
		return ret;
	}

}
