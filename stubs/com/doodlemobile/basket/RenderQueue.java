// Stand-in for the maker's 2D engine: the per-frame draw list; each snapshot is rendered then released.
package com.doodlemobile.basket;

import com.doodlemobile.basket.interfaces.Snapshot;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;

import java.util.ArrayList;

public class RenderQueue {
	private final ArrayList<Snapshot> items = new ArrayList<Snapshot>();

	public void add(Snapshot s) {
		items.add(s);
	}

	public int size() {
		return items.size();
	}

	public void render(GLCommon gl, MatrixStack matrix) {
		for (int i = 0; i < items.size(); i++) {
			Snapshot s = items.get(i);
			s.render(gl, matrix);
			s.release();
		}
		items.clear();
	}
}
