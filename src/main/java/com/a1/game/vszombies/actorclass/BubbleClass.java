/*
 * Pools effect bubbles and wire or tree items, keeping one stack for each group of types that
 * share an animation. A type constant chooses the stack, the animation and, on obtain, the layer:
 * trees and wires go to element_layer and all other types to physics_layer. recyclePoolItem resets
 * an actor and pushes it by its stored bubbleType. updateActor activates bubbles on screen and
 * recycles them when they go off screen or their action ends, unless isAlways is set. It also
 * moves some bubbles to follow the player or a bound actor, and counts down the scene's cover_cnt.
 */
package com.a1.game.vszombies.actorclass;

import android.util.AttributeSet;

import com.a1.game.act.Actor;
import com.a1.game.act.ActorClass;
import com.a1.game.act.PhysicsLayer;
import com.a1.game.vszombies.ImpScene;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.interfaces.IContext;
import com.yzy.zombiedash.R;

import java.util.Stack;

public class BubbleClass extends ActorClass {
	ImpScene scene;
	/**
	 * Type codes passed to obtainPoolItem and kept in Actor.bubbleType. Each one picks both a pool
	 * stack and an animation.
	 */
	public static final int BUBBLE_BULLET = 50001;
	public static final int BUBBLE_ROTBOT_RUN = 50002;
	public static final int BUBBLE_DEAD = 50003;
	public static final int BUBBLE_BOMB = 50004;
	public static final int BUBBLE_ROCKET = 50005;
	public static final int BUBBLE_ZOMBIE_FLASH = 50006;
	public static final int ITEM_WIRE= 50007;
	public static final int ITEM_TREE= 50008;
	public static final int BUBBLE_FREEZ = 50009;
	public static final int BUBBLE_LIGHTING = 50010;
	public static final int BUBBLE_COVER = 50011;
	/**
	 * Animations for the second to fifth groups. The XML constructor leaves any of them null when
	 * its attribute is missing.
	 */
	public Animation animation2;
	public Animation animation3;
	public Animation animation4;
	public Animation animation5;
	/**
	 * bubble_1 holds bullet, robot run and dead. bubble_2 holds bomb, rocket and zombie flash,
	 * bubble_3 holds freeze and lighting, bubble_4 holds cover, and wire_pool holds wire and tree.
	 */
	public Stack<Actor> bubble_1_pool = new Stack<Actor>();
	public Stack<Actor> bubble_2_pool = new Stack<Actor>();
	public Stack<Actor> bubble_3_pool = new Stack<Actor>();
	public Stack<Actor> bubble_4_pool = new Stack<Actor>();
	public Stack<Actor> wire_pool = new Stack<Actor>();

	public BubbleClass(IContext context, Animation animation, int defaultAct,
			int flag, Animation animation2, Animation animation3, Animation animation4,Animation animation5, ImpScene scene) {
		super(context, animation, defaultAct, flag);	
		this.animation2 = animation2;
		this.animation3 = animation3;
		this.animation4 = animation4;
		this.animation5 = animation5;
		this.scene = scene;
	}
	
	public BubbleClass(IContext context, AttributeSet as, ImpScene scene) {
		super(context, as);		
		this.scene = scene;
		// Each extra animation comes from an attribute with no namespace. When the attribute is
		// absent the default -1 is returned and that animation is not loaded.
		int anim2ResId = as.getAttributeResourceValue(null, "animation2", -1);
		
		if(anim2ResId != -1)
		   animation2 = Animation.loadResource(context, anim2ResId);	
		
		int anim3ResId = as.getAttributeResourceValue(null, "animation3", -1);
		
		if(anim3ResId != -1)
		   animation3 = Animation.loadResource(context, anim3ResId);
		
		int anim4ResId = as.getAttributeResourceValue(null, "animation4", -1);
		
		if(anim4ResId != -1)
		   animation4 = Animation.loadResource(context, anim4ResId);		
		
		int anim5ResId = as.getAttributeResourceValue(null, "animation5", -1);
		
		if(anim5ResId != -1)
		   animation5 = Animation.loadResource(context, anim5ResId);
		
	}
		
	
	
