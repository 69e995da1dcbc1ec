/*
 * Runs the zombie and monster enemies: four kinds of actor are kept in per-kind stacks, handed out
 * by createZombie through obtainPoolItem and returned by recyclePoolItem, which also detaches the
 * physics body and hides the actor. Each frame updateActor copies the body position onto the actor
 * and moves it through a small state machine: waiting until the camera comes near, playing a spawn
 * animation, then running at a random speed and turning round when blocked. The collision
 * callbacks decide whether a running enemy is shot, stomped, or injures the player. They share the
 * scratch vector mVector2 and the class-wide flag_injury with the other methods, and an active
 * enemy whose action is cleared to zero or which leaves the screen is recycled in a later update.
 */
package com.a1.game.vszombies.actorclass;

import android.util.AttributeSet;

import com.a1.game.act.ActScene;
import com.a1.game.act.Actor;
import com.a1.game.act.ActorClass;
import com.a1.game.act.PhysicsLayer;
import com.a1.game.vszombies.ImpScene;
import com.a1.game.vszombies.MainGame;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.interfaces.IContext;
import com.yzy.zombiedash.R;

import java.util.Stack;

public class ZombieClass extends ActorClass {

	/**
	 * Kind codes stored in Actor.zombieType; each selects one pool, one animation set and one run
	 * action (ZOMBIE_1 and ZOMBIE_3 use animation2, ZOMBIE_2 and ZOMBIE_4 use animation).
	 */
	public static final int ZOMBIE_1= 20001;
	public static final int ZOMBIE_2= 20002;
	public static final int ZOMBIE_3= 20003;
	public static final int ZOMBIE_4= 20004;
	float x=350,y=10;
	/**
	 * Shared by every zombie of this class, not kept per actor: once a side contact sets it, no
	 * zombie can injure the player again until onActorEndCollision sees the player or girl body
	 * separate.
	 */
	boolean flag_injury;
	/**
	 * Scratch vector reused for every velocity change, so no Vector2 is allocated per frame; its
	 * contents only hold until the next set call.
	 */
	public Vector2 mVector2=new Vector2();
	/**
	 * One LIFO pool per kind; recyclePoolItem pushes by zombieType and obtainPoolItem pops, so an
	 * actor goes back to the pool of its own kind.
	 */
	public Stack<Actor> zombie_1_pool = new Stack<Actor>();
	public Stack<Actor> zombie_2_pool = new Stack<Actor>();
	public Stack<Actor> zombie_3_pool = new Stack<Actor>();
	public Stack<Actor> zombie_4_pool = new Stack<Actor>();
	ImpScene scene;
	public Animation animation2;
	public ZombieClass(IContext context, AttributeSet parser,ImpScene scene) {
		super(context, parser);
		flag_injury=false;
		this.scene=scene;
		// The animation2 attribute is optional; the -1 default means it is absent and animation2
		// stays null, which matters when ZOMBIE_1 or ZOMBIE_3 actors are allocated.
		int anim2ResId = parser.getAttributeResourceValue(null, "animation2", -1);
		if (anim2ResId != -1) {
			animation2 = Animation.loadResource(context, anim2ResId);
		}
	}

	public ZombieClass(IContext context,Animation animation,int defaultAct,int flag,Animation animation2,ImpScene scene){
		super(context,animation,defaultAct,flag);
		this.scene=scene;
		this.animation2=animation2;
	}
	@Override
	public Actor createActor(final int[] params, final int offset,
			final int[] zones, Object class_params) {
		// Builds an unpooled actor from the main animation; pooled enemies come from
		// onAllocatePoolItem instead.
		Actor actor = new Actor(mContext, animation);
		actor.id = R.id.player;
		actor.isAlive = true;
		initActor(actor, params, offset, zones, class_params);
		return actor;
	}

