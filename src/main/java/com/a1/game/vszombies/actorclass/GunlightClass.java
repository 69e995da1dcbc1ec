/*
 * Runs the muzzle flashes and projectiles the guns fire: two stack pools, chosen by FIRE_1 or
 * FIRE_2, each build items from their own animation, and the type is stamped on the item when it
 * is obtained so that recycle returns it to the pool it came from. Each frame the update recycles
 * items that have no valid action or frame, or that are active but off camera. It then either pins
 * the item's sprite and Box2D body to the player or lets the sprite follow its body. The gun 4 and
 * freezer flashes turn into moving bullets at a set frame.
 */
package com.a1.game.vszombies.actorclass;

import android.util.AttributeSet;

import com.a1.game.act.Actor;
import com.a1.game.act.ActorClass;
import com.a1.game.vszombies.ImpScene;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.interfaces.IContext;
import com.yzy.zombiedash.R;

import java.util.Stack;

public class GunlightClass extends ActorClass{
	ImpScene scene;
	public Animation animation2;
	public GunlightClass(IContext c, Animation a,Animation a2,int defaultAct,int flag,ImpScene scene) {
		super(c, a,defaultAct,flag);
		this.scene=scene;
		animation2=a2;
	}

	public GunlightClass(IContext context, AttributeSet attrs,ImpScene scene) {
		super(context, attrs);
		this.scene=scene;
	}


	public Stack<Actor> gunlight_1_pool = new Stack<Actor>();	//枪火光池
	public Stack<Actor> gunlight_2_pool = new Stack<Actor>();	//枪火光池
	/**
	 * Scratch vector reused by every update; each case sets it just before passing it to the body.
	 */
	public Vector2 mVector2=new Vector2();
	/**
	 * 从对应的池中取出枪火光，如果不足则新建
	 */
	public Actor obtainPoolItem(int type) {
		Actor item;
		synchronized (this) {
			Stack<Actor> pool=null;
			switch(type){
			case FIRE_1:pool=gunlight_1_pool;break;
			case FIRE_2:pool=gunlight_2_pool;break;
			}
			if(pool.size() > 0) {
				item = pool.pop();
			}else {
				item = onAllocatePoolItem(type);
			}
			onHandleObtainItem(item,type);
		}
		return item;
	}
	
	@Override
	public void onActorBeginCollision(Actor selfActor, Actor otherActor) {
		super.onActorBeginCollision(selfActor, otherActor);

			
		
	}
		@Override
		public void onActorEndCollision(Actor selfActor, Actor otherActor) {
			super.onActorEndCollision(selfActor, otherActor);
		
		}
	public final static int FIRE_1=62001;
	public final static int FIRE_2=62002;
		public Actor onAllocatePoolItem(int type) {
			Actor item = null;
			switch (type) {
				// Items are built directly rather than through createActor: FIRE_1 uses the main
				// animation and FIRE_2 the second one.
				case FIRE_1: item = new Actor(mContext, animation);break;
				case FIRE_2: item = new Actor(mContext, animation2);break;
			}
			return item;
		}
	
	
	protected void onHandleObtainItem(Actor item,int type) {
		item.actor_class=this;
		item.mRecycled = false;
		item.isAlive = true;
		item.setVisible(true);
		item.setUpdateble(true);
		item.gunlightType=type;
		if(item.getLayer()==null)scene.getMap().physics_layer.addActor(item);
	}
        
    /**
     * 回收时执行
     */
	protected void onHandleRecycleItem(Actor pool_item) {
		pool_item.actor_class=null;
		pool_item.isFloat=false;
		pool_item.bActive=false;
		pool_item.setVisible(false);
		pool_item.setUpdateble(false);
		pool_item.mRecycled = true;
		pool_item.isAlive = false;
		// Scale goes back to 1 because the lightning flash sets it to 2.
		pool_item.setScale(1f);
		Body body=pool_item.getBodyData();
		pool_item.setBodyData(null);
		pool_item.a=0;
		if(body!=null) body.setUserData(null);	
	}

