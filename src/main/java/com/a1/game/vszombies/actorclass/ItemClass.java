/*
 * Hands out item actors from a stack pool and turns a hit into a random reward on the scene.
 * obtainPoolItem pops or creates an actor, resets it and puts it on the animation layer.
 * recyclePoolItem hides the actor, unlinks its Box2D body and pushes it back; both methods hold
 * the same lock. updateActor adds an actor to the physics world once it is on screen and recycles
 * it after it leaves. getRandomItem rolls a number, steers it by player type and life count, and
 * maps it to a gun, robot, rocket or blood reward.
 */
package com.a1.game.vszombies.actorclass;

import android.util.AttributeSet;

import com.a1.game.act.Actor;
import com.a1.game.act.ActorClass;
import com.a1.game.act.PhysicsLayer;
import com.a1.game.vszombies.ImpScene;
import com.badlogic.gdx.physics.box2d.Body;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.interfaces.IContext;
import com.yzy.zombiedash.R;

import java.util.Stack;

public class ItemClass extends ActorClass {
	ImpScene scene;
	public Stack<Actor> item_pool = new Stack<Actor>();  // 回收池,池子的东西是可以复用的
	
	/**
	 * Handed to performAnimation with the robot reward; robot_2_pieces goes with the rocket
	 * reward.
	 */
	public int []robot_1_pieces = {R.id.item_robot_1,R.id.item_robot_2,R.id.item_robot_3,R.id.item_robot_4};
	public int []robot_2_pieces = {0,0,0,0}; 

	public ItemClass(IContext context, AttributeSet attrs, ImpScene scene) {
		super(context, attrs);
		this.scene = scene;
		
	}

	public ItemClass(IContext context, Animation animation, int defaultAct, int flag, ImpScene scene) {
		super(context, animation, defaultAct, flag);
		this.scene = scene;
	}
	
	/**
	 * Builds a fresh actor, not a pooled one, and keeps it out of the physics world until
	 * updateActor sees it on screen. With category 18 and mask 16, Box2D lets it touch only
	 * fixtures whose category has bit 16 and whose mask shares a bit with 18.
	 */
	public Actor createFire(float gameX, float gameY, boolean isRotated, int duration) {
		Actor actor = createActor(gameX, gameY);
		actor.changeAction(R.id.item_fire);
		actor.setBound(-23, 23, -60, 60);
		actor.isSensor = true;
		actor.bActive = false; // box2D
		actor.isRotated = isRotated;
		actor.isFloat = true;
		actor.categoryBits = 18;
		actor.maskBits = 16;
		actor.duration = duration;
		return actor;
	}
	
	@Override
	public Actor createActor(float gameX, float gameY) {
		return super.createActor(gameX, gameY);
	}
	
