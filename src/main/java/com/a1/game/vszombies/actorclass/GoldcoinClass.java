/*
 * Manages gold coin actors: a stack pool hands coins out and takes them back, a collision handler
 * turns a coin touched by a body or girl actor into one unit of money, and the per-frame update
 * wakes coins as they come on screen and returns them to the pool once they leave it. Obtain and
 * recycle both lock on the class instance, and release goes through recycle unless the coin is
 * already pooled.
 */
package com.a1.game.vszombies.actorclass;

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

public class GoldcoinClass extends ActorClass {
	ImpScene scene;
	public GoldcoinClass(IContext c, Animation a,int defaultAct,int flag,ImpScene scene) {
		super(c, a,defaultAct,flag);
		this.scene=scene;
	}
	
	@Override
	public Actor createActor(float x, float y) {
		return super.createActor(x, y);
	}
	
	/**
	 * Steps the coin one frame toward (left, top): x rises by 20 or falls by 15, and y moves 15
	 * either way, so a coin at (100, 50) heading for (200, 80) lands at (120, 65).
	 */
	public void moveToPlayer(float left, float top,Actor coin) {
		float coinX = coin.getX();
		float coinY = coin.getY();
		if (coinX < left) {
			coinX += 20;// speed
		} else {
			coinX -= 15;
		}
		if (coinY < top) {
			coinY += 15;
		} else {
			coinY -= 15;
		}
		coin.setPosition(coinX, coinY);
	}
	
	public Stack<Actor> coin_pool = new Stack<Actor>();	//金币池
	public Vector2 mVector2=new Vector2();
	/**
	 * 从coin_pool中取出金币，如果不足则新建
	 */
	public Actor obtainPoolItem() {
		Actor coin;
		synchronized (this) {
			if (coin_pool.size() > 0) {
				coin = coin_pool.pop();
			} else {
				coin = onAllocatePoolItem();
			}
			onHandleObtainItem(coin);
		}
		return coin;
	}
	
	@Override
	public void onActorBeginCollision(Actor selfActor, Actor otherActor) {
		super.onActorBeginCollision(selfActor, otherActor);
		
		// A coin pays out only while it still shows its goldcoin action, so switching to the
		// disappear action keeps later contacts from counting again.
		if((otherActor.actor_class instanceof BodyClass)||(otherActor.actor_class instanceof GirlClass)){

		switch(selfActor.getAction()){
		case R.id.goldcoin:
			MainGame.soundmanager.playSound(R.raw.coin, 70000);
			scene.onMoneyAdd(1);
			selfActor.changeAction(R.id.goldcoin_disappear);break;

		}	
		}
			
		
	}
		@Override
		public void onActorEndCollision(Actor selfActor, Actor otherActor) {
			super.onActorEndCollision(selfActor, otherActor);
			switch(selfActor.getAction()){
			case R.id.goldcoin:break;
			}
		}

		public Actor onAllocatePoolItem() {
			return createActor(-100, 0);
		}
	
	protected void onHandleObtainItem(Actor item) {
		item.actor_class=this;
		item.mRecycled = false;
		item.isAlive = true;
		item.setVisible(true);
		item.setUpdateble(true);
		// An actor that already has a layer is not added again, so a reused coin is not entered
		// twice.
		if(item.getLayer()==null)scene.getMap().physics_layer.addActor(item);
	}
        
    /**
     * 回收时执行
     */
	protected void onHandleRecycleItem(Actor coin) {
		coin.coinState=0;
		coin.isRotated=false;
		coin.actor_class=null;
		coin.isFloat=false;
		coin.bActive=false;
		coin.setVisible(false);
		coin.setUpdateble(false);
		coin.mRecycled = true;
		coin.isAlive = false;
		coin.isBullet=false;
		coin.isAlways=false;
		coin.a=0;
		coin.setPosition(-1000,0);
		coin.clearAnimation();
		// The body link is cut both ways, so the Box2D body no longer refers back to this coin;
		// the body itself is left in place.
		Body body=coin.getBodyData();
		coin.setBodyData(null);
		if(body!=null) body.setUserData(null);	
	}

	public void recyclePoolItem(Actor item) {
		synchronized (this) {
			if(item==null){
				throw new IllegalArgumentException("Cannot recycle null item!");
			}
			onHandleRecycleItem(item);
			coin_pool.push(item);
		}

	}

	
	@Override
	public void release(Actor coin) {
		// Skipping coins that are already recycled keeps one coin from being pushed onto the pool
		// twice.
		if(!coin.mRecycled)
		   recyclePoolItem(coin);
		super.release(coin);
	}
	
	@Override
	public void updateActor(Actor a, long dt) {
		super.updateActor(a, dt);

					// The cast relies on obtain having put the coin on the physics layer.
					if(!a.isActived()&&scene.isOnScreen(a)){
						((PhysicsLayer)a.getLayer()).active(a);
					}
					// Only an active coin that is not yet recycled and has left the screen goes
					// back to the pool.
					if(!a.isActived()||scene.isOnScreen(a)||a.mRecycled)
						return;
					recyclePoolItem(a);
				
			
		
		
		
	}
	
	
}
