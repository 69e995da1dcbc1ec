/*
 * Queues debug circles, lines and polygons for rendering. Each call takes a pooled mesh and wraps
 * it in a pooled snapshot that holds a translation. When the queue renders the snapshot, it
 * applies that translation and then draws the mesh. Releasing the snapshot returns the mesh to its
 * own type's pool and the snapshot to a static free list that every instance shares.
 */
package com.doodlemobile.basket.geometry;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.interfaces.Snapshot;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.util.Vector2;

public class DebugDraw {
	private DrawPolygon polygon = null;
	private DrawCircle circle = null;
	private DrawLine line = null;
	/**
	 * Head of the singly linked free list of released snapshots, chained through next.
	 */
	static ShapeSnapShot pool = null;
	
	public static class ShapeSnapShot implements Snapshot {
		
		ShapeSnapShot next = null;
		
		public DrawMesh drawable;
		public float x;
		public float y;
		
		@Override
		public void release() {
			DebugDraw.releaseSnapshot(this);
		}

		@Override
		public void render(GLCommon gl, MatrixStack stack) {
		
			// Push before translating and pop afterwards, so this offset does not carry over to
			// later snapshots.
			stack.push();
			stack.push_translate(x, y);
			
			drawable.render(gl, stack, this);
			
			stack.pop();
		}
		
	}
	
	/**
	 * Takes the head of the free list, or creates a new snapshot when the list is empty. Clearing
	 * next detaches the reused snapshot from the list.
	 */
	protected static ShapeSnapShot allocSnapshot() {
		
		ShapeSnapShot ret = null;
		
		if( pool == null ) {
			
			ret = new ShapeSnapShot();
		}
		else {
			
			ret = pool;
			pool  = pool.next;
			ret.next = null;
		}
		
		return ret;
	}
	
	/**
	 * Returns the mesh to its type's pool, testing polygon, then circle, then line. Any other
	 * drawable is not released. The snapshot is then pushed onto the free list.
	 */
	protected static void releaseSnapshot(ShapeSnapShot snap) {
		
		
		if( snap.drawable instanceof DrawPolygon ) {
			DrawPolygon.release((DrawPolygon)snap.drawable);
		}
		else if( snap.drawable instanceof DrawCircle ) {
			DrawCircle.release((DrawCircle)snap.drawable);
		}
		else if( snap.drawable instanceof DrawLine ) {
			DrawLine.release((DrawLine)snap.drawable);
		}
		
		snap.next  = pool;
		pool = snap;
	}
	
	public DebugDraw(IContext context) {
		
	}
	
	/**
	 * The circle mesh only gets a radius, so the snapshot translation is what centres it at pos.
	 */
	public void DrawCircle(RenderQueue queue, Vector2 pos, float r) {
		
		circle = DrawCircle.alloc();
		circle.setRadius(r);
		
		ShapeSnapShot snap = allocSnapshot();
		snap.drawable = circle;
		snap.x = pos.x;
		snap.y = pos.y;
		
		queue.add(snap);
	}
	
	public void DrawLine(RenderQueue queue, Vector2 start, Vector2 end) {
		
		line = DrawLine.alloc();
		// The endpoints go into the vertex buffer unchanged, so the snapshot offset stays zero.
		line.setVetexBuffer(start, end);
		
		ShapeSnapShot snap = allocSnapshot();
		snap.drawable = line;
		snap.x = 0;
		snap.y = 0;
		
		queue.add(snap);
	}
	
	public void DrawPolygon(RenderQueue queue, Vector2[] ps, int count) {
		
		polygon = DrawPolygon.alloc();
		// Only the first count points of ps are used.
		polygon.setVetexBuffer(ps, count);
		
		ShapeSnapShot snap = allocSnapshot();
		snap.drawable = polygon;
		snap.x = 0;
		snap.y = 0;
		
		queue.add(snap);
	}
	

}