	public void getRandomItem(Actor bullet) 
	{
		if(bullet.isAlive) { // 如果要销毁，就不用接items
			int rand  = 0;
			// (int)(Math.random()*20) is 0..19, so mod 14 gives 0..13, with 0..5 twice as likely
			// as the rest; for example 17 gives 3.
			rand = ((int)(Math.random()*20))%14;	
			// This forces a blood item (11). It survives only for PLAYER_ROBOT, PLAYER_ROCKET,
			// PLAYER_GUN_2 and PLAYER_GUN_3, because the default branch below re-rolls.
			if(scene.playerType != ImpScene.PLAYER_GUN_1 && scene.playerType != scene.mWeapon && scene.mLife_cnt < 3) 
			{
				rand = 11;
			}
			else if(scene.mLife_cnt > 2 && rand > 9)
			{
				// At three or more lives a blood roll (10..13) becomes a uniform 0..9 roll. With
				// fewer lives and neither branch taken, 10..13 is kept unless the default case
				// re-rolls it.
				rand = ((int)(Math.random()*20))%10;
			}
			
			switch(scene.playerType)
			{
				// Each type trades away the rolls that grant its own item; for example, PLAYER_ROBOT
				// is given by 5 and 6.
				case ImpScene.PLAYER_ROBOT: if( rand == 5 || rand == 6) rand = 7;break;
				case ImpScene.PLAYER_ROCKET: if(rand == 7 || rand == 8 || rand == 9) rand = 0;break;
				case ImpScene.PLAYER_GUN_2: if(rand == 0 || rand == 1 || rand == 2) rand = 3;break;
				case ImpScene.PLAYER_GUN_3: if(rand == 3 || rand == 4 ) rand = 5;break;
				// Any other type, including PLAYER_GUN_1, re-rolls to 0..9, so it never gets blood.
				default: rand = ((int)(Math.random()*20))%10;break;
			}
			
			// Gun rewards (0..4) set mark count and mark number to the same value, with time count
			// -1. Robot and rocket rewards (5..9) set mark count 0 and time count equal to mark
			// number. 10..13 adds a life through onLifePlus.
			switch(rand)
			{
				case 0:
				case 1:	
				case 2:
					scene.performAnimation(R.id.item_gunp_2, R.id.gun_2_jump);	
					scene.setMarkCnt(35);
					scene.setTimeCnt(-1);
					scene.setMarkNum(35);
					scene.setMarkType(R.id.mark_bullet);
					break;
				case 3:
				case 4:
					scene.performAnimation(R.id.item_gunp_3, R.id.gun_3_jump);
					scene.setMarkCnt(20);
					scene.setTimeCnt(-1);
					scene.setMarkNum(20);
					scene.setMarkType(R.id.mark_missile);
					break;
				case 5:
				case 6:
					scene.performAnimation(R.id.item_robot, robot_1_pieces,ImpScene.PLAYER_ROBOT);
					
					scene.setMarkCnt(0);
					scene.setTimeCnt(30);
					scene.setMarkNum(30);
					scene.setMarkType(R.id.mark_time);
					break;
				case 7:
				case 8:
				case 9:
					scene.performAnimation(R.id.item_rocket,robot_2_pieces, ImpScene.PLAYER_ROCKET);
					scene.setMarkCnt(0);
					scene.setTimeCnt(40);
					scene.setMarkNum(40);
					scene.setMarkType(R.id.mark_time);
					break;
				case 10:
				case 11:
				case 12:
				case 13: scene.performAnimation(R.id.item_blood, R.id.item_blood);
						scene.onLifePlus();
					break;
			}
		}
	}
	
	
	/**
	 * The actor is put on a layer only when it has none, so a reused actor is not added twice.
	 */
	protected void onHandleObtainItem(Actor item) {
		item.actor_class = this;
		item.mRecycled = false;
		item.isAlive  = true;
		item.setVisible(true);
		item.setScale(1.3f);
		
		if (item.getLayer() == null) 
			scene.getMap().animation_layer.addActor(item);
	}
	
	protected void onHandleRecycleItem(Actor item) {
		item.changeAction(-1);
		item.actor_class = null;
		item.isAlways = false;
		item.isFloat = false;
		item.bActive = false; // box2D
		item.setScale(1.0f);
		item.setVisible(false);
		item.setPosition(-1000, 0);
		item.categoryBits = (short) 1;
		item.maskBits = (short)-1;
		item.mRecycled = true;
		item.isAlive  = false;
		item.isBullet = false;
		item.clearAnimation();
		// The body is read before setBodyData(null) so its user data can still be cleared, leaving
		// no link from the body back to this actor.
		Body b = item.getBodyData();
		item.setBodyData(null);
		item.a = 0f;
		
		if (b != null)
			b.setUserData(null);
	}
	
	public Actor onAllocatePoolItem() {
		return this.createActor(-100, 0);
	}
	
	/**
	 * The pop or allocation and the reset share one lock with recyclePoolItem, so concurrent calls
	 * cannot get the same pooled actor.
	 */
	public Actor obtainPoolItem() {
		synchronized(this) {
			Actor item;
			if (item_pool.size() > 0) {
				item = item_pool.pop();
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
			 item_pool.push(item);
		}
	}
	
	@Override
	public void release(Actor actor) {
		// Only unrecycled actors are pushed, since recyclePoolItem itself would push a duplicate.
		if (!actor.mRecycled) {
			this.recyclePoolItem(actor);
		}
		super.release(actor);
	}
	
	@Override
	public void updateActor(Actor actor, long dt) {
		super.updateActor(actor, dt);
		
		if (!actor.isActived() && scene.isOnScreen(actor)) { // 进入屏幕后才加入box2d的world
			((PhysicsLayer)actor.getLayer()).active(actor);
		}
		
		if (actor.isActived() && !scene.isOnScreen(actor) && !actor.mRecycled) {
			this.recyclePoolItem(actor);
		}
		
		Body b = actor.getBodyData();
		
		// Action 0 clears the body's user data, as recycling does.
		switch(actor.getAction()) {
		case 0:
			if (b != null)
				b.setUserData(null);
			break;
		}
		
	}

	public void onActorBeginCollision(Actor selfActor, Actor otherActor) {
		super.onActorBeginCollision(selfActor, otherActor);
	}
	
	public void onActorEndCollision(Actor selfActor, Actor otherActor) {
		super.onActorEndCollision(selfActor, otherActor);
	}
}
