/*
 * A panel that consumes every touch and draws a translucent rectangle over its laid-out bounds.
 * onLayout posts the four edges as messages, handleRenderMessage stores them in fields, and render
 * draws the rectangle from those fields.
 */
package com.a1.game.dialog;

import android.util.AttributeSet;

import com.a1.game.vszombies.MainGame;
import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.interfaces.Snapshot;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.ui.Panel;
import com.doodlemobile.basket.util.MotionHelper;
import com.doodlemobile.basket.util.Util;

public class MaskPanel extends Panel implements Snapshot {
	
	float left,top,right,bottom;
	
	MainGame main;
	
	public MaskPanel(IContext context, AttributeSet as, MainGame main) {
		super(context, as);
		this.main = main;
	}

	@Override
	public boolean onTouchEvent(MotionHelper helper) {
		// Returning true consumes every touch, so nothing beneath the mask receives it.
		return true;
	}

	@Override
	public void commit(RenderQueue queue) {
		// The panel queues itself only while visible, ahead of whatever super.commit adds.
		if (mVisible)
			queue.add(this);
		super.commit(queue);
	}

	@Override
	public void handleRenderMessage(int what, int arg0, Object arg1) {
		// messages 16..19 carry the left, top, right and bottom edges as float bits
		switch (what) {
		case 16:
			left = Float.intBitsToFloat(arg0);
			break;
		case 18:
			right = Float.intBitsToFloat(arg0);
			break;
		case 17:
			top = Float.intBitsToFloat(arg0);
			break;
		case 19:
			bottom = Float.intBitsToFloat(arg0);
			break;
		default:
			super.handleRenderMessage(what, arg0, arg1);
		}
	}

	@Override
	public void release() {
		
	}

	@Override
	public void render(GLCommon gl, MatrixStack matrix) {
		// Draws between the stored edges with color arguments 0, 0, 0 and 0.4.
		Util.nativeRenderRect(matrix.getNativeObj(), left, top, right, bottom, 0, 0, 0, 0.4f);
	}

	@Override
	protected void onLayout(boolean changed, float l, float t, float r,
			float b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			// The floats are passed through the int argument as raw bits, and handleRenderMessage
			// turns them back with intBitsToFloat. Messages are posted only when the layout
			// changed, for example l=0, t=0, r=480, b=800 posts four messages.
			mContext.postMessage(this, 16, Float.floatToIntBits(l), null);
			mContext.postMessage(this, 17, Float.floatToIntBits(t), null);
			mContext.postMessage(this, 18, Float.floatToIntBits(r), null);
			mContext.postMessage(this, 19, Float.floatToIntBits(b), null);
		}
	}
	
	
}
