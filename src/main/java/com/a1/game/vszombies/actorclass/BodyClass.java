/*
 * Manages the player's body actor. It creates the actor with the player id and hands it out from a
 * stack-backed pool, adding it to the map's physics layer if it has no layer yet. It returns the
 * actor to the pool on release, or when the actor leaves the camera while active. Each frame
 * updateActor copies the Box2D body position to the drawn position with a per-action vertical
 * offset, and keeps the body within the camera while the jetpack is on. It also puts the scene's
 * gun back to its normal pose when the body's action ends or an injury finishes, and switches to
 * the dead action once the scene reports death. Pool operations lock on this class instance.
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

public class BodyClass extends ActorClass
{
	float basevx=320;
	float basevy=480;
	/**
	 * Recycled actors. obtainPoolItem pops from this stack and recyclePoolItem pushes onto it.
	 */
	public Stack<Actor> body_pool = new Stack<Actor>();
	ImpScene scene;
	public BodyClass(IContext context, AttributeSet attrs,ImpScene scene)
	{
		super(context, attrs);
		this.scene=scene;
	}
	public BodyClass(IContext context, Animation pAnimation, int defaultAct,
			int flag,ImpScene scene) {
		super(context, pAnimation, defaultAct, flag);
		this.scene=scene;
	}
	@Override
	public Actor createActor(int[] params, int offset, int[] zones,Object class_params) {
		Actor actor=new Actor(mContext,animation);
		actor.id=R.id.player;
		
		initActor(actor, params, offset, zones,class_params);
		return actor;
	}
	/**
	 * Reuses a pooled actor when one exists and otherwise allocates one. Either way the actor is
	 * prepared by onHandleObtainItem inside the same lock.
	 */
	public Actor obtainPoolItem() {
		Actor item = null;
		synchronized (this) {
			if (body_pool.size() > 0) {
				item = body_pool.pop();
			} else {
				item = onAllocatePoolItem();
			}
			
			onHandleObtainItem(item);
		}
		return item;
	}
	public void onActorBeginCollision(Actor selfActor, Actor otherActor) {
		super.onActorBeginCollision(selfActor, otherActor);
		
	}
	public void onActorEndCollision(Actor selfActor, Actor otherActor) {
		super.onActorEndCollision(selfActor, otherActor);
	}
	public Actor onAllocatePoolItem() {

		return createActor(-100f, 0f);
	}
	protected void onHandleObtainItem(Actor item) {
		item.actor_class = this;
		item.mRecycled = false;
		item.isAlive=true;
		item.setVisible(true);
		
		
		// Only actors without a layer are added, so a pooled actor that kept its layer is not
		// added to the physics layer twice.
		if (item.getLayer()==null){
			scene.getMap().physics_layer.addActor(item);
			
		}
	}
	/**
	 * Sets mRecycled, which release and updateActor check so the same actor is not pushed onto
	 * body_pool a second time.
	 */
	protected void onHandleRecycleItem(Actor item) {
		
		item.actor_class=null;
		item.bActive=true;
		item.setVisible(false);
		
		
		item.mRecycled = true;
		item.isAlive=false;
	}
	public void recyclePoolItem(Actor item) {
		synchronized (this) {
			if (item == null) {
				throw new IllegalArgumentException(
						"Cannot recycle null item!");
			}
			onHandleRecycleItem(item);
			
				body_pool.push(item);
			
		}
	}
	public void release(Actor actor) {
		
		// Skips the push when updateActor has already recycled this actor.
		if (!actor.mRecycled) {
			
			
			recyclePoolItem(actor);
	
		}
		super.release(actor);
	}
	public void updateActor(Actor actor, long deltaTime) {
		
		super.updateActor(actor, deltaTime);
		// super.updateActor still runs while paused, but everything below is skipped.
		if (scene.flag_pause) return;
		// The cast requires the actor's layer to be a PhysicsLayer, which onHandleObtainItem
		// arranges for pooled actors.
		if (!actor.isActived()&&!actor.isOnScreen(scene.getCamera())){
			
			((PhysicsLayer)actor.getLayer()).active(actor);
		}

		
		if (!actor.isOnScreen(scene.getCamera()) && actor.isActived() ) {
			
			if (!actor.mRecycled){
				
				
				recyclePoolItem(actor);
			}
		}
		// A negative action restarts the run animation and takes the gun out of its jump or fire
		// pose; any other gun action is left as it is.
		if (actor.getAction()<0) {
			actor.changeAction(R.id.body_run);
			switch (scene.gun.getAction()){
			case R.id.gun_1_jump:
			case R.id.gun_1_fire:
				scene.gun.changeAction(R.id.gun_1_normal);
				break;
			case R.id.gun_2_jump:
			case R.id.gun_2_fire:
				scene.gun.changeAction(R.id.gun_2_normal);
				break;
			case R.id.gun_3_jump:
			case R.id.gun_3_fire:
				scene.gun.changeAction(R.id.gun_3_normal);
				break;
			
			
			default:
				break;
			}
			
		}
		Body body=actor.getBodyData();
		if (body!=null && scene.isJetPack()){
			
			
			// Compares in pixels (meters times BOX_RATIO). With camera y 500 the limit is 320, so
			// a body at 300 px is moved to 321 px. Its rotation becomes 0 and its vertical speed
			// -1 while its horizontal speed is kept.
			if (body.getPosition().y*ImpScene.BOX_RATIO<scene.getCamera().getY()-180){
				
				body.setTransform(new Vector2(body.getPosition().x,(scene.getCamera().getY()-180+1)/ImpScene.BOX_RATIO), 0);
				
				body.setLinearVelocity(new Vector2(body.getLinearVelocity().x,-1));
			}
		}
		// The drawn y adds 20 px for run, jump, fly and injury, 10 for robot actions and 30 for
		// dead; other actions are not repositioned here.
		if (body!=null){
			switch (actor.getAction()){
			case R.id.body_run:
			case R.id.body_jump:
			case R.id.body_fly:
				actor.setPosition(actor.getBodyData().getPosition().x*ActScene.BOX_RATIO,
						actor.getBodyData().getPosition().y*ActScene.BOX_RATIO+20);
				break;
			case R.id.robot_run:
			case R.id.robot_jump:
				actor.setPosition(actor.getBodyData().getPosition().x*ActScene.BOX_RATIO,
						actor.getBodyData().getPosition().y*ActScene.BOX_RATIO+10);
				
				break;
				
			case R.id.body_injury:
				actor.setPosition(actor.getBodyData().getPosition().x*ActScene.BOX_RATIO,
						actor.getBodyData().getPosition().y*ActScene.BOX_RATIO+20);
				// Frame 7 ends the injury; only PLAYER_GUN_1, 2 and 3 get a gun reset.
				if (actor.getFrameId()==7 && scene.gun!=null){
					actor.changeAction(R.id.body_run);
					switch (scene.playerType){
					case ImpScene.PLAYER_GUN_1:
						scene.gun.changeAction(R.id.gun_1_normal);
						break;
					case ImpScene.PLAYER_GUN_2:
						scene.gun.changeAction(R.id.gun_2_normal);
						break;
					case ImpScene.PLAYER_GUN_3:
						scene.gun.changeAction(R.id.gun_3_normal);
						break;
					}
				}
				break;
			case R.id.body_dead:
				actor.setPosition(actor.getBodyData().getPosition().x*ActScene.BOX_RATIO,
						actor.getBodyData().getPosition().y*ActScene.BOX_RATIO+30);
				break;
			
			}
		}

		
		// Fires once, because the dead action is then set. It also needs a positive gameover_cnt.
		// Gun action 0 is set with it.
		if (scene.flag_dead && actor.getAction()!=R.id.body_dead && scene.gameover_cnt>0){
			actor.changeAction(R.id.body_dead);
			scene.gun.changeAction(0);
		}

	}

	
	
	
}
