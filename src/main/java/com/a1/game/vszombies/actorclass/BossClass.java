/*
 * Runs the boss and its attached parts. Two stack pools hold body actors (first animation) and
 * part actors (second animation), chosen by a bossType constant stored on each actor. A live
 * GunlightClass shot that hits deals damage through scene.onBossInjury according to the shot's
 * action, may spawn a bomb bubble, and starts a red tint. updateActor runs the state machine kept
 * in scene.mbossState: sleep until on screen, then hover near the player while active, then move
 * away while escaping and recycle once far enough. Each frame, parts are placed relative to
 * scene.boss or to their bound actor. The counters and movement offsets are fields of the class,
 * so every actor it updates shares them.
 */
package com.a1.game.vszombies.actorclass;

import com.a1.game.act.ActScene;
import com.a1.game.act.Actor;
import com.a1.game.act.ActorClass;
import com.a1.game.vszombies.ImpScene;
import com.a1.game.vszombies.MainGame;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.interfaces.IContext;
import com.yzy.zombiedash.R;

import java.util.Stack;

public class BossClass extends ActorClass {

	/**
	 * Values of scene.mbossState.
	 */
	public static final int STATE_ACTIVE=70001;
	public static final int STATE_ESCAPE=70002;
	public static final int STATE_SLEEP=70003;
	
	/**
	 * Pool selectors, also stored in actor.bossType so recyclePoolItem returns each actor to the
	 * stack it came from.
	 */
	public static final int BOSS_BODY=61001;
	public static final int BOSS_PART=61002;
	/**
	 * Boss-to-player x gap captured when the boss wakes; active and escape positions add deltaX to
	 * it.
	 */
	public float distance;
	/**
	 * Incremented once per updateActor call for any actor of this class, so the 500-call periods
	 * count body and part updates together.
	 */
	int updateCount=0;
	/**
	 * Frames of red tint left. Each hit sets it to 30.
	 */
	int injuryTime=0;
	/**
	 * Missiles still to launch in the current arm attack.
	 */
	int missileCnt=0;
	
	/**
	 * deltaX and deltaY are accumulated offsets; stepX and stepY are what each call adds to them.
	 */
	public float deltaX=0;
	public float stepX=1.0f;
	public float deltaY=0;
	public float stepY=0.3f;
	/**
	 * Reused as the Box2D target position for setTransform.
	 */
	public Vector2 mVector2=new Vector2();
	public Stack<Actor> boss_body_pool = new Stack<Actor>();
	public Stack<Actor> boss_part_pool = new Stack<Actor>();
	ImpScene scene;
	
	public Animation animation2;
	public BossClass(IContext context,Animation animation1,
			Animation animation2, int defaultAct, int flag,ImpScene scene) {
		super(context, animation1,defaultAct, flag);
		this.scene=scene;
		this.animation2=animation2;
	
	}

	/**
	 * Picks the stack for bossType, then pops from it or allocates an actor with the matching
	 * animation.
	 */
	public Actor obtainPoolItem(int bossType) {
		Actor item = null;
		synchronized (this) {
			Stack<Actor> pool=null;
			switch (bossType){
			case BOSS_BODY:
				pool=boss_body_pool;
				break;
			case BOSS_PART:
				pool=boss_part_pool;
				break;
			}
			if (pool.size() > 0) {
				
				item = pool.pop();
			} else {
				item = onAllocatePoolItem(bossType);
			}

			onHandleObtainItem(item,bossType);
		}
		return item;
	}

