/*
 * Pools road pieces on the map layer and turns contacts with them into landing, falling and bullet
 * effects. obtainPoolItem pops or creates a piece, resets it and adds it to the layer if needed.
 * updateActor adds the piece to the physics world once it is on screen and recycles it when it
 * leaves. On begin contact with a BodyClass or GirlClass actor, a bottom contact after a jump
 * calls onLand and a right-side contact sets flag_over. Gun light actors are instead changed or
 * recycled into the scene's gunlight pool. End contact arms the next landing.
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

public class RoadClass extends ActorClass {

	public Stack<Actor> road_pool = null; // pool缓冲池
	float basevx = 320;
	float basevy = 480;
	ImpScene scene;

	public RoadClass(IContext context, AttributeSet attrs, ImpScene scene) {
		super(context, attrs);
		this.scene = scene;
		road_pool = new Stack<Actor>();
	}

	public RoadClass(IContext context, Animation animation, int defaultAct,
			int flag, ImpScene scene) {
		super(context, animation, defaultAct, flag);
		this.scene = scene;
		road_pool = new Stack<Actor>();
	}

	// 创建路面
	public Actor createActor(float x, float y) {
		Actor actor = super.createActor(x, y);
		actor.categoryBits = 2; // 路的layer是第二个
		actor.roadType = 10001;
		return actor;
	}

	public Actor onAllocatePoolItem() {
		return this.createActor(-100, 0);
	}

	protected void onHandleObtainItem(Actor item) {
		item.actor_class = this;
		item.mRecycled = false;
		item.isAlive = true;
		item.setVisible(true);
		item.setUpdateble(true);
		if (item.getLayer() == null) {
			this.scene.getMap().map_layer.addActor(item);
		}
	}

	protected void onHandleRecycleItem(Actor item) {
		item.actor_class = null;
		item.isFloat = false;
		item.bActive = false; // box2D
		item.setVisible(false);
		item.setUpdateble(false);
		item.mRecycled = true;
		item.isAlive = false;
		item.isBullet = false;
		item.clearAnimation();
		// The body is read before setBodyData(null) so its user data can still be cleared
		// afterwards.
		Body b = item.getBodyData();

		item.setBodyData(null);
		item.setScale(1.0f);
		item.a = 0f;
		if (b != null) {
			b.setUserData(null);
		}
	}

	// recycle隔绝与box2d
	public void recyclePoolItem(Actor item) {
		// Shares its lock with obtainPoolItem. Callers must check mRecycled first, since this
		// method pushes even a piece that is already recycled.
		synchronized (this) {
			if (item == null)
				throw new IllegalArgumentException(
						"Cannot recycle null item!");
			onHandleRecycleItem(item);
			road_pool.push(item);
		}
	}

	public Actor obtainPoolItem() {
		synchronized (this) {
			Actor item = null;
			if (road_pool.size() > 0) {
				item = road_pool.pop();// item上次释放后进了roadpool里面
			} else {
				item = onAllocatePoolItem();// 池里没有就新建一个
			}
			onHandleObtainItem(item);
			return item;
		}
	}

	/**
	 * This does nothing after game over. It clears flag_jump and restores the normal action for
	 * playerType PLAYER_GUN_1..PLAYER_GUN_LASER; other types only clear the flag.
	 */
	public void onLand() {
		if(!scene.flag_over) {
			// 刷新跳跃成功的判定
			scene.flag_jump = false;
			// 修改player状态
			switch (scene.playerType) {
			case ImpScene.PLAYER_GUN_1:
				scene.gun.changeAction(R.id.gun_1_normal);
				scene.changePlayerState(ImpScene.STATE_RUN);
				break;
			case ImpScene.PLAYER_ROBOT:
				// The robot type uses STATE_ROBOT_RUN and the bubble instead of the gun.
				scene.changePlayerState(ImpScene.STATE_ROBOT_RUN);
				scene.bubble.changeAction(R.id.bubble_robot_run); // 泡泡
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

	@Override
	public void release(Actor actor) {
		// Only unrecycled pieces are pushed, so each actor sits in the pool at most once.
		if(!actor.mRecycled) {
			this.recyclePoolItem(actor);
		}
		super.release(actor);
	}

	@Override
	public void updateActor(Actor actor, long dt) {
		super.updateActor(actor, dt);
		if(!actor.isActived() && scene.isOnScreen(actor)) { // 进入屏幕后才加入box2d的world
			((PhysicsLayer)actor.getLayer()).active(actor);
		}
		// mRecycled is checked first so a piece already recycled elsewhere is not pushed again.
		if(!actor.mRecycled && actor.isActived() && !scene.isOnScreen(actor)) {
			recyclePoolItem(actor);
		}
	}

	public void onActorBeginCollision(Actor selfActor, Actor otherActor) {
		super.onActorBeginCollision(selfActor, otherActor);
	}

	public void onActorBeginCollision(Actor selfActor, Actor otherActor, int selfFixtureTag,
			int otherFixtureTag) {
		super.onActorBeginCollision(selfActor, otherActor, selfFixtureTag, otherFixtureTag);

		if (otherActor.actor_class instanceof BodyClass || otherActor.actor_class instanceof GirlClass) {
			// The vertical velocity is zeroed on every such contact and the horizontal one is
			// kept; DIR_RIGHT then overrides both with (0, 1).
			scene.setPlayerVelocity(scene.getPlayerLinearX(), 0);
			switch (otherFixtureTag) {
			case ActScene.DIR_BOTTOM: // 落地
					// flag_jump is set when a contact ends and cleared in onLand, so bottom
					// contacts while the player already runs on the road do not repeat onLand.
					if (scene.flag_jump == true) {
						onLand();
					}
					break;

			case ActScene.DIR_RIGHT: // 掉井
					// Once flag_over is set, later onLand calls do nothing.
					scene.flag_over = true;
					scene.setPlayerVelocity(0, 1);
					if (scene.isJetPack()) { // 如果有背包的
						scene.onItemDestroy();
					}
					break;

			default:
				break;
			}
		} else if (otherActor.actor_class instanceof GunlightClass) {
			// 比如子弹等等，都是无感知的，一旦和路碰撞，那就回池子里
			// 1.如果是火焰，并且是路面
			switch (otherActor.getAction()) {
			case R.id.gun_flame_bullet: // 转换为火光的动作
				// The flame bullet stays alive but switches to its fire light action at normal
				// scale.
				otherActor.setScale(1.0f);
				otherActor.changeAction(R.id.gun_flame_firelight);
				break;
			case R.id.gun_3_firelight:
			case R.id.gun_2_firelight:
			case R.id.gun_4_bullet:
				// These actors belong to the gunlight pool, so they go back there rather than into
				// road_pool, and mRecycled prevents a second push.
				if (!otherActor.mRecycled) {
					this.scene.mGunlightClass.recyclePoolItem(otherActor);
				}
				break;
			}
		}
	}
	
	public void onActorEndCollision(Actor selfActor, Actor otherActor) {
		super.onActorEndCollision(selfActor, otherActor);
	}

	public void onActorEndCollision(Actor selfActor, Actor otherActor, int selfFixtureTag,
			int otherFixtureTag) {
		super.onActorEndCollision(selfActor, otherActor, selfFixtureTag, otherFixtureTag);
		
		if (otherActor.actor_class instanceof BodyClass || otherActor.actor_class instanceof GirlClass) {

			// When any contact with the player or the girl ends, the next DIR_BOTTOM contact counts
			// as a landing.
			scene.flag_jump = true;
		}
	}
}
