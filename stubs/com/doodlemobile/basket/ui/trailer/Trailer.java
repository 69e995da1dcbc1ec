// Stand-in for the maker's 2D engine: a timed UI effect; start() applies its controllers, it ends after its duration.
package com.doodlemobile.basket.ui.trailer;

import android.util.AttributeSet;

import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.ui.UIView;

import java.util.ArrayList;

public class Trailer {
	private final int id;
	private final long duration;
	private long time;
	private boolean running;
	final ArrayList<TrailerController> controllers = new ArrayList<TrailerController>();

	public Trailer(IContext context, AttributeSet attrs) {
		id = attrs.getAttributeResourceValue(null, "id", 0);
		duration = attrs.getAttributeIntValue(null, "duration", 0);
	}

	public int getId() {
		return id;
	}

	public void reset() {
		time = 0;
		running = false;
	}

	public void start() {
		running = true;
		for (TrailerController c : controllers)
			c.apply();
	}

	/** Advances a started trailer; true on the update in which it ends. */
	public boolean update(long dt) {
		if (!running)
			return false;
		time += dt;
		if (time < duration)
			return false;
		running = false;
		return true;
	}

	void prepare(UIView root) {
		for (TrailerController c : controllers)
			c.prepare(root);
	}
}
