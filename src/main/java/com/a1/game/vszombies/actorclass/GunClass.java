/*
 * Positions the weapon sprite the player carries: each frame the update reads the gun's current
 * action and pins the gun to the player with a per-weapon offset. Fire actions use a fixed offset,
 * while normal and jump actions go through updateActorPosition, which adds a small vertical bob
 * keyed to the player's animation frame. Guns come from a stack pool guarded by the instance lock,
 * and saveState and restoreState carry one action across a change of state.
 */
package com.a1.game.vszombies.actorclass;

import android.util.AttributeSet;

import com.a1.game.act.Actor;
import com.a1.game.act.ActorClass;
import com.a1.game.vszombies.ImpScene;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.interfaces.IContext;
import com.yzy.zombiedash.R;

import java.util.Stack;

public class GunClass extends ActorClass{

	ImpScene scene;

	public GunClass(IContext c, Animation a,int defaultAct,int flag,ImpScene scene) {
		super(c, a,defaultAct,flag);
		this.scene=scene;
	}

	public GunClass(IContext context, AttributeSet attrs,ImpScene scene) {
		super(context, attrs);
		this.scene=scene;
	}

	/**
	 * Builds a gun from layout parameters and tags it with the gun1 id before the base
	 * initialisation runs.
	 */
	@Override
	public Actor createActor(int[] params, int offset, int[] zones,
			Object class_params) {
		Actor actor = new Actor(mContext,animation);
		actor.id=R.id.gun1;
		initActor(actor, params, offset, zones, class_params);
		return actor;
	}

	public Stack<Actor> gun_pool = new Stack<Actor>();	//枪池
	/**
	 * 从gun_pool中取出枪，如果不足则新建
	 */
	public Actor obtainPoolItem() {
		Actor gun;
		synchronized(this) {
			if(gun_pool.size() > 0) {
				gun = gun_pool.pop();
			}else {
				gun = onAllocatePoolItem();
			}
			onHandleObtainItem(gun);
		}
		return gun;
	}
	
	/**
	 * New guns are created at (-100, 0); the update then places them relative to the player.
	 */
	public Actor onAllocatePoolItem() {
		return createActor(-100, 0);
	}
	
	/**
	 * Compared with the coin and light pools, obtaining a gun leaves its updatable flag alone, and
	 * recycling keeps its body and position; only visibility, liveness and the class link change.
	 */
	protected void onHandleObtainItem(Actor gun) {
		gun.actor_class=this;
		gun.mRecycled = false;
		gun.isAlive = true;
		gun.setVisible(true);
		if(gun.getLayer()==null)scene.getMap().physics_layer.addActor(gun);
	}
	
    /**
     * 回收时执行
     */
	protected void onHandleRecycleItem(Actor gun) {
		gun.actor_class=null;
		gun.bActive=false;
		gun.setVisible(false);
		gun.mRecycled = true;
		gun.isAlive = false;
	}

	public void recyclePoolItem(Actor gun) {
		synchronized(this) {
			if(gun == null) {
				throw new IllegalArgumentException("Cannot recycle null item!");
			}
			onHandleRecycleItem(gun);
			gun_pool.push(gun);
		}
		
	}
	
	@Override
	public void release(Actor gun) {
		// Skipping guns that are already recycled keeps one gun from being pushed onto the pool
		// twice.
		if(!gun.mRecycled)
		   recyclePoolItem(gun);
		super.release(gun);
	}
	
	/**
	 * A single field serves the whole class, so saving a second gun overwrites the first, and
	 * restoreState applies whatever was saved last to any gun passed in.
	 */
	int gunAction;
	public void saveState(Actor a) {
		gunAction = a.getAction();
	}
	
	public void restoreState(Actor a) {
		a.changeAction(gunAction);
	}
	