	public void recyclePoolItem(Actor item) {
		synchronized (this) {
			// Returning early on an already recycled item keeps the two recycle checks in the
			// update, and release, from pushing one item twice.
			if(item.mRecycled)return;
			if(item==null){
				throw new IllegalArgumentException("Cannot recycle null item!");
			}
			onHandleRecycleItem(item);
			// An item whose type matches neither constant is reset but not pushed onto any pool.
			switch(item.gunlightType){
			case FIRE_1:gunlight_1_pool.push(item);break;
			case FIRE_2:gunlight_2_pool.push(item);break;
			}
		}

	}

	
	@Override
	public void release(Actor item) {
		if(!item.mRecycled)
		   recyclePoolItem(item);
		super.release(item);
	}
	
	
	@Override
	public void updateActor(Actor a, long dt) {
		super.updateActor(a, dt);
		// Recycling detaches the body, so the null-body check below ends the update for an item
		// returned this frame.
		if(((a.getAction()<=0)||(a.getFrameId()<0))&&!a.mRecycled){
			recyclePoolItem(a);
		}
		if(!a.isOnScreen(scene.getCamera())&&a.isActived()&&!a.mRecycled){
			recyclePoolItem(a);
		}
		Body body=a.getBodyData();
		if(body==null)return;
		switch(a.getAction()){
		case R.id.gun_1_firelight:
			// Player-anchored cases set the sprite in pixels, then move the body to the same point
			// divided by BOX_RATIO; with the player at (100, 50), the gun 1 flash sits at (187,
			// 53) and its body at (187/BOX_RATIO, 53/BOX_RATIO).
			a.setPosition(87+scene.getPlayerX(), 3+scene.getPlayerY());
			mVector2.set(a.getX()/scene.BOX_RATIO, a.getY()/scene.BOX_RATIO);
			body.setTransform(mVector2, 0);
			break;
			
		case R.id.gun_2_firelight:
			if(body!=null){
		    // Body-driven cases copy the body's position back into pixels by multiplying it by
		    // BOX_RATIO.
		    a.setPosition(body.getPosition().x*scene.BOX_RATIO, body.getPosition().y*scene.BOX_RATIO);
		    }
			// On frame 0 the sprite snaps to the player plus (52, 7) while the body stays where it
			// is.
			if (a.getFrameId()==0) {
				a.setPosition(52+scene.getPlayerX(), 7+scene.getPlayerY());
			}
			break;
		case R.id.gun_3_firelight:
			if(body!=null){
			    a.setPosition(body.getPosition().x*scene.BOX_RATIO, body.getPosition().y*scene.BOX_RATIO);
			    }
			break;
			case R.id.gun_4_firelight:
				a.setPosition(scene.getPlayerX()+90, scene.getPlayerY()+11);
				mVector2.set(a.getX()/scene.BOX_RATIO, a.getY()/scene.BOX_RATIO);
				body.setTransform(mVector2, 0);
				 // At frame 10 the gun 4 flash becomes a bullet with velocity (90, 0) in world
				 // units per second, after which the bullet case makes the sprite follow the
				 // moving body.
				 if(a.getFrameId()==10){
				    	a.changeAction(R.id.gun_4_bullet);
							mVector2.set(90, 0);
							if(body!=null){
							body.setLinearVelocity(mVector2);
							}
				    }
			    break;
			case R.id.gun_4_bullet:	
		case R.id.gun_freezer_bullet:
	    	if(body!=null){
			    a.setPosition(body.getPosition().x*scene.BOX_RATIO, body.getPosition().y*scene.BOX_RATIO);
			    }
			break;
		case R.id.gun_bomb:
			// Each update turns the bomb body 0.5 radians past its current angle; a keeps the
			// angle from before the turn.
			a.a = body.getAngle();
		    body.setTransform(body.getPosition(), a.a+0.5f);
		    a.setPosition(body.getPosition().x*scene.BOX_RATIO, body.getPosition().y*scene.BOX_RATIO);
		    break;
		case R.id.gun_freezer_firelight:
			a.setPosition(scene.getPlayerX()+40, scene.getPlayerY()+11);
			mVector2.set(a.getX()/scene.BOX_RATIO, a.getY()/scene.BOX_RATIO);
			body.setTransform(mVector2, 0);
			// The freezer flash becomes a freezer bullet at frame 16, with the same (90, 0)
			// velocity as gun 4.
			if(a.getFrameId()==16){
		    	a.changeAction(R.id.gun_freezer_bullet);
					mVector2.set(90, 0);
					if(body!=null){
					body.setLinearVelocity(mVector2);
					}
		    }
	    break;	
	    case R.id.gun_flame_firelight:
		case R.id.gun_flame_bullet:
			a.setPosition(body.getPosition().x*scene.BOX_RATIO, body.getPosition().y*scene.BOX_RATIO);
			break;
		case R.id.gun_laser_firelight:
			a.setPosition(scene.getPlayerX()+160, scene.getPlayerY()+13);
			mVector2.set(a.getX()/scene.BOX_RATIO, a.getY()/scene.BOX_RATIO);
			body.setTransform(mVector2, 0);
		    break;
		case R.id.gun_lighting_firelight:
			a.setPosition(scene.getPlayerX()+150, scene.getPlayerY()+13);
			a.setScale(2f);
			mVector2.set(a.getX()/scene.BOX_RATIO, a.getY()/scene.BOX_RATIO);
			body.setTransform(mVector2, 0);
		    break;	
		}
	}
	
	
}