	public void onActorBeginCollision(Actor selfActor, Actor otherActor) {
		super.onActorBeginCollision(selfActor, otherActor);
		
		
	}
	@Override
	public void onActorBeginCollision(Actor selfActor, Actor otherActor, int selfFixtureTag,
			int otherFixtureTag) {
		super.onActorBeginCollision(selfActor, otherActor, selfFixtureTag, otherFixtureTag);
		// Marking the shot dead means later contacts with it are ignored. A hit by a shot whose
		// action is not listed below still resets the tint and kills the shot, but deals no
		// damage.
		if (otherActor.isAlive && otherActor.actor_class instanceof GunlightClass){
			injuryTime=30;
			otherActor.isAlive=false;
			Actor bubble;
			// Damage per shot: flame 6, gun 1 and gun 2 give 1, gun 3 and gun 4 give 3, bomb,
			// freezer and lighting give 5, laser gives 7. Gun 2, gun 3, gun 4 and freezer shots
			// also get action 0, and explosive kinds show a bomb bubble 100 px right of the shot.
			switch (otherActor.getAction()){
			case R.id.gun_flame_firelight:
			case R.id.gun_flame_bullet:
				MainGame.soundmanager.playSound(R.raw.bomb,70001);
				bubble=scene.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_BOMB);
				bubble.setPosition(otherActor.getX()+100, otherActor.getY());
				bubble.changeAction(R.id.bubble_bomb);
				bubble.bActive=true;
				scene.onBossInjury(6);
				// flame shots stay alive after a hit
				otherActor.isAlive=true;
				break;
			case R.id.gun_1_firelight:
				scene.onBossInjury(1);
				break;
			case R.id.gun_2_firelight:
				otherActor.changeAction(0);
				scene.onBossInjury(1);
				break;
			case R.id.gun_3_firelight:
				MainGame.soundmanager.playSound(R.raw.bomb,70001);
				bubble=scene.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_BOMB);
				bubble.setPosition(otherActor.getX()+100, otherActor.getY());
				bubble.changeAction(R.id.bubble_bomb);
				bubble.bActive=true;
				otherActor.changeAction(0);
				scene.onBossInjury(3);
				break;
			case R.id.gun_4_bullet:
				otherActor.changeAction(0);
				scene.onBossInjury(3);
				break;
			case R.id.gun_bomb:
				MainGame.soundmanager.playSound(R.raw.bomb,70001);
				bubble=scene.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_BOMB);
				bubble.setPosition(otherActor.getX()+100, otherActor.getY());
				bubble.changeAction(R.id.bubble_bomb);
				bubble.bActive=true;
				scene.onBossInjury(5);
				break;
			case R.id.gun_freezer_bullet:
				MainGame.soundmanager.playSound(R.raw.bomb,70001);
				bubble=scene.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_BOMB);
				bubble.setPosition(otherActor.getX()+100, otherActor.getY());
				bubble.changeAction(R.id.bubble_bomb);
				bubble.bActive=true;
				otherActor.changeAction(0);
				scene.onBossInjury(5);
				break;
			case R.id.gun_lighting_firelight:
				MainGame.soundmanager.playSound(R.raw.bomb,70001);
				bubble=scene.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_BOMB);
				bubble.setPosition(otherActor.getX()+100, otherActor.getY());
				bubble.changeAction(R.id.bubble_bomb);
				bubble.bActive=true;
				scene.onBossInjury(5);
				break;
			case R.id.gun_laser_firelight:
				MainGame.soundmanager.playSound(R.raw.bomb,70001);
				bubble=scene.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_BOMB);
				bubble.setPosition(otherActor.getX()+100, otherActor.getY());
				bubble.changeAction(R.id.bubble_bomb);
				bubble.bActive=true;
				scene.onBossInjury(7);
				break;
			}
		}
	}

	public void onActorEndCollision(Actor selfActor, Actor otherActor) {
		super.onActorEndCollision(selfActor, otherActor);
		if (otherActor.actor_class instanceof ZombieClass){
		}
	}
	
	@Override
	public void onActorEndCollision(Actor selfActor, Actor otherActor, int selfFixtureTag, int otherFixtureTag) {
		super.onActorEndCollision(selfActor, otherActor, selfFixtureTag, otherFixtureTag);
	
	}

	/**
	 * An unknown type yields null.
	 */
	public Actor onAllocatePoolItem(int bossType) {
		Actor actor;
		
			switch (bossType){
			case BOSS_BODY:
				actor=new Actor(mContext,animation);
				break;
			case BOSS_PART:
				actor=new Actor(mContext,animation2);
				break;
			default:
				actor=null;
				break;
			
			}
			return actor;
		
	}
	
	protected void onHandleObtainItem(Actor item,int bossType) {
		
		item.mRecycled = false;
		item.isAlive=true;
		item.setVisible(true);
		item.bossType=bossType;
		item.actor_class = this;
		if (item.getLayer() == null) {
			scene.getMap().physics_layer.addActor(item);
		}
	}

	/**
	 * Clearing the offset and bound actor lets a reused part start unattached.
	 */
	protected void onHandleRecycleItem(Actor item) {
		
		item.actor_class=null;
		item.bActive=false;
		item.setVisible(false);
		
		item.mRecycled = true;
		item.isAlive=false;
		item.setOffsetPos(0, 0);
		item.setBoundActor(null);
		
	}

	public void recyclePoolItem(Actor item) {
		synchronized (this) {
			if (item == null) {
				throw new IllegalArgumentException(
						"Cannot recycle null item!");
			}
			onHandleRecycleItem(item);
			// An actor whose bossType is neither constant is not pushed onto either stack.
			switch (item.bossType){
			case BOSS_BODY:
				boss_body_pool.push(item);
				break;
			case BOSS_PART:
				boss_part_pool.push(item);
				break;
			}
		}
	}
	public void release(Actor actor) {
		
		if (!actor.mRecycled) {
			
			
			recyclePoolItem(actor);
	
		}
		super.release(actor);
	}

	public void updateActor(Actor actor, long dt) {
		super.updateActor(actor, dt);
		// After death only the inherited update runs.
		if (scene.flag_dead) return;
		
		updateCount++;
		// On every 500th call, while life is above 10 and the boss is active, the arm attacks and
		// queues one missile.
		if (updateCount%500==0 && scene.mbossLife>10 && scene.mbossState==STATE_ACTIVE){
			scene.mboss_armActor.changeAction(R.id.boss_arm_attack);
			missileCnt=1;
		}
		
		if (scene.mbossState==STATE_SLEEP){
			// Example: boss at x 1500 and player at 1000 gives distance 500.
			if (scene.isOnScreen(scene.boss)){
				scene.mbossState=STATE_ACTIVE;
				distance=scene.boss.getX()-scene.getPlayerX();
				
			}
		}
		
		// Checked for every actor of this class. While escaping, each one is recycled on its own
		// update once the boss is over 1300 px ahead or over 200 px higher in y. The blood mark is
		// recycled with it, and the body's user data is cleared.
		if (scene.boss.getX()-scene.getPlayerX()>1300 ||scene.boss.getY()-scene.getPlayerY()>200){
			if (scene.mbossState==STATE_ESCAPE){
				if (!scene.markBossBlood.mRecycled){
					scene.mMarkClass.recyclePoolItem(scene.markBossBlood);
				}
				if (!actor.mRecycled ){
					recyclePoolItem(actor);
					Body body=actor.getBodyData();
					if (body!=null){
						body.setUserData(null);
					}
				}
			}
		}
		// Every 500th call with life above 50 spawns a zombie 60 px left of and 30 px below the
		// boss.
		if (updateCount%500==0 && scene.mbossLife>50){
			scene.mRoadManager.createZombie(scene.boss.getX()-60,scene.boss.getY()-30,0,false);
		}
		if (injuryTime>0){
			
				actor.red=1.5f;
				injuryTime--;
		}else{
			actor.red=1;
			actor.alpha=1;
		}
		Body body=actor.getBodyData();
		
		switch (actor.getAction()){
		// deltaY grows by 13 per call, for example 0, 13, 26, so the broken body moves steadily
		// from 120 px less than the camera y, and the boss body is moved to match.
		case R.id.boss_body_broken:
			if (body!=null){
				
					stepY=13.0f;
					deltaY+=stepY;
					actor.setPosition(actor.getX(),
							scene.getCamera().getY()-120.f+deltaY);
					mVector2.set((actor.getX())/ActScene.BOX_RATIO,
							(actor.getY())/ActScene.BOX_RATIO);
					scene.boss.getBodyData().setTransform(mVector2, 0);
			}
		
			
			break;
		case R.id.boss_body:
			if (body!=null){
				switch (scene.mbossState){
				case STATE_ACTIVE:
					
					// stepX becomes +1.1 within 200 px of the player and -1.1 beyond 400, so the
					// boss drifts between those gaps. deltaY turns at -50 and 100, moving 0.3 per
					// call.
					if (actor.getX()-scene.getPlayerX()<200){
						stepX=1.1f;
					}
					if (actor.getX()-scene.getPlayerX()>400){
						stepX=-1.1f;
					}
					deltaX+=stepX;
					if (deltaY<-50){
						stepY=0.3f;
					}
					if (deltaY>100){
						stepY=-0.3f;
					}
					deltaY+=stepY;
					actor.setPosition(scene.getPlayerX()+distance+deltaX,scene.getCamera().getY()-120+deltaY);
					mVector2.set((actor.getX())/ActScene.BOX_RATIO,
							(actor.getY())/ActScene.BOX_RATIO);
					scene.boss.getBodyData().setTransform(mVector2, 0);
					break;
				case STATE_ESCAPE:
					
					// Moves away 2.8 px per call in x and keeps y; the far-distance check above
					// then recycles it.
					stepX=2.8f;
					deltaX+=stepX;
					actor.setPosition(scene.getPlayerX()+distance+deltaX,actor.getY());
					mVector2.set((actor.getX())/ActScene.BOX_RATIO,
							(actor.getY())/ActScene.BOX_RATIO);
					scene.boss.getBodyData().setTransform(mVector2, 0);
					break;
				case STATE_SLEEP:
					
					
					break;
				}
			}
			break;
		case R.id.boss_arm:
		case R.id.boss_arm_broken:
			
			if (scene.boss!=null){
				actor.setPosition(scene.boss.getX()-0,
						scene.boss.getY()+60);
			}
			
			break;
		case R.id.boss_arm_attack:
			// Frame 3 may last several updates, so missileCnt limits the launch to one missile per
			// attack.
			if (actor.getFrameId()==3){
				if (missileCnt>0){
					scene.createMissile(actor.getX()-10, 20+actor.getY());
					missileCnt--;
				}
			}
			if (scene.boss!=null){
				actor.setPosition(scene.boss.getX()-0,
						scene.boss.getY()+60);
			}
			break;
		case R.id.boss_light:
			if (scene.boss!=null){
				actor.setPosition(scene.boss.getX()-130,
						47+scene.boss.getY());
			}
			break;
		// Holes follow their bound actor plus a per-actor offset; recycling resets both.
		case R.id.boss_hole:
		case R.id.boss_fire_hole:
			Actor boundActor = actor.getBoundActor();
			if (boundActor!=null)
				actor.setPosition(boundActor.getX()+actor.offsetX, boundActor.getY()+actor.offsetY);
			break;
		case R.id.boss_platform:
		case R.id.boss_platform_broken:
			if (scene.boss!=null){
				actor.setPosition(scene.boss.getX()-64,
						scene.boss.getY()-15);
			}
			break;
		}
	}

}
