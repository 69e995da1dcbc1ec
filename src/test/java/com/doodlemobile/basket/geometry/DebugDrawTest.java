/*
 * Checks DebugDraw's reuse of snapshots. Each Draw call puts one ShapeSnapShot into the render
 * queue, and rendering empties the queue and pushes the snapshots onto the static DebugDraw.pool
 * list. Later draws pop snapshots last-released first and get back a shape object of the right
 * kind that was released earlier. The pool is static, so its state carries between tests.
 */
package com.doodlemobile.basket.geometry;

import static org.junit.Assert.*;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.interfaces.Snapshot;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.util.Vector2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DebugDrawTest {
	/**
	 * Records each snapshot the queue is given, in order, so tests can still reach them after
	 * render has emptied the queue.
	 */
	final List<DebugDraw.ShapeSnapShot> added = new ArrayList<DebugDraw.ShapeSnapShot>();
	final RenderQueue queue = new RenderQueue() {
		public void add(Snapshot s) {
			added.add((DebugDraw.ShapeSnapShot) s);
			super.add(s);
		}
	};
	final DebugDraw draw = new DebugDraw(null);

	void drawThree() {
		draw.DrawCircle(queue, new Vector2(3, 4), 5);
		draw.DrawLine(queue, new Vector2(1, 2), new Vector2(7, 8));
		draw.DrawPolygon(queue, new Vector2[] { new Vector2(0, 0), new Vector2(9, 0), new Vector2(0, 9) }, 3);
	}

	@Test
	public void shapesGoIntoTheQueueAndRenderingReleasesThem() {
		drawThree();
		assertEquals(3, queue.size());
		assertTrue(added.get(0).drawable instanceof DrawCircle);
		// A circle's snapshot carries its center as x and y: (3, 4) here.
		assertEquals(3f, added.get(0).x, 0);
		assertEquals(4f, added.get(0).y, 0);
		assertTrue(added.get(1).drawable instanceof DrawLine);
		assertTrue(added.get(2).drawable instanceof DrawPolygon);
		assertEquals(0f, added.get(2).x, 0);
		queue.render(new GLCommon(), new MatrixStack());
		assertEquals(0, queue.size());
		// The polygon's snapshot was released last, so it heads the pool.
		assertSame(added.get(2), DebugDraw.pool);
	}

	@Test
	public void releasedSnapshotsAndShapesAreReusedLastFirst() {
		drawThree();
		List<DebugDraw.ShapeSnapShot> first = new ArrayList<DebugDraw.ShapeSnapShot>(added);
		Object circle = first.get(0).drawable, line = first.get(1).drawable;
		queue.render(new GLCommon(), new MatrixStack());
		added.clear();
		draw.DrawCircle(queue, new Vector2(0, 0), 1);
		draw.DrawLine(queue, new Vector2(0, 0), new Vector2(1, 1));
		// The circle draw pops the old polygon snapshot but gets back the earlier circle shape.
		// Snapshots and shapes are reused separately.
		assertSame(first.get(2), added.get(0));
		// A snapshot taken from the pool has its next link cleared.
		assertNull(added.get(0).next);
		assertSame(circle, added.get(0).drawable);
		assertSame(first.get(1), added.get(1));
		assertSame(line, added.get(1).drawable);
		// Two pops from a pool of three leave the first snapshot on top.
		assertSame(first.get(0), DebugDraw.pool);
		queue.render(new GLCommon(), new MatrixStack());
		// Rendering again pushes the circle's snapshot first and the line's last. The pool then
		// reads line, circle, then whatever lay below.
		assertSame(first.get(1), DebugDraw.pool);
		assertSame(first.get(2), DebugDraw.pool.next);
	}
}
