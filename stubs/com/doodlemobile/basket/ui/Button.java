// Stand-in for the maker's 2D engine: button reporting touch down/move/up and clicks to its handlers.
package com.doodlemobile.basket.ui;

import android.util.AttributeSet;

import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.util.MotionHelper;

public class Button extends AnimationView {
	public interface IButtonClickHandler {
		void onButtonClick(Button btn);
	}

	public interface IButtonTouchEventHandler {
		void onButtonTouchDown(Button btn);

		void onButtonTouchUp(Button btn);

		void onButtonTouchMove(Button btn);
	}

	/** Default to the inflater's factory when it implements the interface (see UIInflater). */
	IButtonClickHandler handler;
	IButtonTouchEventHandler touchHandler;
	private boolean enabled = true, pressed;

	public Button(IContext context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHandler(IButtonClickHandler handler) {
		this.handler = handler;
	}

	public void setTouchHandler(IButtonTouchEventHandler handler) {
		touchHandler = handler;
	}

	/** A disabled button still reports touches, but no clicks. */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/** A click is a down then an up inside the button. */
	@Override
	public boolean onTouchEvent(MotionHelper e) {
		switch (e.action) {
		case MotionHelper.ACTION_DOWN:
			pressed = true;
			if (touchHandler != null)
				touchHandler.onButtonTouchDown(this);
			break;
		case MotionHelper.ACTION_MOVE:
			if (touchHandler != null)
				touchHandler.onButtonTouchMove(this);
			break;
		default:
			boolean click = pressed && enabled && e.action == MotionHelper.ACTION_UP && contains(e.x, e.y);
			pressed = false;
			if (touchHandler != null)
				touchHandler.onButtonTouchUp(this);
			if (click && handler != null)
				handler.onButtonClick(this);
		}
		return true;
	}
}
