/*
 * Creates zombie actors and advances them each frame while the scene is not paused. updateActor
 * copies the Box2D body position into the actor and moves it from waiting to created once the
 * camera is near. It starts the zombie running through createRandomZombie and kills it near the
 * scene's item position. It also adds the zombie to or removes it from the physics world by screen
 * visibility.
 */
package com.a1.game.vszombies.actorclass;

import android.util.AttributeSet;

import com.a1.game.act.ActScene;
import com.a1.game.act.Actor;
import com.a1.game.act.ActorClass;
import com.a1.game.act.PhysicsLayer;
import com.a1.game.vszombies.ImpScene;
import com.badlogic.gdx.math.Vector2;
import com.doodlemobile.basket.interfaces.IContext;
import com.yzy.zombiedash.R;

public class MonsterClass extends ActorClass {
	ImpScene scene;
	
	Actor bomb = null;					// 炸弹


	public MonsterClass(IContext context, AttributeSet attrs, ImpScene scene) {
		super(context, attrs);
		this.scene = scene;
	}

	@Override
	public Actor createActor(int[] params, int offset, int[] zones, Object class_params) {
		Actor actor = new Actor(mContext, animation);
		actor.id = R.id.player;
		actor.isAlive = true;
		initActor(actor, params, offset, zones, class_params);
		return actor;
	}

	float x =350;
	float y = 10;
	boolean flag_injury = false;

	public void createRandomZombie(Actor zombie) {
		int i =(int)(2*Math.random());
		if(i ==1)
			zombie.changeAction(R.id.zombie_2_run);
		else
			zombie.changeAction(R.id.zombie_1_run);
		if(zombie.direction == 1)
		{
			// k is 0..4, so a zombie facing direction 1 moves right at speed 5..9.
			int k = ((int)(10*Math.random()))%5;
			
			zombie.getBodyData().setLinearVelocity(new Vector2(5+k,0));	
		}
		else {
			// Unary minus binds before %, so k is -4..0 and the speed is -6..-2. For example, a
			// draw of 7 gives -7 % 5 = -2 and speed -4.
			int k = -((int)(10*Math.random()))%5;
			zombie.getBodyData().setLinearVelocity(new Vector2(k-2,0));	
		}
	}

	@Override
	public void updateActor(Actor zombie, long dt) {
		super.updateActor(zombie, dt);
		 if(!scene.flag_pause)
		 {
			 if(zombie.getBodyData() != null){
				// Body positions are in Box2D units, so they are scaled by BOX_RATIO; y is also
				// raised by 20.
				zombie.setPosition(
						zombie.getBodyData().getPosition().x * ActScene.BOX_RATIO,
						zombie.getBodyData().getPosition().y * ActScene.BOX_RATIO + 20);
			 }
				 switch(zombie.getAction())
				 {
				 case R.id.zombie_none:
					 if(scene.getCamera().getX()>zombie.getX()-300)
						 zombie.changeAction(R.id.zombie_create);
				 // zombie_none has no break, so in the same update it also takes this distance
				 // check.
				 case R.id.zombie_1_run:
					 if(Math.abs(zombie.getX() - scene.item_posX) < ImpScene.ITEM_DISTANCE){
						 zombie.isAlive = false;
						 zombie.changeAction(R.id.zombie_1_dead);
					}
					break;
				 case R.id.zombie_2_run:
					 if(Math.abs(zombie.getX() - scene.item_posX) < ImpScene.ITEM_DISTANCE){
						 zombie.isAlive = false;
						 zombie.changeAction(R.id.zombie_2_dead);
					 }
					 break;
				 case R.id.zombie_create:
					 if(zombie.getFrameId() == 0){
						createRandomZombie(zombie);
					}
					 break;
				 default :
					 break;
				 }
				 if(zombie.isActived() && !zombie.isOnScreen(scene.getCamera())){
					zombie.remove();
				 }
				 if(zombie.isOnScreen(scene.getCamera()) && !(zombie.isActived()) ){
					 ((PhysicsLayer)zombie.getLayer()).active(zombie);
				 }
				 if(zombie.isActived() && zombie.getFrameId() < 0)
					 zombie.remove();
		 }
	}

	public void onActorEndCollision(Actor selfActor, Actor otherActor) {
		super.onActorEndCollision(selfActor, otherActor);
		if(otherActor.actor_class instanceof BodyClass){
			if(flag_injury)
			{
				flag_injury = false;
			}
		}
	}
}
