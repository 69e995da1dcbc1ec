// Stand-in for the maker's 2D engine: the trailers of one trailer XML.
package com.doodlemobile.basket.ui.trailer;

import android.util.AttributeSet;

import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.ui.UIView;

import java.util.ArrayList;

public class TrailerSet {
	final ArrayList<Trailer> trailers = new ArrayList<Trailer>();

	public TrailerSet(IContext context, AttributeSet attrs) {
	}

	/** Binds every controller to the view of its target id in root's tree. */
	public void prepare(UIView root) {
		for (Trailer t : trailers)
			t.prepare(root);
	}

	public Trailer getTrailer(int id) {
		for (Trailer t : trailers)
			if (t.getId() == id)
				return t;
		return null;
	}
}
