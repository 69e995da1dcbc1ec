// Stand-in for the maker's 2D engine: container view.
package com.doodlemobile.basket.ui;

import android.util.AttributeSet;

import com.doodlemobile.basket.interfaces.IContext;

public class Panel extends UIView {
	public Panel(IContext context, AttributeSet attrs) {
		super(context, attrs);
	}
}