	/**
	 * type must be one of the eleven constants above. For any other value stack stays null and
	 * stack.size() throws.
	 */
	public Actor obtainPoolItem(int type) {
		Actor item = null;
		synchronized (this) {
			Stack<Actor> stack = null;
			switch(type){	
			case BUBBLE_BULLET:
			case BUBBLE_ROTBOT_RUN:		
			case BUBBLE_DEAD:
				stack = bubble_1_pool;		
				break;
			case BUBBLE_BOMB:
			case BUBBLE_ROCKET:
			case BUBBLE_ZOMBIE_FLASH:
				stack = bubble_2_pool;
				break;
			case ITEM_TREE:
			case ITEM_WIRE:
				stack = wire_pool;
				break;
			case BUBBLE_FREEZ:
			case BUBBLE_LIGHTING:
				stack = bubble_3_pool;
				break;
			case BUBBLE_COVER:
				stack = bubble_4_pool;
				break;
			}
			
			if (stack.size() > 0) {
				item = stack.pop();
			} else {
				item = onAllocatePoolItem(type);//create new
			}
			// Runs for reused and new actors alike, so bubbleType is rewritten from type either
			// way.
			onHandleObtainItem(item, type);
		} 
		return item;
	}
	
	

	
	/**
	 * Groups: BUBBLE_BULLET to BUBBLE_DEAD use animation, BUBBLE_BOMB to BUBBLE_ZOMBIE_FLASH use
	 * animation2, wire and tree use animation3, freeze and lighting use animation4, cover uses
	 * animation5. An unknown type leaves item null and fails on the line after the switch.
	 */
	public Actor onAllocatePoolItem(int type) {
		Actor item = null;
		switch(type){	
		case BUBBLE_BULLET:
			item = new Actor(mContext, animation);
			item.bubbleType = BUBBLE_BULLET;
			break;
		case BUBBLE_ROTBOT_RUN:
			item = new Actor(mContext, animation);
			item.bubbleType = BUBBLE_ROTBOT_RUN;
			break;
		case BUBBLE_DEAD:
			item = new Actor(mContext, animation);
			item.bubbleType = BUBBLE_DEAD;
			break;
		case BUBBLE_BOMB:
			item = new Actor(mContext, animation2);
			item.bubbleType = BUBBLE_BOMB;
			break;
		case BUBBLE_ROCKET:
			item= new Actor(mContext, animation2);
			item.bubbleType = BUBBLE_ROCKET;
			break;
		case BUBBLE_ZOMBIE_FLASH:
			item = new Actor(mContext, animation2);
			item.bubbleType = BUBBLE_ZOMBIE_FLASH;
			break;
		case ITEM_WIRE:
			item = new Actor(mContext, animation3);
			item.bubbleType = ITEM_WIRE;
			break;
		case ITEM_TREE:
			item = new Actor(mContext, animation3);
			item.bubbleType = ITEM_TREE;
			break;
		case BUBBLE_FREEZ:
			item = new Actor(mContext, animation4);
			item.bubbleType = BUBBLE_FREEZ;
			break;
		case BUBBLE_LIGHTING:
			item = new Actor(mContext, animation4);
			item.bubbleType = BUBBLE_LIGHTING;
			break;
		case BUBBLE_COVER:
			item = new Actor(mContext, animation5);
			item.bubbleType = BUBBLE_COVER;
			break;
		}
		item.actor_class = this;
		item.bActive = false;	
		item.isAlive = true;
		return item;
	}

	protected void onHandleObtainItem(Actor item, int type) {
		item.bubbleType = type;
		item.actor_class = this;
		item.mRecycled = false;
		item.isAlive = true;
		item.setVisible(true);
		item.setUpdateble(true);
		// Only actors with no layer yet are added.
		if (item.getLayer() == null) {
		    if(type == ITEM_TREE || type == ITEM_WIRE)	
		        scene.getMap().element_layer.addActor(item);
		    else
		    	scene.getMap().physics_layer.addActor(item);
		}
	}
	
