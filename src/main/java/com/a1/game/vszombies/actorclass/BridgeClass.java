/*
 * Pools and drives bridge actors that the player runs on. obtainPoolItem reuses a recycled actor
 * from a stack or builds one off-screen, then marks it alive and adds it to the map layer.
 * Collisions with player actors (BodyClass or GirlClass) zero the player's vertical speed, and may
 * land the player or end the game. Gun-light bullets that hit a bridge change to their flame
 * effect or go back to their own pool. updateActor activates a bridge once it is on screen and
 * recycles it once it leaves.
 */
package com.a1.game.vszombies.actorclass;

import android.util.AttributeSet;

import com.a1.game.act.ActScene;
import com.a1.game.act.Actor;
import com.a1.game.act.ActorClass;
import com.a1.game.act.PhysicsLayer;
import com.a1.game.vszombies.ImpScene;
import com.badlogic.gdx.physics.box2d.Body;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.interfaces.IContext;
import com.yzy.zombiedash.R;

import java.util.Stack;

public class BridgeClass extends ActorClass{
	/**
	 * Scene whose player flags, velocity, gun and map these methods read and write.
	 */
	ImpScene scene;
	/**
	 * recyclePoolItem pushes recycled actors and obtainPoolItem pops them, so the most recently
	 * recycled bridge is reused first.
	 */
	public Stack<Actor> bridge_pool = new Stack<Actor>();
	
	public BridgeClass(IContext context, Animation animation, int defaultAct,
			int flag, ImpScene scene) {
		super(context, animation, defaultAct, flag);	
		this.scene = scene;
	}
	
	public BridgeClass(IContext context, AttributeSet as, ImpScene scene) {
		super(context, as);		
		this.scene = scene;
	}
	
	/**
	 * Every bridge actor gets categoryBits 2 and roadType 10000, whether it comes from the pool or
	 * is built directly.
	 */
	public Actor createActor(float x, float y) {
		Actor actor = super.createActor(x, y);
		actor.categoryBits = 2;
		actor.roadType = 10000;
		return actor;
	}
	