	/**
	 * Called when the spawn animation reaches its trigger frame: it picks the run action for the
	 * actor's kind and a horizontal speed of 5 to 9 in the facing direction. For a random value of
	 * 0.73, (int)(10*0.73) is 7 and 7%5 is 2, so the right-facing speed is 5 + 2 = 7.
	 */
	public void createRandomZombie(Actor actor,int roadType) {
		int a=(int)(2*Math.random());
		Body body=actor.getBodyData();
		switch(actor.zombieType){
		case ZombieClass.ZOMBIE_1:actor.changeAction(R.id.monster_2_run);
		break;
		case ZombieClass.ZOMBIE_2:actor.changeAction(R.id.zombie_2_run);
		break;
		case ZombieClass.ZOMBIE_3:actor.changeAction(R.id.monster_1_run);
		break;
		case ZombieClass.ZOMBIE_4:actor.changeAction(R.id.zombie_1_run);
		default:
			break;
		}
		
		if(actor.direction==1){		
		int uVelocity=5+(int)(10*Math.random())%5;
		mVector2.set(uVelocity, 0.f);
		if (body != null) {
			body.setLinearVelocity(mVector2);
		}}
		else {
			// The minus applies before the remainder and Java's remainder keeps the sign of the
			// dividend, so 7 gives -7%5 - 5 = -2 - 5 = -7, a range of -5 to -9.
			int uVelocity=-(int)(10*Math.random())%5-5;
			mVector2.set(uVelocity, 0.f);
			if (body != null) {
				body.setLinearVelocity(mVector2);
			}
		}
		
	}
	public Actor createZombie(float x,float y,int type){
		// A reused actor may still have a body; its user data is cleared and refence decremented
		// before the scene registers the actor again, and it is only added to the physics layer
		// when it has no layer yet.
		Actor actor=obtainPoolItem(type);
		if(actor!=null){
		actor.setPosition(x, y);
		actor.setVisible(true);
		if(actor.getBodyData()!=null){
			actor.getBodyData().setUserData(null);
			actor.refence--;
		}
		scene.addDynamicZombie(actor);
		if(actor.getLayer()==null){
		scene.getMap().physics_layer.addActor(actor);
		}
		}
    	return actor;
	}
	@SuppressWarnings("incomplete-switch")
	public Actor obtainPoolItem(final int type) {
		Stack<Actor> pool;
		Actor item;
		// Holding the same lock as recyclePoolItem makes the pop-or-allocate step and the reset in
		// onHandleObtainItem one unit against concurrent recycling.
		synchronized (this) {
			switch (type) {
			case ZOMBIE_1:
				pool = zombie_1_pool;
				break;
			case ZOMBIE_2:
				pool = zombie_2_pool;
				break;
			case ZOMBIE_3:
				pool = zombie_3_pool;
				break;
			case ZOMBIE_4:
				pool = zombie_4_pool;
				break;
			// An unrecognised type draws from the ZOMBIE_1 pool.
			default:
				pool = zombie_1_pool;
				break;
			}
			if (pool.size() > 0)
				item = pool.pop();
			else
				item = onAllocatePoolItem(type);
			onHandleObtainItem(item);
		}
		return item;
	}

	@Override
	public void onActorBeginCollision(Actor selfActor, Actor otherActor) {
		super.onActorBeginCollision(selfActor, otherActor);
	}

