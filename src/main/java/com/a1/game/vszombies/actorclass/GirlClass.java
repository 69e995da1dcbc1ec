/*
 * Pools and drives player character actors, each built with id R.id.player and added to the
 * physics layer. Pooling follows the same stack pattern as the other actor classes. While the
 * scene is not paused, updateActor activates or recycles the actor by camera visibility and keeps
 * a jetpack player from falling below the camera. It also copies the Box2D body position to the
 * sprite with a per-action height offset. Finally it ends the injury animation on frame 3 and
 * switches to the dead action when the scene reports death.
 */
package com.a1.game.vszombies.actorclass;

import android.util.AttributeSet;

import com.a1.game.act.ActScene;
import com.a1.game.act.Actor;
import com.a1.game.act.ActorClass;
import com.a1.game.act.PhysicsLayer;
import com.a1.game.vszombies.ImpScene;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.interfaces.IContext;
import com.yzy.zombiedash.R;

import java.util.Stack;

public class GirlClass extends ActorClass {
	ImpScene scene;
	/**
	 * recyclePoolItem pushes actors onto this stack and obtainPoolItem pops them, so the most
	 * recently recycled actor is reused first.
	 */
	public Stack<Actor> body_pool = new Stack<Actor>();
	public GirlClass(IContext context, Animation animation, int defaultAct,
			int flag, ImpScene scene) {
		super(context, animation, defaultAct, flag);		
		this.scene = scene;
	}

	public GirlClass(IContext context, AttributeSet as, ImpScene scene) {
		super(context, as);		
		this.scene = scene;
	}
	
	/**
	 * Every actor built here gets id R.id.player, whatever params are passed.
	 */
	@Override
	public Actor createActor(int[] params, int offset, int[] zones, Object class_params) {
		// Builds the actor directly, without the pool, and then lets the base initActor apply
		// params, zones and class_params.
		Actor actor = new Actor(mContext, animation);
		actor.id = R.id.player;
		initActor(actor, params, offset, zones, class_params);
		return actor;
	}
	
	public Actor obtainPoolItem() {
		Actor item = null;
		synchronized (this) {
			if (body_pool.size() > 0) {
				item = body_pool.pop();
			} else {
				item = onAllocatePoolItem();//create new
			}
			onHandleObtainItem(item);
		} 
		return item;
	}
	
	
	public void onActorBeginCollision( Actor selfActor, Actor otherActor)
	{
		super.onActorBeginCollision(selfActor, otherActor);
	}
	public void onActorEndCollision( Actor selfActor, Actor otherActor)
	{
		super.onActorEndCollision(selfActor, otherActor);
	}
	
	/**
	 * New actors start at x -100, y 0 before onHandleObtainItem attaches them.
	 */
	public Actor onAllocatePoolItem() {
		return createActor(-100, 0);		
	}

	protected void onHandleObtainItem(Actor item) {
		item.actor_class = this;
		item.mRecycled = false;
		item.isAlive = true;
		item.setVisible(true);
		// Only actors with no layer yet are added to physics_layer, so a reused actor is not added
		// twice.
		if (item.getLayer() == null)
		scene.getMap().physics_layer.addActor(item);
	}


	/**
	 * Unlike the other pools here, this sets bActive to true and touches neither the updatable
	 * state nor the body link.
	 */
	protected void onHandleRecycleItem(Actor item) {
		item.actor_class = null;
		item.bActive = true;
		item.setVisible(false);
		item.mRecycled = true;
		item.isAlive = false;
	}
	
	public void recyclePoolItem(Actor item) {
	     // Throws IllegalArgumentException on null, and callers check mRecycled before calling.
	     synchronized (this) { 
			
			if (item == null) {
				throw new IllegalArgumentException("Cannot recycle null item!");
			}
			
			onHandleRecycleItem(item);		
			body_pool.push(item);
	   }
	}
	 
	@Override
	public void release(Actor actor) {
		if (!actor.mRecycled)
	        recyclePoolItem(actor);
		super.release(actor);
	}
	float basevx = 320;
	float basevy = 480;
	@Override
	public void updateActor(Actor actor, long delta) {
		super.updateActor(actor, delta);
		// While the scene is paused only the base update runs.
		if(!scene.flag_pause)
		{
			if(!actor.isActived() && !actor.isOnScreen(scene.getCamera()))
                 ((PhysicsLayer)actor.getLayer()).active(actor);
			
			if(!actor.isOnScreen(scene.getCamera()) && actor.isActived() && !actor.mRecycled) 
					recyclePoolItem(actor);

            Body body = actor.getBodyData();
            
            // keep the jetpack player from dropping below the camera's lower edge
            if(body != null && scene.isJetPack() && body.getPosition().y*ActScene.BOX_RATIO < scene.getCamera().getY() - 180){
            	// Example: with the camera at y 1000 the floor is 820. A body found lower is moved
            	// to 821, one unit above the floor so the check does not fire again at once, with
            	// its angle reset to 0. Its vertical velocity is set to -1 and its horizontal
            	// velocity is kept.
            	body.setTransform( new Vector2(body.getPosition().x, (scene.getCamera().getY() - 179) / ActScene.BOX_RATIO), 0);
            	body.setLinearVelocity(new Vector2(body.getLinearVelocity().x, -1));
            }
            
            // The sprite follows the body, converted from world units by BOX_RATIO and raised by
            // 10 for robot actions, 20 for run, fly, jump and injury, and 30 for dead. Other
            // actions leave the sprite where it was.
            if(body != null)
            switch(actor.getAction())
            {
            case  R.id.girl_robot_run:		
            case  R.id.girl_robot_jump:
            	actor.setPosition(body.getPosition().x * ActScene.BOX_RATIO, body.getPosition().y * ActScene.BOX_RATIO + 10);
                break;
            case R.id.girl_run:
            case R.id.girl_fly:	
            case R.id.girl_jump:
            	actor.setPosition(body.getPosition().x * ActScene.BOX_RATIO, body.getPosition().y * ActScene.BOX_RATIO + 20);
                break;
            case R.id.girl_injury:	
            	actor.setPosition(body.getPosition().x * ActScene.BOX_RATIO, body.getPosition().y * ActScene.BOX_RATIO + 20);
            	// On frame 3 of the injury animation the player goes back to running. The gun gets
            	// its normal action only for PLAYER_GUN_1, 2 and 3.
            	if(actor.getFrameId() == 3 && scene.gun != null){
            		actor.changeAction(R.id.girl_run);
            		switch(scene.playerType){
            		case ImpScene.PLAYER_GUN_1:scene.gun.changeAction(R.id.gun_1_normal);break;
            		case ImpScene.PLAYER_GUN_2:scene.gun.changeAction(R.id.gun_2_normal);break;
            		case ImpScene.PLAYER_GUN_3:scene.gun.changeAction(R.id.gun_3_normal);break;           		
            		}
            	}
            	break;
            case R.id.girl_dead:
            	actor.setPosition(body.getPosition().x * ActScene.BOX_RATIO, 30 + body.getPosition().y * ActScene.BOX_RATIO);
                break;
            }
			   
			// Needs gameover_cnt above 0. Once the action is girl_dead this no longer fires, so
			// the gun is set to action 0 only on the switch.
			if (scene.flag_dead && actor.getAction() != R.id.girl_dead && scene.gameover_cnt > 0) {
				actor.changeAction(R.id.girl_dead);
				scene.gun.changeAction(0);
			}
		}
	} 
	
}
