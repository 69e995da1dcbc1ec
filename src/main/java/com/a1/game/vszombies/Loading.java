/*
 * Adapts a UIView into the framework's loading screen: each load, activation, resize, update and
 * commit call is forwarded to the view when it is non-null. The object queues itself ahead of the
 * view, so its own render clears the screen.
 */
package com.a1.game.vszombies;

import javax.microedition.khronos.opengles.GL10;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.interfaces.Snapshot;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.ui.UIView;

public class Loading implements com.doodlemobile.basket.interfaces.Loading,Snapshot{

	UIView loading_view;
	
	public Loading(UIView loading){
		loading_view=loading;
	}
	
	@Override
	public void activeResources() {
		
		if (loading_view != null){
			loading_view.activeResources();
		}
		
	}

	@Override
	public void commit(RenderQueue queue) {
		queue.add(this);
		if (loading_view != null){
			loading_view.commit(queue);
		}
		
	}

	@Override
	public void load(GLCommon gl) {
		if (loading_view != null){
			loading_view.loadNeededResource(gl);
		}
	}

	@Override
	public void onSurfaceChanged(int width, int height) {
		if (loading_view != null){
			loading_view.onSurfaceChanged(width, height);
		}
		
	}

	@Override
	public void release() {
		
	}

	@Override
	public void render(GLCommon gl, MatrixStack matrix) {
		// Color components are given as bytes divided by 255 to fit GL's 0 to 1 range.
		gl.glClearColor(0x6e/255.0f, 0x09/255.0f, 0x13/255.0f,1f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
	
	}

	@Override
	public void update(long tick) {
		if (loading_view != null){
			loading_view.update(tick);
		}
		
	}

}
