// Stand-in for the maker's 2D engine: view showing a texture.
package com.doodlemobile.basket.ui;

import android.util.AttributeSet;

import com.doodlemobile.basket.graphics.Texture;
import com.doodlemobile.basket.interfaces.IContext;

public class ImageView extends UIView {
	public ImageView(IContext context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTexture(Texture texture) {
		this.texture = texture;
	}
}