	/**
	 * Locks on the same monitor as recyclePoolItem, so a pop here and a push there never
	 * interleave on bridge_pool.
	 */
	public Actor obtainPoolItem() {
		Actor item = null;
		synchronized (this) {
			if (bridge_pool.size() > 0) {
				item = bridge_pool.pop();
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
	@Override
	public void onActorBeginCollision(Actor selfActor, Actor otherActor,
			int selfFixtureTag, int otherFixtureTag) {
		super.onActorBeginCollision(selfActor, otherActor, selfFixtureTag, otherFixtureTag);
		if ((otherActor.actor_class instanceof BodyClass)
				|| (otherActor.actor_class instanceof GirlClass)) {
			// Any contact with the player drops the player's vertical speed to zero and keeps the
			// horizontal speed.
			scene.setPlayerVelocity(scene.getPlayerLinearX(), 0);
			// otherFixtureTag picks the player fixture: DIR_BOTTOM can land the player and DIR_RIGHT
			// ends the game. Any other tag only gets the vertical speed zeroed above.
			switch(otherFixtureTag)
			{
			case ActScene.DIR_BOTTOM: //normal
				// flag_jump is set when a player contact ends, so landing only counts after the
				// player has left a bridge surface; onLand then clears it.
				if (scene.flag_jump) {   
					onLand();
				}	
				break;
			case ActScene.DIR_RIGHT://death
				scene.flag_over = true;
				scene.setPlayerVelocity(0, 1f);
				if(scene.isJetPack())
				     scene.onItemDestroy();
				break;
			}
		} else if (otherActor.actor_class instanceof GunlightClass) {		
			// Flame bullets turn into their firelight effect at scale 1 rather than vanishing. Gun
			// 2 and 3 firelights and gun 4 bullets go back to the gun-light pool, and the
			// mRecycled check keeps one actor from being pushed twice.
			switch (otherActor.getAction()) {
			case R.id.gun_flame_bullet:			
				otherActor.setScale(1f);
				otherActor.changeAction(R.id.gun_flame_firelight);
				break;
			case R.id.gun_2_firelight:
			case R.id.gun_4_bullet:
			case R.id.gun_3_firelight:
				if(!otherActor.mRecycled)
					scene.mGunlightClass.recyclePoolItem(otherActor);
				break;
			}
		}				
		
	}
	@Override
	public void onActorEndCollision(Actor selfActor, Actor otherActor) {
		super.onActorEndCollision(selfActor, otherActor);
	}
	
	@Override
	public void onActorEndCollision(Actor selfActor, Actor otherActor,
			int selfFixtureTag, int otherFixtureTag) {
		super.onActorEndCollision(selfActor, otherActor, selfFixtureTag, otherFixtureTag);
		
		if((otherActor.actor_class instanceof BodyClass)
				|| (otherActor.actor_class instanceof GirlClass)) {
          // Leaving contact marks the player as airborne, which lets the next bottom contact call
          // onLand.
          scene.flag_jump = true;		           
          if( scene.flag_resume && otherFixtureTag==ActScene.DIR_BOTTOM) {     
          }
		}
	}
	
	/**
	 * Does nothing once the game is over. Otherwise each gun type restores its own normal gun
	 * action and run state, and the robot changes its bubble and state instead of the gun. For any
	 * other playerType only flag_jump is cleared.
	 */
	public void onLand() {
		if (scene.flag_over)
			return;
		scene.flag_jump = false;
		switch(scene.playerType){
		case ImpScene.PLAYER_GUN_1:
			scene.gun.changeAction(R.id.gun_1_normal);
			scene.changePlayerState(ImpScene.STATE_RUN);
			break;
		case ImpScene.PLAYER_GUN_2:
			scene.gun.changeAction(R.id.gun_2_normal);
			scene.changePlayerState(ImpScene.STATE_RUN);
			break;
		case ImpScene.PLAYER_GUN_3:
			scene.gun.changeAction(R.id.gun_3_normal);
			scene.changePlayerState(ImpScene.STATE_RUN);
			break;
		case ImpScene.PLAYER_GUN_4:
			scene.gun.changeAction(R.id.gun_4_normal);
			scene.changePlayerState(ImpScene.STATE_RUN);
			break;
		case ImpScene.PLAYER_GUN_5:
			scene.gun.changeAction(R.id.gun_5_normal);
			scene.changePlayerState(ImpScene.STATE_RUN);
			break;
		case ImpScene.PLAYER_ROCKET:
			scene.gun.changeAction(R.id.gun_rocket_normal);
			scene.changePlayerState(ImpScene.STATE_RUN);
			break;
		case ImpScene.PLAYER_GUN_FLAME:
			scene.gun.changeAction(R.id.gun_flame_normal);
			scene.changePlayerState(ImpScene.STATE_RUN);
			break;
		case ImpScene.PLAYER_GUN_LASER:
			scene.gun.changeAction(R.id.gun_laser_normal);
			scene.changePlayerState(ImpScene.STATE_RUN);
			break;
		case ImpScene.PLAYER_ROBOT:
			scene.changePlayerState(ImpScene.STATE_ROBOT_RUN);	
	        scene.bubble.changeAction(R.id.bubble_robot_run);					
			break;
		}			
	}
	
	/**
	 * New actors start at x -100, y 0, and onHandleObtainItem then attaches them to the map.
	 */
	public Actor onAllocatePoolItem() {
		return createActor(-100, 0);		
	}

	protected void onHandleObtainItem(Actor item) {
		item.actor_class = this;
		item.mRecycled = false;
		item.isAlive = true;
		item.setVisible(true);
		item.setUpdateble(true);
		// An actor that already sits on a layer keeps it, so a reused bridge is not added to
		// map_layer a second time.
		if (item.getLayer() == null)
		scene.getMap().map_layer.addActor(item);
	}
	
	
	/**
	 * Breaks the link between actor and physics body in both directions but leaves the body in
	 * place. It also resets scale, animation, flags and a, so a reused actor starts clean.
	 */
	protected void onHandleRecycleItem(Actor item) {
		item.actor_class = null;
		item.isFloat = false;
		item.bActive = false;
		item.setVisible(false);
		item.setUpdateble(false);
		item.mRecycled = true;
		item.isAlive = false;
		item.isBullet = false;
		item.setScale(1, 1);
		item.clearAnimation();
		Body body = item.getBodyData();
		item.setBodyData(null);
		item.a=0;		
		if(body != null)
		    body.setUserData(null);	
	}
	
	/**
	 * Throws IllegalArgumentException on null. It does not check mRecycled, so callers test that
	 * flag first, as release and updateActor do.
	 */
	public void recyclePoolItem(Actor item) {
	     synchronized (this) { 
			if (item == null) {
				throw new IllegalArgumentException("Cannot recycle null item!");
			}
			
			onHandleRecycleItem(item);		
			bridge_pool.push(item);
	   }
	}
	 
	@Override
	public void release(Actor actor) {
		// Only actors that are not yet recycled are pushed, so releasing a bridge after an
		// off-screen recycle does not put it in the pool twice.
		if (!actor.mRecycled)
	        recyclePoolItem(actor);
		super.release(actor);
	}
	@Override
	public void updateActor(Actor actor, long delta) {
		super.updateActor(actor, delta);
		// An inactive bridge is activated in its PhysicsLayer once it is on screen, and an active
		// one that leaves the screen goes back to the pool. The cast needs the actor's layer to be
		// a PhysicsLayer.
		if(!actor.isActived() && scene.isOnScreen(actor))
                 ((PhysicsLayer)actor.getLayer()).active(actor);
		if(!actor.mRecycled && actor.isActived() && !scene.isOnScreen(actor)) 
		            recyclePoolItem(actor);	
		
	}

}