	/**
	 * Resets the red tint to 1, the offset to zero and the bound actor to null, so a reused bomb
	 * bubble does not follow an old target.
	 */
	protected void onHandleRecycleItem(Actor item) { 
		item.actor_class = null;
		item.bActive = false;
		item.setVisible(false);
		item.setUpdateble(false);
		item.mRecycled = true;
		item.isAlive = false;
		item.red=1f;
		item.setOffsetPos(0, 0);
		item.setBoundActor(null);
	}
	
	public void recyclePoolItem(Actor item) {
	    synchronized (this) { 		    
			if (item == null) {
				throw new IllegalArgumentException("Cannot recycle null item!");
			}
			
			onHandleRecycleItem(item);		
			// The pool is chosen by the actor's stored bubbleType and matches the stack
			// obtainPoolItem pops for that type. An actor with any other bubbleType is reset but
			// pushed nowhere.
			switch(item.bubbleType){	
			case BUBBLE_BULLET:
			case BUBBLE_ROTBOT_RUN:		
			case BUBBLE_DEAD:
				bubble_1_pool.push(item);
				break;
			case BUBBLE_BOMB:
			case BUBBLE_ROCKET:
			case BUBBLE_ZOMBIE_FLASH:
				bubble_2_pool.push(item);
				break;
			case ITEM_WIRE:
			case ITEM_TREE:
				wire_pool.push(item);
				break;
			case BUBBLE_FREEZ:
			case BUBBLE_LIGHTING:
				bubble_3_pool.push(item);
				break;
			case BUBBLE_COVER:
				bubble_4_pool.push(item);
				break;
			}
			
	   }
	}
	 
	@Override
	public void release(Actor actor) {
		// Only actors that are not yet recycled are pushed, so an actor already returned by
		// updateActor is not pooled twice.
		if (!actor.mRecycled)
	        recyclePoolItem(actor);
		super.release(actor);
	}
	@Override
	public void updateActor(Actor actor, long delta) {
		super.updateActor(actor, delta);
		// An inactive bubble is activated in its layer once it is on screen.
		if(!actor.isActived() && scene.isOnScreen(actor))
                 ((PhysicsLayer)actor.getLayer()).active(actor);
		
		// Actors flagged isAlways are never recycled here. Others return to the pool when they
		// leave the screen or when their action is 0 or below.
		if(actor.isActived() && !scene.isOnScreen(actor) && !actor.isAlways && !actor.mRecycled)
				recyclePoolItem(actor);
		// The mRecycled check stops a second push when the line above has already recycled this
		// actor in the same call.
		if(actor.isActived() && !actor.isAlways && actor.getAction()<=0 && !actor.mRecycled)
			recyclePoolItem(actor);
		
		switch(actor.getAction())
		{
		case R.id.bubble_robot_run:
           // The robot-run bubble is redrawn each update at the player's position shifted by x -23
           // and y +36.
           actor.setPosition(scene.player.getX() - 23, scene.player.getY() + 36);
           break;
		case R.id.bubble_rocket:
			// The rocket bubble sits at x -15 from the player, with a y offset of +48 when
			// playerType is PLAYER_ROCKET and +45 otherwise.
			if(scene.playerType == ImpScene.PLAYER_ROCKET)
			     actor.setPosition(scene.player.getX() - 15, scene.player.getY()+48);
			else
				 actor.setPosition(scene.player.getX() - 15, scene.player.getY()+45);
			break;	
		case R.id.bubble_cover:
			// cover_cnt drops by one for each update call. Below 100 the cover is tinted with red
			// 1.8, and at 0 or below it is recycled. Example: starting at 102, the count reaches
			// 99 on the third call, which is when the tint starts.
			scene.cover_cnt -= 1;
			if(scene.cover_cnt < 100)
				actor.red = 1.8f;
			if(scene.cover_cnt <= 0 && !actor.mRecycled){
				recyclePoolItem(actor);
			}
			actor.setPosition(scene.getPlayerX() - 40, scene.getPlayerY());
			break;
		case R.id.bubble_bomb:
			// A bomb bubble follows its bound actor plus offsetX and offsetY, and stays where it
			// is while none is bound.
			Actor target = actor.getBoundActor();
		    if(target != null)
			   actor.setPosition(target.getX() + actor.offsetX, target.getY() + actor.offsetY);
		    break;
		}
	}

}
