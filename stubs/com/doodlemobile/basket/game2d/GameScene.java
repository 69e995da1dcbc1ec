// Stand-in for the maker's 2D engine: a scene, i.e. a camera and the layers it updates and draws.
package com.doodlemobile.basket.game2d;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.util.MotionHelper;

import java.util.ArrayList;
import java.util.List;

public class GameScene {
	protected IContext mContext;
	protected Camera camera;
	private int width = 760, height = 460;
	private List<Layer> layers = new ArrayList<Layer>();

	public GameScene(IContext context) {
		mContext = context;
	}

	public void setCamera(Camera camera) {
		this.camera = camera;
		bind();
	}

	public Camera getCamera() {
		return camera;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		bind();
	}

	public int getWidth() {
		return width;
	}

	public void setLayers(List<Layer> layers) {
		this.layers = layers;
		bind();
	}

	/** Hands the camera and scene size to the camera and every layer. */
	private void bind() {
		if (camera != null) {
			camera.width = width;
			camera.height = height;
		}
		for (Layer l : layers) {
			l.logic_camera = camera;
			l.sceneWidth = width;
			l.sceneHeight = height;
		}
	}

	public void update(long dt) {
		if (camera != null)
			camera.update(dt);
		for (Layer l : layers.toArray(new Layer[0]))
			l.update(dt, camera);
	}

	/** Called by the engine once per frame. */
	public void commit(RenderQueue queue) {
		for (Layer l : layers)
			l.commitSprites(queue);
	}

	public void activeResources() {
		for (Layer l : layers)
			l.activeResources();
	}

	public void loadNeededResource(GLCommon gl) {
		for (Layer l : layers)
			l.loadNeededResource(gl);
	}

	/** Touches no UI view took. */
	public boolean onTouchEvent(MotionHelper event) {
		return false;
	}
}