 	@Override
	public void updateActor(Actor gun, long dt) {
		super.updateActor(gun, dt);
		gun.getFrameId();
		switch(gun.getAction()){
		// Fire actions ignore the frame bob; with the player at (200, 100), gun 3 firing sits at
		// (210, 105).
		case R.id.gun_1_fire: 
			gun.setPosition(scene.player.getX()+10, scene.player.getY()+10);
			break;
		case R.id.gun_2_fire: 
		    gun.setPosition(scene.player.getX()+10, scene.player.getY()+10);
			break;
		case R.id.gun_3_normal:
		case R.id.gun_3_jump:
			updateActorPosition(gun, 10.0f, 5.0f);
			break;
		case R.id.gun_3_fire: 
		    gun.setPosition(scene.player.getX()+10, scene.player.getY()+5);
			break;
		case R.id.gun_4_normal:  
		case R.id.gun_4_jump:
			updateActorPosition(gun, 8.0f, 12.0f);
			break;
		case R.id.gun_5_normal:   
		case R.id.gun_5_jump:
			updateActorPosition(gun, 11.0f, 12.0f);
			break;
			
			
		case R.id.gun_flame_fire: 
			gun.setPosition(scene.player.getX()+10, scene.player.getY()+15);
			break;
		
			
			
		case R.id.gun_rocket_normal:  
		case R.id.gun_rocket_jump:
			// A negative x offset puts the rocket and laser at a smaller x than the player, the
			// laser at playerX-14.
			updateActorPosition(gun, -2.0f, 0.0f);
			break;
			
			
		case R.id.gun_laser_normal:   
		case R.id.gun_laser_jump:
			updateActorPosition(gun, -14.0f, 10.0f);
			break;
			
		// Any action not matched above takes the (10, 15) offset plus the frame bob.
		default:
			//步枪
			updateActorPosition(gun, 10.0f, 15.0f);
			break;
		}
	}

	/**
	 * Sets the position to the player position plus (offsetX, offsetY), plus a vertical bob for
	 * the player's frame: +2 on frames 1 and 3, +1 on 5 and 6, -1 on 8 and 14, and 0 otherwise.
	 * For example, gun 4 on frame 1 sits at (playerX+8, playerY+14).
	 */
	public void updateActorPosition(Actor gun, float offsetX,float offsetY) {
		switch (scene.player.getFrameId()) {
		case 0:
			gun.setPosition(scene.getPlayerX()+offsetX, scene.getPlayerY()+offsetY);
			break;
		case 1:
			gun.setPosition(scene.getPlayerX()+offsetX, scene.getPlayerY()+offsetY+2);
			break;
		case 2:
			gun.setPosition(scene.getPlayerX()+offsetX, scene.getPlayerY()+offsetY);
			break;
		case 3:
			gun.setPosition(scene.getPlayerX()+offsetX, scene.getPlayerY()+offsetY+2);
			break;
		case 4:
			gun.setPosition(scene.getPlayerX()+offsetX, scene.getPlayerY()+offsetY);
			break;
		case 5:
			gun.setPosition(scene.getPlayerX()+offsetX, scene.getPlayerY()+offsetY+1);
			break;
		case 6:
			gun.setPosition(scene.getPlayerX()+offsetX, scene.getPlayerY()+offsetY+1);
			break;
		case 7:
			gun.setPosition(scene.getPlayerX()+offsetX, scene.getPlayerY()+offsetY);
			break;
		case 8:
			gun.setPosition(scene.getPlayerX()+offsetX, scene.getPlayerY()+offsetY-1);
			break;
		case 9:
			gun.setPosition(scene.getPlayerX()+offsetX, scene.getPlayerY()+offsetY);
			break;
		case 10:
			gun.setPosition(scene.getPlayerX()+offsetX, scene.getPlayerY()+offsetY);
			break;
		case 11:
			gun.setPosition(scene.getPlayerX()+offsetX, scene.getPlayerY()+offsetY);
			break;	
		case 12:
			gun.setPosition(scene.getPlayerX()+offsetX, scene.getPlayerY()+offsetY);
			break;	
		case 13:
			gun.setPosition(scene.getPlayerX()+offsetX, scene.getPlayerY()+offsetY);
			break;	
		case 14:
			gun.setPosition(scene.getPlayerX()+offsetX, scene.getPlayerY()+offsetY-1);
			break;	
		// Frames past 14 get no bob, the same as frame 0.
		default:
			gun.setPosition(scene.getPlayerX()+offsetX, scene.getPlayerY()+offsetY);
			break;
		}
	}

}
