// Stand-in for the maker's 2D engine: sprite drawing one texture.
package com.doodlemobile.basket.game2d;

import com.doodlemobile.basket.graphics.Texture;
import com.doodlemobile.basket.interfaces.IContext;

public class StaticImageSprite extends Sprite {
	Texture texture;

	public StaticImageSprite(IContext context) {
		super(context);
	}

	public void setTexture(Texture texture) {
		this.texture = texture;
		drawable = texture;
	}
}
