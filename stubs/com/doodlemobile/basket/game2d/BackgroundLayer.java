// Stand-in for the maker's 2D engine: layer showing one (tiled) image with camera parallax.
package com.doodlemobile.basket.game2d;

import android.util.AttributeSet;

import com.doodlemobile.basket.graphics.Texture;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.util.Util;

public class BackgroundLayer extends Layer {
	protected final StaticImageSprite image;
	protected boolean repeatX, repeatY;
	/** Tile period, always > 0. */
	protected float psx, psy;
	public float camera_factoryx, camera_factoryy, camera_basex, camera_basey;

	public BackgroundLayer(IContext context, AttributeSet attrs) {
		super(context, attrs);
		image = new StaticImageSprite(context);
		repeatX = attrs.getAttributeBooleanValue(null, "repeatX", false);
		repeatY = attrs.getAttributeBooleanValue(null, "repeatY", false);
		psx = Util.attrFloat(attrs, "psx", 760);
		psy = Util.attrFloat(attrs, "psy", 460);
		if (psx <= 0)
			psx = 760;
		if (psy <= 0)
			psy = 460;
		camera_factoryx = Util.attrFloat(attrs, "camera_factoryx", 1);
		camera_factoryy = Util.attrFloat(attrs, "camera_factoryy", 1);
		camera_basex = Util.attrFloat(attrs, "camera_basex", 0);
		camera_basey = Util.attrFloat(attrs, "camera_basey", 0);
		int t = attrs.getAttributeResourceValue(null, "texture", 0);
		if (t != 0)
			setTexture(Texture.loadResource(context, t));
	}

	/** null blanks the layer; image itself stays. */
	public void setTexture(Texture texture) {
		image.setTexture(texture);
	}

	@Override
	public void activeResources() {
		if (image.texture != null)
			image.texture.active();
	}

	@Override
	public void loadNeededResource(GLCommon gl) {
		if (image.texture != null)
			image.texture.load(gl);
	}
}
