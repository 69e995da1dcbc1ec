/*
 * Pools mark actors on the map layer and drives two kinds of them each frame. A mark_warn actor
 * stays at a fixed offset from the camera. On frame 3 it plays a sound while in game, spawns a
 * missile beside it and recycles itself. Blood marks follow their bound actor. obtainPoolItem and
 * recyclePoolItem share the stack under one lock, and release recycles only actors not yet
 * recycled.
 */
package com.a1.game.vszombies.actorclass;

import android.util.AttributeSet;

import com.a1.game.act.Actor;
import com.a1.game.act.ActorClass;
import com.a1.game.vszombies.ImpScene;
import com.a1.game.vszombies.MainGame;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.interfaces.IContext;
import com.yzy.zombiedash.R;

import java.util.Stack;

public class MarkClass extends ActorClass {
	ImpScene scene;
	public Stack<Actor> mark_pool = new Stack<Actor>(); //回收池
	public MarkClass(IContext context, AttributeSet attrs, ImpScene scene) {
		super(context, attrs);
		this.scene = scene;
	}

	public MarkClass(IContext context, Animation animation, int defaultAct, int flag, ImpScene scene) {
		super(context, animation, defaultAct, flag);
		this.scene = scene;
	}
	
	protected void onHandleObtainItem(Actor item) {
		item.actor_class = this;
		item.mRecycled = false;
		item.isAlive  = true;
		item.setVisible(true);	
		if (item.getLayer() == null) 
			scene.getMap().map_layer.addActor(item);
	}
	
	protected void onHandleRecycleItem(Actor item) {
		item.actor_class = null;
		item.bActive = false; // box2D
		item.changeAction(0);
		item.setVisible(false);
		item.mRecycled = true;
		item.isAlive  = false;
		item.setBodyData(null);
		item.setBoundActor(null);
		item.setScale(1f, 1f);
	}
	
	public Actor onAllocatePoolItem() {
		return this.createActor(-100, 0);
	}
	
	public Actor obtainPoolItem() {
		synchronized(this) {
			Actor item;
			if (mark_pool.size() > 0) {
				item = mark_pool.pop();
			} else {
				item = onAllocatePoolItem();
			}
			
			onHandleObtainItem(item);
			return item;
		}	
	}
	
	public void recyclePoolItem(Actor item) {
		synchronized(this) {
			if (item == null)
				throw new IllegalArgumentException("Cannot recycle null item!");
			
			 onHandleRecycleItem(item);
			 mark_pool.push(item);
		}
	}
	
	@Override
	public void updateActor(Actor actor, long dt) {
		super.updateActor(actor, dt);
		
		
		switch(actor.getAction()) {
			case R.id.mark_warn:
				// x is camera x plus 360, so the warning keeps its place on screen while the
				// camera scrolls.
				actor.setPosition(360 + scene.getCamera().getX(), actor.getY());
				if(actor.getFrameId() == 3)
				{
					if(scene.isInGame()) MainGame.soundmanager.playSound(R.raw.bf);
					scene.createMissile(actor.getX() + 10, actor.getY());
					// Recycling sets the action to 0, so later updates leave this case and each
					// warning spawns its missile once.
					if (!actor.mRecycled) {
						this.recyclePoolItem(actor);
					}
				}
				break;
				
			case R.id.mark_blood:
			case R.id.mark_blood_gray:
				Actor bound = actor.getBoundActor();
				if(bound != null)
					actor.setPosition(bound.getX(), bound.getY() - 100);
				break;
		}
	}
	
	@Override
	public void release(Actor actor) {
		if (!actor.mRecycled) {
			this.recyclePoolItem(actor);
		}
		super.release(actor);
	}
}
