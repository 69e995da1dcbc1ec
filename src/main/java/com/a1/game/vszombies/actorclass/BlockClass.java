/*
 * Drives the pooled obstacles and pickups of a level: missiles, fire, breakable blocks and item
 * boxes, each told apart by its current action id. Actors come from a stack pool through
 * obtainPoolItem and go back through recyclePoolItem or release, with a reset that also unlinks
 * the physics body. Each update activates an actor when it reaches the screen, recycles it once it
 * leaves, and runs the motion, breakage and fire timers for its action. Contact with BodyClass or
 * GirlClass actors injures the scene, destroys the item or grants a random reward, while
 * GunlightClass actors break missiles and some blocks. Three class-wide flags keep one lasting
 * overlap from injuring twice.
 */
package com.a1.game.vszombies.actorclass;

import android.util.AttributeSet;

import com.a1.game.act.Actor;
import com.a1.game.act.ActorClass;
import com.a1.game.act.PhysicsLayer;
import com.a1.game.vszombies.GamePreference;
import com.a1.game.vszombies.ImpScene;
import com.a1.game.vszombies.MainGame;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.interfaces.IContext;
import com.yzy.zombiedash.R;

import java.util.Stack;

public class BlockClass extends ActorClass{
	ImpScene scene;
	/**
	 * Free actors ready for reuse; only touched under the instance lock in obtainPoolItem and
	 * recyclePoolItem.
	 */
	public Stack<Actor> block_pool = new Stack<Actor>();
	public int robot_1_pieces[] = {R.id.item_robot_1,R.id.item_robot_2,R.id.item_robot_3,R.id.item_robot_4};
	public int robot_2_pieces[] = {
			0,0,0,0
	};
	/** a reusable vector, for setting velocities **/
	public Vector2 mVector2 = new Vector2();
	/**
	 * One flag per hazard kind, shared by every actor of this class. Each is set on the first
	 * injuring contact and cleared in onActorEndCollision, so a lasting overlap hurts only once.
	 */
	boolean flag_injury_block = false;
	boolean flag_injury_fire = false;
	boolean flag_injury_missile = false;
	
	public BlockClass(IContext context, Animation animations, int defaultAct , int flag, ImpScene scene) {
		super(context, animations, defaultAct, flag);
		this.scene = scene;
	}
	
	public BlockClass(IContext context, AttributeSet attrs, ImpScene scene) {
		super(context, attrs);
		this.scene = scene;
	}
	
	public Actor createActor(float x, float y){
		return super.createActor(x, y);
	}
	
	/**
	 * Builds a fire hazard through createActor rather than the pool. It is a sensor that starts
	 * with bActive false and turns only when rotated is true, and it stays lit for duration
	 * updates as counted down in updateActor.
	 */
	public Actor createFire(float x, float y, boolean rotated, int duration){
		Actor actor = createActor(x, y);
		actor.changeAction(R.id.item_fire);
		actor.setBound(-23, 23, -60, 60);
		actor.isSensor = true;
		actor.bActive = false;
		actor.isRotated = rotated;
		actor.isFloat = true;
		actor.categoryBits = 18;
		actor.maskBits = 16;
		// Counts updates, not milliseconds: 0 switches the fire off, and a negative value keeps it
		// lit with no countdown.
		actor.duration = duration;
		return actor;
	}
	
