// Stand-in for the maker's 2D engine: key events queued by the activity and handed to the game in the frame.
package com.doodlemobile.basket;

import android.view.KeyEvent;

import java.util.ArrayList;

public class InputManager {
	public interface IKeydownHandler {
		void onKeyEvent(KeyEvent event);
	}

	private IKeydownHandler handler;
	private final ArrayList<KeyEvent> keys = new ArrayList<KeyEvent>();

	public void setKeyHandler(IKeydownHandler handler) {
		this.handler = handler;
	}

	void queue(KeyEvent event) {
		keys.add(event);
	}

	/** Every queued event (down and up) goes to the handler; without one they are dropped. */
	void deliver() {
		ArrayList<KeyEvent> events = new ArrayList<KeyEvent>(keys);
		keys.clear();
		for (KeyEvent e : events)
			if (handler != null)
				handler.onKeyEvent(e);
	}
}