	@Override
	public void onActorBeginCollision(Actor selfActor, Actor otherActor,
			int selfFixtureTag, int otherFixtureTag) {
		super.onActorBeginCollision(selfActor, otherActor, selfFixtureTag, otherFixtureTag);
		
		// Beyond the base handling, only running enemies react; spawning, waiting or dying actions
		// ignore every contact.
		if(selfActor.getAction()==R.id.zombie_1_run||selfActor.getAction()==R.id.zombie_2_run
				|| selfActor.getAction()==R.id.monster_1_run||selfActor.getAction()==R.id.monster_2_run){
		// Contacts with anything but the player or girl body are checked for shots; player and
		// girl contacts go to the stomp and injury branches below.
		if(!(otherActor.actor_class instanceof BodyClass)&&!(otherActor.actor_class instanceof GirlClass)){
			if (otherActor.actor_class instanceof GunlightClass && selfActor.isAlive) {
			
			// A shot counts as a kill and starts the death animation before the shot type decides
			// the effects.
			scene.onEnemyKilledPlus();
			switch(selfActor.getAction()){
			case R.id.zombie_1_run:selfActor.changeAction(R.id.zombie_dead);break;
			case R.id.monster_1_run:selfActor.changeAction(R.id.monster_dead);break;
			case R.id.monster_2_run:selfActor.changeAction(R.id.monster_dead);break;
		    case R.id.zombie_2_run:selfActor.changeAction(R.id.zombie_dead);break;
	    	default:break;
			}
						// gun_1 and gun_2 shots leave the switch and reach the shared flash effect
						// after it, while every other listed case returns early with its own
						// effects; gun_1 shots are not recycled here.
						switch(otherActor.getAction()){
			case R.id.gun_1_firelight:
				break;
			case R.id.gun_2_firelight:
				scene.mGunlightClass.recyclePoolItem(otherActor);
				break;
			case R.id.gun_bomb:
				scene.mGunlightClass.recyclePoolItem(otherActor);
				// a bomb explodes like the gun 3 shot
			case R.id.gun_3_firelight:{
				MainGame.soundmanager.playSound(R.raw.bomb,70001);
				selfActor.isAlive = false;
				Actor actor1 = scene.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_BOMB);
				actor1.setPosition(selfActor.getX(), selfActor.getY());
				actor1.changeAction(R.id.bubble_bomb);
				actor1.bActive = true;
				
				Actor actor2 = scene.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_ZOMBIE_FLASH);
				actor2.setPosition(selfActor.getX(), selfActor.getY());
				actor2.changeAction(R.id.bubble_zombie_flash);
				actor2.bActive = true;
				return;
			}
			case R.id.gun_4_firelight:
			case R.id.gun_4_bullet:{
				MainGame.soundmanager.playSound(R.raw.explosion);
				selfActor.isAlive = false;
				Actor actor1 = scene.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_BOMB);
				actor1.setPosition(selfActor.getX(), selfActor.getY());
				// The explosion takes a bubble from the BUBBLE_BOMB pool but plays the
				// bubble_bullet animation on it.
				actor1.changeAction(R.id.bubble_bullet);
				actor1.bActive = true;
				scene.mGunlightClass.recyclePoolItem(otherActor);
				
				Actor actor2 = scene.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_ZOMBIE_FLASH);
				actor2.setPosition(selfActor.getX(), selfActor.getY());
				actor2.changeAction(R.id.bubble_zombie_flash);
				actor2.bActive = true;
				return;
			}
			case R.id.gun_freezer_firelight:
			case R.id.gun_freezer_bullet:{
				// Action 0 makes a later updateActor recycle the zombie, since it recycles any
				// active actor whose action is zero or below; the freezer bubble stands in for it
				// on screen.
				selfActor.changeAction(0);
				selfActor.isAlive = false;
				Actor actor1 = scene.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_FREEZ);
				actor1.setPosition(selfActor.getX(), selfActor.getY());
				actor1.changeAction(R.id.bubble_freezer);
				actor1.bActive = true;
				return;
			}
			case R.id.gun_lighting_firelight:{
				selfActor.changeAction(0);
				selfActor.isAlive = false;
				Actor actor = scene.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_FREEZ);
				actor.setPosition(selfActor.getX(), selfActor.getY());
				actor.bActive = true;
				// Each of the four road-type values picks its own lightning animation; any other
				// value leaves the bubble with the action it had when it came from the pool.
				switch(scene.mRoadType){
				case 10000:actor.changeAction(R.id.bubble_light_1);break;
				case 10001:actor.changeAction(R.id.bubble_light_3);break;
				case 10002:actor.changeAction(R.id.bubble_light_2);break;
				case 10003:actor.changeAction(R.id.bubble_light_4);break;
				default:break;
				}
				return;
			}
			default:
				return;
			}
			// Reached only from gun_1 and gun_2 shots.
			selfActor.isAlive = false;
			Actor actor1 = scene.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_ZOMBIE_FLASH);
			actor1.setPosition(selfActor.getX(), selfActor.getY());
			actor1.changeAction(R.id.bubble_zombie_flash);
			actor1.bActive = true;
			}
		}else if((selfFixtureTag==ActScene.DIR_TOP&&otherFixtureTag==ActScene.DIR_BOTTOM)||
				otherActor.getAction()==R.id.robot_run||otherActor.getAction()==R.id.robot_jump
				||otherActor.getAction()==R.id.girl_robot_run||otherActor.getAction()==R.id.girl_robot_jump){
			// Stomp case: this zombie's top fixture touching the other's bottom, or any contact
			// with a running or jumping robot. The sound plays before the checks, so it also plays
			// for contacts that end up doing nothing.
			MainGame.soundmanager.playSound(R.raw.zombie_dash);
			Body body = otherActor.getBodyData();
			if(!selfActor.isAlive||body==null)
				return;
			// A negative vertical velocity on the player body cancels the kill; only zero or
			// positive y velocity counts.
			if(body.getLinearVelocity().y<0)
				return;
			selfActor.isAlive = false;
			switch(selfActor.getAction()){
			case R.id.zombie_1_run:selfActor.changeAction(R.id.zombie_dead);break;
			case R.id.monster_1_run:selfActor.changeAction(R.id.monster_dead);break;
			case R.id.monster_2_run:selfActor.changeAction(R.id.monster_dead);break;
			case R.id.zombie_2_run:selfActor.changeAction(R.id.zombie_dead);break;
			default:break;
			}
			
			scene.onEnemyKilledPlus();
			// PLAYER_ROBOT and the jetpack get no bounce.
			if (body != null&&scene.playerType!=ImpScene.PLAYER_ROBOT&&!scene.isJetPack()) {
				// Keeps the player's horizontal speed and sets the vertical speed to -5 as the
				// bounce.
				mVector2.set(body.getLinearVelocity().x, -5.f);
				body.setLinearVelocity(mVector2);
			}
		}else if(selfActor.isAlive&&!scene.flag_dead&&!flag_injury&&otherFixtureTag==ActScene.DIR_MID
				&&scene.player.getX()-scene.injury_posX>50){
			// Side hit on the mid fixture while no injury is pending and the player is more than
			// 50 past injury_posX; flag_injury is set first, so this branch runs once per contact
			// whichever case follows.
			flag_injury = true;
			// An unprotected jetpack absorbs the hit: the item is destroyed and the zombie dies
			// without counting as a kill.
			if(scene.isJetPack()&&!scene.isProtected()){
				scene.onItemDestroy();
				switch(selfActor.getAction()){
				case R.id.zombie_1_run:selfActor.changeAction(R.id.zombie_dead);break;
				case R.id.monster_1_run:selfActor.changeAction(R.id.monster_dead);break;
				case R.id.monster_2_run:selfActor.changeAction(R.id.monster_dead);break;
				case R.id.zombie_2_run:selfActor.changeAction(R.id.zombie_dead);break;
				default:break;
				}
				selfActor.isAlive=false;
			}
			else if(scene.getPlayerLinearY()==0){
				scene.onInjury();
			}
			else if(scene.getPlayerLinearY()>0){
				MainGame.soundmanager.playSound(R.raw.zombie_dash);
				selfActor.isAlive = false;
				scene.onEnemyKilledPlus();
				Body body = otherActor.getBodyData();
				if (body != null&&scene.playerType!=ImpScene.PLAYER_ROBOT&&!scene.isJetPack()) {
					mVector2.set(body.getLinearVelocity().x, -5.f);
					body.setLinearVelocity(mVector2);
				}
				switch(selfActor.getAction()){
				case R.id.zombie_1_run:selfActor.changeAction(R.id.zombie_dead);break;
				case R.id.monster_1_run:selfActor.changeAction(R.id.monster_dead);break;
				case R.id.monster_2_run:selfActor.changeAction(R.id.monster_dead);break;
				case R.id.zombie_2_run:selfActor.changeAction(R.id.zombie_dead);break;
				default:break;
				}
			}
			
		}
		
		}
	}
	@Override
	public void onActorEndCollision(Actor selfActor, Actor otherActor) {
		super.onActorEndCollision(selfActor, otherActor);
		// Leaving contact with the player or girl clears flag_injury, which re-enables the
		// side-hit branch for all zombies.
		if(otherActor.actor_class instanceof BodyClass||otherActor.actor_class instanceof GirlClass){
			if(flag_injury)
			flag_injury=false;
		}
	}
	/**
	 * Creates a fresh sensor actor for a kind when its pool is empty; it starts inactive and
	 * alive, and updateActor activates it once it is on screen.
	 */
	public Actor onAllocatePoolItem(int type) {
		Actor actor=null;
	     
        switch(type){
		case ZOMBIE_1: actor=new Actor(mContext,animation2);actor.changeAction(R.id.monster_2_run);
		actor.zombieType=ZOMBIE_1;
		break;
		case ZOMBIE_2: actor=new Actor(mContext,animation);actor.changeAction(R.id.zombie_2_run);
		actor.zombieType=ZOMBIE_2;
		break;
		case ZOMBIE_3: actor=new Actor(mContext,animation2);actor.changeAction(R.id.monster_1_run);
		actor.zombieType=ZOMBIE_3;
		break;
		case ZOMBIE_4: actor=new Actor(mContext,animation);actor.changeAction(R.id.zombie_1_run);
		actor.zombieType=ZOMBIE_4;
		break;
		default:break;
		}
		actor.setBound(-10, 10, -30, 30);
		actor.isSensor=true;
		actor.actor_class=this;
		actor.flag=0;
		actor.bActive=false;
		actor.isAlive=true;
		return actor;
	}
	/**
	 * Restores the flags that onHandleRecycleItem cleared, so a popped actor is alive, visible and
	 * updated again.
	 */
	protected void onHandleObtainItem(Actor item) {
		item.actor_class = this;
		item.mRecycled = false;
		item.isAlive = true;
		item.setVisible(true);
		item.setUpdateble(true);
	}
	/**
	 * Detaches the actor from its body and this class and resets direction and horizontal scale,
	 * so createRandomZombie and the turn-round logic in updateActor start from a known state.
	 */
	protected void onHandleRecycleItem(Actor item) {
		if (item != null) {
			Body body = item.getBodyData();
			item.actor_class = null;
			item.bActive = false;
			item.setVisible(false);
			item.setUpdateble(false);
			item.setBodyData(null);
			item.direction = 0;
			item.sx = 1.0f;
			item.mRecycled = true;
			item.isAlive = false;

			if (body != null)
				body.setUserData(null);
		}
	}
	@SuppressWarnings("incomplete-switch")
	public void recyclePoolItem(Actor item) {
		synchronized (this) {
			if (item == null) {
				throw new IllegalArgumentException("Cannot recycle null item!");
			}

			onHandleRecycleItem(item);
			// An actor whose zombieType is none of the four kinds is reset but pushed onto no
			// pool.
			switch(item.zombieType){
			case ZOMBIE_1:zombie_1_pool.push(item);break;
			case ZOMBIE_2:zombie_2_pool.push(item);break;
			case ZOMBIE_3:zombie_3_pool.push(item);break;
			case ZOMBIE_4:zombie_4_pool.push(item);break;
			}
			
		}
	}
		@Override
		public void release(Actor actor) {
			// mRecycled stops an actor that is already recycled from being pushed onto its pool a
			// second time.
			if (!actor.mRecycled)
				recyclePoolItem(actor);
			super.release(actor);
		}

	