	public void getRandomItem(Actor actor){
		// Reward ids come in pairs: 0-1 gun 2, 2-3 gun 3, 4-5 robot, 6-7 rocket, 8-9 freezer,
		// 10-11 light gun, 12-13 flame, 14-15 laser, 16-17 cover and 18-19 an extra life. An actor
		// that is not alive yields nothing.
		if(!actor.isAlive)return;
		
		int rand = 0;
		// At full life or while protected, only weapon rewards 0-15 can come out.
		if(scene.mLife_cnt >= GamePreference.getInstance(scene.mGameActivity).mGameLife || scene.isProtected()){
			rand =(int)(50 * Math.random())%16;
		}else{
			// (int)(10*random) gives 0..9, and mod 6 turns that into 0,1,2,3,4,5,0,1,2,3. So mrand
			// < 4 in 8 of 10 cases, and then a cover or life reward 16-19 is drawn.
			int mrand = (int)(10 *Math.random())%6;
			if(mrand < 4){
				rand =(int)(50* Math.random())%4 + 16;
			}else{
				rand =(int)(50 *Math.random())%16;
			}
		}

		// avoid giving the item the player already has
		switch(scene.playerType){
		// If the draw hits the pair of the weapon in scene.mWeapon, the id moves up one pair. For
		// example, with mWeapon PLAYER_GUN_3 a draw of 3 becomes 5, the robot.
		case ImpScene.PLAYER_GUN_1:{
			if(isDefaultWeapon(rand)){
				rand += 2;
			}
			break;
		}
		// Each transformed form rejects both its own pair and the mWeapon pair and falls back to a
		// fixed other reward. For example, as PLAYER_ROBOT a draw of 5 becomes 6, the rocket, or
		// 12, the flame, when mWeapon is already the rocket.
		case ImpScene.PLAYER_ROBOT:{
			if(rand == 4 || rand == 5 || isDefaultWeapon(rand)){
				rand = scene.mWeapon == ImpScene.PLAYER_ROCKET ? 12 : 6;
			}
			break;
		}
		case ImpScene.PLAYER_ROCKET:{
			if(rand == 6 || rand == 7 || isDefaultWeapon(rand)){
				rand = scene.mWeapon == ImpScene.PLAYER_GUN_FLAME ? 14 : 12;
			}
			break;
		}
		case ImpScene.PLAYER_GUN_2:{
			if(rand == 0 || rand == 1 || isDefaultWeapon(rand)){
				rand = scene.mWeapon == ImpScene.PLAYER_GUN_3 ? 8 : 2;
			}
			break;
		}
		case ImpScene.PLAYER_GUN_3:{
			if(rand == 2 || rand == 3 || isDefaultWeapon(rand)){
				rand = scene.mWeapon == ImpScene.PLAYER_GUN_4 ? 10 : 8;
			}
			break;
		}
		case ImpScene.PLAYER_GUN_4:{
			if(rand == 8 || rand == 9 || isDefaultWeapon(rand)){
				rand = scene.mWeapon == ImpScene.PLAYER_GUN_5 ? 4 : 10;
			}
			break;
		}
		case ImpScene.PLAYER_GUN_5:{
			if(rand == 10 || rand == 11 || isDefaultWeapon(rand)){
				rand = scene.mWeapon == ImpScene.PLAYER_ROBOT ? 6 : 4;
			}
			break;
		}
		case ImpScene.PLAYER_GUN_FLAME:{
			if(rand == 12 || rand == 13 || isDefaultWeapon(rand)){
				rand = scene.mWeapon == ImpScene.PLAYER_GUN_LASER ? 0 : 14;
			}
			break;
		}
		case ImpScene.PLAYER_GUN_LASER:{
			if(rand == 14 || rand == 15 || isDefaultWeapon(rand)){
				rand = scene.mWeapon == ImpScene.PLAYER_GUN_2 ? 2 : 0;
			}
			break;
		}
		// For any other player type the draw is redone as (int)(20*random)%15, which is always
		// 0-14, so neither cover nor a life can come out.
		default:
			rand =(int)(20 *Math.random())%15;
			break;
		}	
		
		// Ammo-style rewards set the mark count equal to the mark number, with a time count of -1.
		// The time-based ones (4-7 and 14-15) instead set a mark count of 0 and a time count of 30
		// or 40.
		switch(rand){
		case 0:
		case 1:{
			scene.performAnimation(R.id.item_gunp_2, R.id.gun_2_jump);
			scene.setMarkCnt(35);
			scene.setTimeCnt(-1);
			scene.setMarkNum(35);
			scene.setMarkType(R.id.mark_bullet);
			break;
		}
		case 2:
		case 3:{
			scene.performAnimation(R.id.item_gunp_3, R.id.gun_3_jump);
			scene.setMarkCnt(20);
			scene.setTimeCnt(-1);
			scene.setMarkNum(20);
			scene.setMarkType(R.id.mark_missile);
			break;
		}
		case 4:
		case 5:{
			scene.performAnimation(R.id.item_robot, robot_1_pieces, ImpScene.PLAYER_ROBOT);
			scene.setMarkCnt(0);
			scene.setTimeCnt(30);
			scene.setMarkNum(30);
			scene.setMarkType(R.id.mark_time);
			break;
		}
		case 6:
		case 7:{
			scene.performAnimation(R.id.item_rocket, robot_2_pieces, ImpScene.PLAYER_ROCKET);
			scene.setMarkCnt(0);
			scene.setTimeCnt(40);
			scene.setMarkNum(40);
			scene.setMarkType(R.id.mark_time);
			break;
		}
		case 8:
		case 9:{
			scene.performAnimation(R.id.item_gunp_freezer, R.id.gun_4_jump);
			scene.setMarkCnt(35);
			scene.setTimeCnt(-1);
			scene.setMarkNum(35);
			scene.setMarkType(R.id.mark_missile);
			break;
		}
		case 10:
		case 11:{
			scene.performAnimation(R.id.item_gunp_light, R.id.gun_5_jump);
			scene.setMarkCnt(35);
			scene.setTimeCnt(-1);
			scene.setMarkNum(35);
			scene.setMarkType(R.id.mark_missile);
			break;
		}
		case 12:
		case 13:{
			scene.performAnimation(R.id.item_gunp_flame, R.id.gun_flame_jump);
			scene.setMarkCnt(35);
			scene.setTimeCnt(-1);
			scene.setMarkNum(35);
			scene.setMarkType(R.id.mark_missile);
			break;
		}
		case 14:
		case 15:{
			scene.performAnimation(R.id.item_laser, robot_2_pieces, ImpScene.PLAYER_GUN_LASER);
			scene.setMarkCnt(0);
			scene.setTimeCnt(40);
			scene.setMarkNum(40);
			scene.setMarkType(R.id.mark_time);
			break;
		}
		// Cover and life rewards leave the mark counters unchanged.
		case 16:
		case 17:{
			scene.performAnimation(R.id.item_cover, R.id.item_cover);
			break;
		}
		case 18:
		case 19:{
			scene.performAnimation(R.id.item_blood, R.id.item_blood);
			scene.onLifePlus();
			break;
		}
		}
	}
	
