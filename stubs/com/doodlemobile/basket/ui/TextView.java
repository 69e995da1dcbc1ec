// Stand-in for the maker's 2D engine: view showing a text.
package com.doodlemobile.basket.ui;

import android.util.AttributeSet;

import com.doodlemobile.basket.interfaces.IContext;

public class TextView extends UIView {
	public TextView(IContext context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setText(CharSequence text) {
		this.text = text;
	}
}
