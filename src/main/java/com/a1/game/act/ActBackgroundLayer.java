/*
 * Extends a tiled background layer with a list of extra textures read from XML, a horizontal
 * scrolling mode and fade-in or fade-out of its tiles. A Textures child routed through rInflate1
 * fills texture_list, whose entries are loaded and activated after the base layer's own resources,
 * and switchBackground makes one of them current by index. Each commitSprites call emits one
 * sprite per visible tile and then advances the scroll position and both fade amounts, so their
 * speed follows the frame rate.
 */
package com.a1.game.act;

import android.util.AttributeSet;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.game2d.BackgroundLayer;
import com.doodlemobile.basket.game2d.Sprite;
import com.doodlemobile.basket.game2d.StaticImageSprite;
import com.doodlemobile.basket.graphics.Texture;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.opengl.GLCommon;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ActBackgroundLayer extends BackgroundLayer {

	protected StaticImageSprite image1;
	int num=0;
	protected ArrayList<Texture> texture_list = new ArrayList<Texture>();

	public ActBackgroundLayer(IContext context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean flag_image=false;
	public boolean flag_animation=false;
	/**
	 * Scroll position used only while flag_animation is on; commitSprites lowers it by 15 on every
	 * call.
	 */
	float lx=100;
	float ly=0;
	 public final static int APPEAR_NONE = 0;
	    public final static int APPEAR_FADEIN = 1;
	    public final static int APPEAR_FADEOUT = 2;
	    public int mAppearType = APPEAR_NONE;

	float deltaFadeinAlpha=0.0f;
	float deltaFadeoutAlpha=0.0f;
	
	public boolean flag_over=false;
	
    @Override
	public void loadNeededResource(GLCommon gl) {
		super.loadNeededResource(gl);
		for (int i = 0; i < texture_list.size(); i++) {
			texture_list.get(i).load(gl);
		}
	}
	
	@Override
	public void activeResources()
	{
		super.activeResources();
		for (int i = 0; i < texture_list.size(); i++) {
			texture_list.get(i).active();
		}
    }
	
	
	protected void parseTexture(XmlPullParser parser, IContext context,
			AttributeSet attrs) throws XmlPullParserException,
			IOException {

		final int outerDepth = parser.getDepth();
		int type;
		// Reads until the END_TAG at the starting depth or the document end; only direct children
		// are examined.
		while (((type = parser.next()) != XmlPullParser.END_TAG || parser
				.getDepth() > outerDepth)
				&& type != XmlPullParser.END_DOCUMENT) {
			if (type != XmlPullParser.START_TAG) {
				continue;
			}
			if (parser.getDepth() > outerDepth + 1) {
				continue;
			}
			if ("texture".compareToIgnoreCase(parser.getName()) == 0) {
					Texture texture = Texture.loadResource(context, attrs
							.getAttributeResourceValue(null, "res", -1));
					texture_list.add(texture);
			}
		}

	}
	
	
	@Override
	protected void rInflate(XmlPullParser parser, IContext context,
			AttributeSet attrs) throws IOException, XmlPullParserException {
		super.rInflate(parser, context, attrs);

		String name;
		final int outerDepth = parser.getDepth();
		int type;
		while (((type = parser.next()) != XmlPullParser.END_TAG || parser
				.getDepth() > outerDepth)
				&& type != XmlPullParser.END_DOCUMENT) {

			if (type != XmlPullParser.START_TAG) {
				continue;
			}

			if (parser.getDepth() > outerDepth + 1) {
				continue;
			}

			name = parser.getName();

			// Each direct child's tag name goes to rInflate1, which subclasses can override to
			// handle more tags.
			rInflate1(parser, attrs, name);
			

		}

	}
	

	protected void rInflate1(XmlPullParser parser, AttributeSet attrs,
			String name) throws IOException, XmlPullParserException {
		if (name.equals("Textures")) {
			parseTexture(parser, context, attrs);
		}
		
	}
	
	@Override
	public void commitSprites(RenderQueue render_queue) {
		
		float x = 0;
		float y = 0;
		if (logic_camera != null) {
			x = logic_camera.getX(camera_factoryx, camera_basex);
			y = logic_camera.getY(camera_factoryy, camera_basey);
	
		}
		if(flag_animation){
			// While scrolling, the camera position is ignored and x is built from lx with the
			// layer's camera factor and base.
			x=lx*this.camera_factoryx+this.camera_basex;
			y=ly*this.camera_factoryy+this.camera_basey;
			lx-=15;
			
		}
		final float viewWidth = sceneWidth;
		final float viewHeight = sceneHeight;
		float sx = x, sy = y;

		final float ix = image.getX();
		final float iy = image.getY();
		int from_rp = 0, to_rp = 0;
		int from_bp = 0, to_bp = 0;

		// Example: psx 100, ix 0, sx 250 and view width 200 give cp = 3. The left loop stops at
		// tile 1 (left edge 50 < 150) and the right loop at tile 4 (right edge 450 > 350), so
		// tiles 1 to 4 are drawn.
		if (repeatX) {
			int cp = Math.round(sx / psx);
			from_rp = cp;
			// stops on the first tile that lies fully outside the view
			while (true) {
				float mx = from_rp * psx + ix - psx / 2;

				if (mx < sx - viewWidth / 2)
					break;
				from_rp--;
			}
			to_rp = cp;
			while (true) {
				float mx = to_rp * psx + ix + psx / 2;
				if (mx > sx + viewWidth / 2)
					break;
				to_rp++;
			}
		}

		if (repeatY) {
			int cp = Math.round(sy / psy);

			from_bp = cp;
			while (true) {
				float my = from_bp * psy + iy - psy / 2;

				if (my < sy - viewHeight / 2)
					break;
				from_bp--;
			}

			to_bp = cp;

			while (true) {
				float my = to_bp * psy + iy + psy / 2;

				if (my > sy + viewHeight / 2)
					break;

				to_bp++;
			}
		}

		// Without repeat on an axis both bounds stay 0 and that axis gets a single tile.
		for (int i = from_rp; i <= to_rp; i++) {
			for (int j = from_bp; j <= to_bp; j++) {
				Sprite.SnapshotImpl s = Sprite.allocSnapshot();

				s.drawable = image.drawable;
				// Subtracting the tile's distance from from_rp moves each tile one unit further
				// left than the one before, so neighbouring tiles overlap by one unit; y does the
				// same vertically.
				s.x = i * psx + ix - x-(i-from_rp);
				s.y = j * psy + iy - y-(j-from_bp);
				s.sx = image.sx;
				s.sy = image.sy;
				s.red = image.red;
				s.blue = image.blue;
				s.green = image.green;
				switch (mAppearType) {
                case APPEAR_NONE:
                    s.alpha = image.alpha;
                    break;
                // Alpha starts at 0.5 and rises by 0.03 per commit, so flag_over becomes true
                // after about 17 commits; the alpha itself is not capped at 1.
                case APPEAR_FADEIN:
                    s.alpha = 0.5f;
                    s.alpha += deltaFadeinAlpha;
                    if (s.alpha > 1.0f) {
                        flag_over = true;
                    }
                    break;
                // Alpha falls from 1 by 0.008 per commit, so flag_over is set after about 125
                // commits; the value is not capped at 0.
                case APPEAR_FADEOUT:
                    s.alpha = 1.0f;
                    s.alpha -= deltaFadeoutAlpha;
                    if (s.alpha < 0.0f) {
                        flag_over = true;
                    }
                    break;
                default:s.alpha = image.alpha;
                	break;
                }
				
				render_queue.add(s);
			}
		}
		
		// Both amounts grow on every commit whatever mAppearType is; startAppear resets them to 0.
		deltaFadeoutAlpha+=0.008f;
		deltaFadeinAlpha+=0.03f;
		
	}

	public void switchBackground(int id){
		// The id must be below the list size; larger ids leave the current texture in place.
		if (texture_list.size()>id) {
			setTexture(texture_list.get(id));
		}
	}
	
	public void startAnimation(boolean isOn) {
		flag_animation = isOn;
	}
	
	 public void startAppear(int appearType) {
	        mAppearType = appearType;
	        deltaFadeinAlpha = 0.0f;
	        deltaFadeoutAlpha = 0.0f;
	    }
	 
	 
}