	/**
	 * Returns true only when rand falls in the id pair of the weapon in scene.mWeapon. For 16-19,
	 * or for a weapon value not listed here, it returns false.
	 */
	public boolean isDefaultWeapon(int rand){
		boolean isDefault = true;
		switch(scene.mWeapon){
		case ImpScene.PLAYER_ROBOT:{
			if(rand != 4 && rand != 5)isDefault= false;
			break;
		}
		case ImpScene.PLAYER_ROCKET:{
			if(rand != 6 && rand != 7)isDefault= false;
			break;
		}
		case ImpScene.PLAYER_GUN_2:{
			if(rand != 0 && rand != 1)isDefault= false;
			break;
		}
		case ImpScene.PLAYER_GUN_3:{
			if(rand != 2 && rand != 3)isDefault= false;
			break;
		}
		case ImpScene.PLAYER_GUN_4:{
			if(rand != 8 && rand != 9)isDefault= false;
			break;
		}
		case ImpScene.PLAYER_GUN_5:{
			if(rand != 10 && rand != 11)isDefault= false;
			break;
		}
		case ImpScene.PLAYER_GUN_FLAME:{
			if(rand != 12 && rand != 13)isDefault= false;
			break;
		}
		case ImpScene.PLAYER_GUN_LASER:{
			if(rand != 14 && rand != 15)isDefault= false;
			break;
		}
		default:
			isDefault =false;
			break;
		}
		
		return isDefault;
	}