@Override
	public void updateActor(Actor actor, long dt) {
		
		super.updateActor(actor, dt);
		// While paused only the base update runs: no position sync, state change or recycling.
		if(!scene.flag_pause){
	    Body body = actor.getBodyData();
	  
	    if (body != null) 	{
	    	// Body position is in physics units; multiplying by BOX_RATIO gives scene units, and
	    	// the 20 raises the sprite above the body's y.
	    	actor.setPosition(actor.getBodyData().getPosition().x* ActScene.BOX_RATIO,20+actor.getBodyData().getPosition().y* ActScene.BOX_RATIO);	    	
	    	
		}
		switch (actor.getAction()) {
		case R.id.zombie_none:
			if (scene.getCamera().getX() > actor.getX() - 300)
				actor.changeAction(R.id.zombie_create);
			// the zombie appears once the camera comes within 300 of it
			break;
		case R.id.monster_none:
			if (scene.getCamera().getX() > actor.getX() - 300)
				actor.changeAction(R.id.monster_create);
			// the monster appears once the camera comes within 300 of it
			break;
		case R.id.zombie_create:
			// Zombies start moving on frame 0 of their create animation and monsters on frame 2;
			// createRandomZombie switches to a run action, so this fires once per spawn.
			if (actor.getFrameId() == 0) {
				
				createRandomZombie(actor, scene.mRoadType);

			}
			break;
		case R.id.monster_create:
			if (actor.getFrameId() == 2) {
				createRandomZombie(actor, scene.mRoadType);

			}
			break;
		case R.id.monster_1_run:
			// Being within ITEM_DISTANCE of the item at item_posX kills the enemy without counting
			// a kill.
			if(Math.abs(actor.getX()-scene.item_posX)<ImpScene.ITEM_DISTANCE)
			{
				actor.isAlive = false;
				actor.changeAction(R.id.monster_dead);
			}
			// A stopped body means the enemy hit something: sx flips and the new speed is sx*-3,
			// so sx 1 becomes -1 with speed +3, and sx -1 becomes 1 with speed -3.
			if(body!=null&&body.getLinearVelocity().x==0){
				actor.sx*=-1;
				mVector2.set(actor.sx*-3,0.f);
				if(body!=null)
				body.setLinearVelocity(mVector2);
			}
			break;
		case R.id.monster_2_run:
			if(Math.abs(actor.getX()-scene.item_posX)<ImpScene.ITEM_DISTANCE)
			{
				actor.isAlive = false;
				actor.changeAction(R.id.monster_dead);
			}
			if(body!=null&&body.getLinearVelocity().x==0){
				actor.sx*=-1;
				mVector2.set(actor.sx*-3,0.f);
				if(body!=null)
				body.setLinearVelocity(mVector2);
			}
			break;
		case R.id.zombie_1_run:
			if(Math.abs(actor.getX()-scene.item_posX)<ImpScene.ITEM_DISTANCE)
			{
				actor.isAlive = false;
				actor.changeAction(R.id.zombie_dead);
			}
			if(body!=null&&body.getLinearVelocity().x==0){
				actor.sx*=-1;
				mVector2.set(actor.sx*-3,0.f);
				if(body!=null)
				body.setLinearVelocity(mVector2);
			}
			break;

		case R.id.zombie_2_run:
			if(Math.abs(actor.getX()-scene.item_posX)<ImpScene.ITEM_DISTANCE)
			{
				actor.isAlive = false;
				actor.changeAction(R.id.zombie_dead);
			}
			if(body!=null&&body.getLinearVelocity().x==0){
				actor.sx*=-1;
				mVector2.set(actor.sx*-3,0.f);
				if(body!=null)
				body.setLinearVelocity(mVector2);
			}
			break;

		}

		// Active enemies that leave the screen go back to their pool.
		if ((!actor.mRecycled&&actor.isActived() &&
			!scene.isOnScreen(actor) )) {
				recyclePoolItem(actor);

		}

		// An actor not yet active is activated through its physics layer once it is on screen; the
		// cast expects getLayer() to return a PhysicsLayer.
		if ((!actor.isActived() && scene.isOnScreen(actor) )) {

			((PhysicsLayer) actor.getLayer()).active(actor);

		}
		// Action 0, set by freezer and lightning hits, recycles the actor here.
		if(!actor.mRecycled&&actor.isActived()&&actor.getAction()<=0){

				recyclePoolItem(actor);

		}

	}
	
	}
}
