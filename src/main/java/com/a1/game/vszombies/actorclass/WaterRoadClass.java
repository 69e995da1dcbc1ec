/*
 * Pools water pipe road tile actors and handles the player and gunfire touching them.
 * obtainPoolItem pops a recycled actor or creates one at (-100, 0). It then makes the actor live
 * and adds it to the map layer if it has none. recyclePoolItem hides it, detaches its body and
 * pushes it back. updateActor activates a tile once on screen and recycles an active tile once off
 * screen. Player contacts share scene.flag_jump and scene.flag_over: an end contact sets
 * flag_jump, and the next bottom contact then runs onLand, which clears it.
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

/**
 * 水管方块类（一些属性）
 *
 */
public class WaterRoadClass extends ActorClass {

	public WaterRoadClass(IContext context, AttributeSet set,ImpScene scene) {
		super(context, set);
		this.scene = scene;
	}
	
	public WaterRoadClass(IContext context,
			Animation anim, int defaultAct, int flag, ImpScene scene) {
		super(context, anim, defaultAct, flag);
		this.scene = scene;
	}

	@Override
	public Actor createActor(float x, float y) {
		Actor actor = super.createActor(x, y);
		// Every actor made here, pooled or not, gets collision category 0x0002 and road type
		// 10003.
		actor.categoryBits = 0x0002;
		actor.roadType = 10003;
		return actor;
	}

	public ImpScene scene;
	/**
	 * A last-in, first-out store of recycled tiles, accessed only inside synchronized(this).
	 */
	public Stack<Actor> waterroad_pool = new Stack<Actor>();
	/**
	 * Throws on null and does not test mRecycled itself, so a double recycle would push the same
	 * actor twice; callers in this class check mRecycled before calling.
	 */
	public void recyclePoolItem(Actor item) {
		synchronized (this) {
			if (item == null) {
				throw new IllegalArgumentException("Cannot recycle null item!");
			}
			onHandleRecycleItem(item);
			waterroad_pool.push(item);
		}
	}
	
	/**
	 * Resets the actor to hidden, inactive and not updating, with no class, no animation, scale 1
	 * and field a zeroed.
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
		item.clearAnimation();
		item.setScale(1.0f);
		// The body reference is dropped from the actor, and any body's user data is cleared, so
		// the two no longer point at each other.
		Body body_data = item.getBodyData();
		item.setBodyData(null);
		item.a = 0;
		if (body_data != null) {
			body_data.setUserData(null);
		}
	}

	public void release(Actor actor) {
		// Recycling first hands the base release an actor that is already reset and in the pool.
		if (!actor.mRecycled) {
			recyclePoolItem(actor);
		}
		super.release(actor);
	}

	public Actor obtainPoolItem() {
		Actor item;
		synchronized (this) {
			// When the stack is empty a fresh actor is allocated, and the obtain hook runs under
			// the same lock in both cases.
			if (waterroad_pool.size() > 0) {
				item = waterroad_pool.pop();
			} else {
				item = onAllocatePoolItem();
			}
			onHandleObtainItem(item);
		}
		return item;
	}
	
	protected void onHandleObtainItem(Actor item) {
		item.actor_class = this;
		item.mRecycled = false;
		item.isAlive = true;
		item.setVisible(true);
		item.setUpdateble(true);
		// Reused tiles that still have a layer are not added again; only layerless actors join the
		// map layer.
		if(item.getLayer() == null) {
			scene.getMap().map_layer.addActor(item);
		}
	}
	
	public Actor onAllocatePoolItem() {
		return createActor(-100, 0);
	}
	
	public void onActorBeginCollision(Actor selfActor, Actor otherActor, int selfFixtureTag, int otherFixtureTag) {
		super.onActorBeginCollision(selfActor, otherActor, selfFixtureTag, otherFixtureTag);
		if (otherActor.actor_class instanceof BodyClass || otherActor.actor_class instanceof GirlClass) {
			// Vertical speed is zeroed on every player contact, and horizontal speed is kept.
			scene.setPlayerVelocity(scene.getPlayerLinearX(), 0);
			
			// DIR_BOTTOM counts as a landing only after an end collision has set flag_jump.
			// DIR_RIGHT ends the run and drops horizontal speed to 0.
			switch(otherFixtureTag) {
			case ActScene.DIR_BOTTOM:
				if(scene.flag_jump != false) {
					onLand();
				}
				break;
			case ActScene.DIR_RIGHT:
				scene.flag_over = true;
				scene.setPlayerVelocity(0, 1);
				if(scene.isJetPack()) {
					scene.onItemDestroy();
				}
				break;
			}
		}else if(otherActor.actor_class instanceof GunlightClass) {
			// A flame bullet becomes a firelight effect at scale 1. The three listed actions go
			// back to the gunlight pool unless already recycled, and any other action is left
			// alone.
			switch(otherActor.getAction()) {
			case R.id.gun_flame_bullet:
				otherActor.setScale(1.0f);
				otherActor.changeAction(R.id.gun_flame_firelight);
				break;
			case R.id.gun_2_firelight:
			case R.id.gun_3_firelight:
			case R.id.gun_4_bullet:
				if(!otherActor.mRecycled) scene.mGunlightClass.recyclePoolItem(otherActor);
				break;
			}
		}
	}
	
	public void onActorEndCollision(Actor selfActor, Actor otherActor, int selfFixtureTag, int otherFixtureTag) {
		super.onActorEndCollision(selfActor, otherActor, selfFixtureTag, otherFixtureTag);
		if (otherActor.actor_class instanceof BodyClass || otherActor.actor_class instanceof GirlClass) {
			// The player leaving contact arms flag_jump for the next landing.
			scene.flag_jump = true;
		}
	}
	
	/**
	 * Skipped entirely when flag_over is set. Otherwise it clears flag_jump and returns the player
	 * to running with that type's normal gun action. The robot uses STATE_ROBOT_RUN and a bubble
	 * action, and an unlisted type only clears flag_jump.
	 */
	public void onLand() {
		if(!scene.flag_over) {
			scene.flag_jump = false;
			switch(scene.playerType) {
			case ImpScene.PLAYER_GUN_1:
				scene.gun.changeAction(R.id.gun_1_normal);
				scene.changePlayerState(ImpScene.STATE_RUN);
				break;
			case ImpScene.PLAYER_ROBOT:
				scene.changePlayerState(ImpScene.STATE_ROBOT_RUN);
				scene.bubble.changeAction(R.id.bubble_robot_run);
				break;
			case ImpScene.PLAYER_ROCKET:
				scene.gun.changeAction(R.id.gun_rocket_normal);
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
			case ImpScene.PLAYER_GUN_FLAME:
				scene.gun.changeAction(R.id.gun_flame_normal);
				scene.changePlayerState(ImpScene.STATE_RUN);
				break;
			case ImpScene.PLAYER_GUN_LASER:
				scene.gun.changeAction(R.id.gun_laser_normal);
				scene.changePlayerState(ImpScene.STATE_RUN);
				break;
			}
		}
	}

	public void updateActor(Actor actor, long dt) {
		super.updateActor(actor, dt);
		// An inactive tile that comes into view is activated through its PhysicsLayer; once it is
		// active and off screen it is recycled, guarded by mRecycled.
		if (!actor.isActived() && scene.isOnScreen(actor)) {
			((PhysicsLayer) actor.getLayer()).active(actor);
		}
		if(actor.isActived() && !scene.isOnScreen(actor)) {
			if(!actor.mRecycled) recyclePoolItem(actor);
		}
	}
}