	/**
	 * Pops a pooled actor or allocates a new one at (-100, 0), then readies it under the same lock
	 * so two threads cannot take the same actor.
	 */
	public Actor obtainPoolItem(){
		Actor item;
		synchronized(this) {
			if (block_pool.size() > 0) {
				item = block_pool.pop();
			} else {
				item = onAllocatePoolItem();
			}
			onHandleObtainItem(item);
		}
		return item;
	}
	
	@Override
	public void onActorBeginCollision(Actor selfActor, Actor otherActor) {
		super.onActorBeginCollision(selfActor, otherActor);
		// Missile and fire injure only when the hazard is alive, the player is neither dead nor
		// protected, its class-wide flag is clear, and the player has moved more than 50 past
		// scene.injury_posX.
		if(otherActor.actor_class instanceof BodyClass || otherActor.actor_class instanceof GirlClass){
			switch(selfActor.getAction()){
			case R.id.item_missile:
				if(selfActor.isAlive && !scene.flag_dead && !scene.isProtected() && !flag_injury_missile 
						&&scene.player.getX()-scene.injury_posX>50){
					flag_injury_missile = true;
					// With the jetpack the missile is destroyed, and in robot form it counts as a
					// kill. Otherwise the scene takes an injury and the missile stops being alive
					// without changing its animation.
					if(scene.isJetPack() && !scene.isProtected()){
						scene.onItemDestroy();
						selfActor.changeAction(R.id.item_missile_dead);
						selfActor.isAlive = false;
					}else if(scene.playerType == ImpScene.PLAYER_ROBOT){
						  MainGame.soundmanager.playSound(R.raw.zombie_dash);
						  scene.onEnemyKilledPlus();
						  selfActor.isAlive = false;
						  selfActor.changeAction(R.id.item_missile_dead);
					}else{
						scene.onInjury();
						selfActor.isAlive = false;
					}
				}
				break;
			case R.id.item_fire:
				if(selfActor.isAlive && !scene.flag_dead && !scene.isProtected() && !flag_injury_fire && 
						scene.player.getX()-scene.injury_posX>50){
					flag_injury_fire = true;
					// The jetpack or robot form puts the fire out instead of taking an injury.
					if((scene.isJetPack() || scene.playerType == ImpScene.PLAYER_ROBOT) && !scene.isProtected()){
						scene.onItemDestroy();
						selfActor.changeAction(R.id.item_fire_off);
						selfActor.isAlive = false;
					}else{
						scene.onInjury();
						selfActor.isAlive = false;
					}
				}
				break;
			// Opening a box moves scene.injury_posX to the player, so the distance checks suppress
			// injury over the next stretch of running.
			case R.id.item_box:
				selfActor.changeAction(-1);
				scene.injury_posX = scene.getPlayerX();
				getRandomItem(selfActor);
				break;
			case R.id.item_block:
			case R.id.item_block_2:
				// The jetpack and robot outcomes break the block without consulting the flag. Only
				// plain contact is limited by the flag and by ImpScene.INJURY_DISTANCE.
				if(selfActor.isAlive && !scene.flag_dead && !scene.isProtected()){
					if(scene.isJetPack() && !scene.isProtected()){
						scene.onItemDestroy();
						if(selfActor.getAction() == R.id.item_block){
							selfActor.changeAction(R.id.item_block_broken);
						}else{
							selfActor.changeAction(R.id.item_block_2_broken);
						}
						selfActor.isAlive = false;
					}else if(scene.playerType == ImpScene.PLAYER_ROBOT){
						selfActor.isAlive = false;
						MainGame.soundmanager.playSound(R.raw.explosion);
						if(selfActor.getAction() == R.id.item_block){
							selfActor.changeAction(R.id.item_block_broken);
						}else{
							selfActor.changeAction(R.id.item_block_2_broken);
						}
					}else if(!flag_injury_block &&scene.player.getX()-scene.injury_posX>ImpScene.INJURY_DISTANCE){
							flag_injury_block = true;
							scene.onInjury();
							selfActor.isAlive = false;
					}
				}
				break;
			}
		}else if(otherActor.actor_class instanceof GunlightClass){
			switch(selfActor.getAction()){
			case R.id.item_missile:{
				selfActor.changeAction(R.id.item_missile_dead);
				selfActor.isAlive = false;
				scene.onEnemyKilledPlus();
				break;
			}
			case R.id.item_block:
			case R.id.item_block_2:{
				if(otherActor.getAction() == R.id.gun_3_firelight||otherActor.getAction() == R.id.gun_4_bullet
						||otherActor.getAction() == R.id.gun_bomb || otherActor.getAction() == R.id.gun_4_firelight
						||otherActor.getAction() == R.id.gun_lighting_firelight || otherActor.getAction() == R.id.gun_flame_bullet 
						|| otherActor.getAction() == R.id.gun_flame_firelight || otherActor.getAction() == R.id.gun_laser_firelight){
					selfActor.isAlive = false;
					MainGame.soundmanager.playSound(R.raw.bomb,70001);
					Actor bubble = scene.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_BOMB);
					bubble.setPosition(selfActor.getX(), selfActor.getY());
					bubble.changeAction(R.id.bubble_bomb);
					bubble.bActive = true;
					if(selfActor.getAction() == R.id.item_block){
						selfActor.changeAction(R.id.item_block_broken);
					}else{
						selfActor.changeAction(R.id.item_block_2_broken);
					}
				}
				break;
			}
			}
		}
	}

	/**
	 * Leaving contact clears the matching class-wide flag, so the next contact of that kind can
	 * injure again.
	 */
	@Override 
	public void onActorEndCollision(Actor selfActor, Actor otherActor) {
		super.onActorEndCollision(selfActor, otherActor);
		switch(selfActor.getAction()){
		case R.id.item_missile:
			flag_injury_missile = false;
			break;
		case R.id.item_block:
		case R.id.item_block_2:
			flag_injury_block = false;
			break;
		case R.id.item_fire:
			flag_injury_fire = false;
			break;
		}
	}
	
	public Actor onAllocatePoolItem() {
		return createActor(-100, 0);
	}
	
	/**
	 * Mark the actor to reuse.
	 */
	protected void onHandleRecycleItem(Actor item) {
		// Resets every per-use field and parks the actor at (-1000, 0), hidden and not updated.
		item.isRotated = false;
		item.actor_class = null;
		item.isFloat = false;
		item.bActive = false;
		item.setVisible(false);
		item.setUpdateble(false);
		item.mRecycled = true;
		item.isAlive = false;
		item.isBullet = false;
		item.isAlways = false;
		item.a = 0;
		item.setPosition(-1000, 0);
		item.clearAnimation();
		// for gc
		Body body = item.getBodyData();
		item.setBodyData(null);
		if (body != null) {
			body.setUserData(null);
		}
	}

	/**
	 * Mark the actor to reuse.
	 */
	public void recyclePoolItem(Actor item) {
		// A null item fails before any reset. A valid one is reset and pushed under the lock.
		synchronized (this) {
			if (item == null) {
				throw new IllegalArgumentException(
						"Cannot recycle null item!");
			}
			onHandleRecycleItem(item);
			block_pool.push(item);
		}
	}

	/**
	 * Claims the actor for this class and revives it. A layer is attached only when the actor has
	 * none, since the reset here does not remove it.
	 */
	protected void onHandleObtainItem(Actor item){
		item.actor_class = this;
		item.mRecycled = false;
		
		item.isAlive = true;
		item.setVisible(true);
		item.setUpdateble(true);
		
		if(item.getLayer() == null){
			scene.getMap().physics_layer.addActor(item);
		}
	}
	
	@Override
	public void release(Actor item){
		// The mRecycled check stops an actor that updateActor already recycled from being pushed
		// onto the pool a second time.
		if(!item.mRecycled){
			recyclePoolItem(item);
		}
		super.release(item);
	}
	
	@Override
	public void updateActor(Actor actor, long dt){
		
		super.updateActor(actor, dt);
		
		// Activation and recycling hinge on scene.isOnScreen. The physics layer activates an actor
		// when it comes on screen. Once it is active and off screen, its bound-actor link is
		// cleared and it goes back to the pool.
		if(!actor.isActived() && scene.isOnScreen(actor)){
			((PhysicsLayer)actor.getLayer()).active(actor);
		}
		if(actor.isActived() && !scene.isOnScreen(actor)){
			if(actor.getBoundActor() != null){
				actor.setBoundActor(null);
			}
			if(!actor.mRecycled){
				recyclePoolItem(actor);
			}
		}
		Body body = actor.getBodyData();
		
		switch(actor.getAction()){
		case R.id.item_block:
			// Blocks and missiles within ImpScene.ITEM_DISTANCE of scene.item_posX break, whatever
			// the player does.
			if(Math.abs(actor.getX() - scene.item_posX)<ImpScene.ITEM_DISTANCE){
				actor.isAlive = false;
				actor.changeAction(R.id.item_block_broken);
			}
			break;
		case R.id.item_block_2:
			if(Math.abs(actor.getX() - scene.item_posX)<ImpScene.ITEM_DISTANCE){
				actor.isAlive = false;
				actor.changeAction(R.id.item_block_2_broken);
			}
			break;
		case R.id.item_missile:
			if(body != null){				
				// constant leftward velocity
				float speed = -20;
				mVector2.set(speed,0);
				body.setLinearVelocity(mVector2);
				actor.setPosition(body.getPosition().x * ImpScene.BOX_RATIO, body.getPosition().y * ImpScene.BOX_RATIO);
			}
			if(Math.abs(actor.getX() - scene.item_posX)<ImpScene.ITEM_DISTANCE){
				actor.isAlive = false;
				actor.changeAction(R.id.item_missile_dead);
			}
			break;
		case R.id.item_bullet:
			if(body != null){
				// Each update lowers the bullet body's angle by 0.5 radians and draws the sprite
				// 10 units above the body.
				actor.a = body.getAngle();
				body.setTransform(body.getPosition(), actor.a - 0.5f);
				float offset_y = 10;
				actor.setPosition(body.getPosition().x * ImpScene.BOX_RATIO, body.getPosition().y * ImpScene.BOX_RATIO + offset_y);
			}
			break;
		case R.id.item_fire:
			if(body != null){
				actor.a = body.getAngle();
				// A rotated fire turns by 0.05 radians per update.
				if(actor.isRotated){
					body.setTransform(body.getPosition(), actor.a + 0.05f);
				}
				actor.setPosition(body.getPosition().x * ImpScene.BOX_RATIO, body.getPosition().y * ImpScene.BOX_RATIO);
			}
			// Counts down by one per update. With duration 100 the fire stays on for 100 updates,
			// then switches to item_fire_off.
			if(actor.duration > 0){
				if(actor.getAction() != R.id.item_fire){
					actor.changeAction(R.id.item_fire);
				}
				actor.duration--;
			}else if(actor.duration == 0){
				if(actor.getAction() != R.id.item_fire_off){
					actor.changeAction(R.id.item_fire_off);
				}
				// When this fire goes out, it relights a spent bound partner for 100 updates, so
				// two linked fires can take turns burning.
				if(actor.getBoundActor() != null){
					if(actor.getBoundActor().duration == 0){
						actor.getBoundActor().duration = 100;
						actor.getBoundActor().changeAction(R.id.item_fire);
					}
				}
			}
			break;
		}
	}
}
