/*
 * A sprite that also carries the settings ActScene reads when it builds a physics body, and that
 * hands its behaviour to an ActorClass. Each update advances the base sprite, adds the frame time
 * to the logic-state timer and lets actor_class run. If an ActAnimation is set, the update then
 * moves the sprite to the animation's current point. Collision callbacks from the scene's contact
 * listener are forwarded to actor_class when one is set.
 */
package com.a1.game.act;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.game2d.AnimationSprite;
import com.doodlemobile.basket.game2d.Camera;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.graphics.Rect;
import com.doodlemobile.basket.interfaces.IContext;

import java.util.ArrayList;

public class Actor extends AnimationSprite {
	public int id;
	public int vid;
	public String mTypeName;

	public float offsetX;
	public float offsetY;
	public float vx = 0;
	public float vy = 0;
	public int activezone_ofs;
	public int refence = 0;
	public int physics_result = 0;

	int logic_state = 0;
	long logic_state_time = 0;
	int bound_left;
	int bound_right;
	int bound_top;
	int bound_bottom;
	protected Body mBody = null;
	protected ActAnimation mAnimation = null;
	public void setAnimation( ActAnimation anim )
	{
		mAnimation = anim;
	}
	public void setBodyData(Body body)
	{
		mBody = body;
	}	
	public void clearAnimation()
	{
		mAnimation = null;
	}

	public ActorClass actor_class;
	public Object params;

	public int zones[];
	
	public void setType(String name) {
		mTypeName = name;
	}
	
	/**
	 * Negative values clamp to 0, e.g. setLife(-3) stores 0.
	 */
	public void setLife(int num)
	{
		actorLife = num < 0 ? 0 : num;
	}
	
	public String getType() {
		return mTypeName;
	}
	
	public int getLife()
	{
		return actorLife;
	}

	public Actor(IContext context, Animation anim) {
		super(context, anim);
	}

	public void setOffsetPos(float x, float y) {
		offsetX = x;
		offsetY = y;
	}

	/**
	 * Restarts the time that getStateTime reports.
	 */
	public void changeLogicState(int new_state) {
		logic_state = new_state;
		logic_state_time = 0;
	}

	public int getLogicState() {
		return logic_state;
	}

	public long getStateTime() {
		return logic_state_time;
	}

	/**
	 * The frame time is added before actor_class runs, so a state change made there starts the new
	 * state at 0. The animation point is sampled with the wall clock rather than spentFrame, and
	 * it overrides any position actor_class set.
	 */
	public void update(long spentFrame) {
		super.update(spentFrame);
		logic_state_time += spentFrame;

		if (actor_class != null) {
			actor_class.updateActor(this, spentFrame);
		}
		
		if( mAnimation != null )
		{
			mAnimation.getTransformation(System.currentTimeMillis());
			setPosition(mAnimation.currentPx, mAnimation.currentPy);
		}
	}

	/**
	 * Each pair is put in order with XOR swaps; e.g. setBound(10, 2, 8, 3) stores left 2, right
	 * 10, top 3, bottom 8. ActScene derives box sizes from right - left and bottom - top, which
	 * stay non-negative.
	 */
	public void setBound(int left, int right, int top, int bottom) {
		if (left > right) {
			left = left ^ right;
			right = left ^ right;
			left = left ^ right;
		}

		if (top > bottom) {
			top = top ^ bottom;
			bottom = top ^ bottom;
			top = top ^ bottom;
		}

		this.bound_left = left;
		this.bound_right = right;
		this.bound_top = top;
		this.bound_bottom = bottom;
	}

	public int getBoundTop()
	{
		return bound_top;
	}
	
	public int getBoundLeft ()
	{
		return bound_left;
	}
	
	public int getBoundRight()
	{
		return bound_right;
	}
	
	public int getBoundBottom()
	{
		return bound_bottom;
	}
	
	private static final boolean DEBUG_DRAW_PHYSICS_RECT = false;

	Rect rect = null;

	protected int state = 0;

	public boolean isActived()
	{
		return bActive;
	}

	ArrayList<Rect> bodyrect;


	public void createBodyRect() {

		// body
		Body body = this.getBodyData();

		if (body != null) 
		{
			// fixtures
			Array<Fixture> fixtures = body.getFixtureList();

			for (int i = 0; i < fixtures.size; i++) 
			{
				new Rect();
				Fixture fixture = fixtures.get(i);
			}
		}
	}
	
	/**
	 * Nothing is queued for drawing while the actor is off camera.
	 */
	@Override
	public void commit(RenderQueue queue, Camera camera) {
		if (!isOnScreen(camera))
			return;
			super.commit(queue, camera);
	}

	public void inactive()
	{
		
	}

	public void setBoundActor(Actor actor) {
		boundActor = actor;
	}
	
	public Actor getBoundActor() {
		return boundActor;
	}
	
	/**
	 * Clearing zones makes checkActiveZone return false from then on.
	 */
	@Override
	public void release() {
		bActive = false;
		zones = null;
		if( actor_class != null )
		{
			actor_class.release(this);
		}
	}

	/**
	 * Reads four ints at activezone_ofs as left, right, top and bottom relative to the actor's
	 * position, with inclusive bounds. E.g. an actor at (100, 50) with zone (-10, 10, -5, 5)
	 * accepts the point (105, 52), since rx = 5 and ry = 2.
	 */
	public boolean checkActiveZone(float x, float y) {
		if (zones == null)
			return false;
		
		int left = zones[activezone_ofs+0];
		int right = zones[activezone_ofs+1];
		int top = zones[activezone_ofs+2];
		int bottom = zones[activezone_ofs+3];

		float rx = x - getX();
		float ry = y - getY();

		if (rx < left || rx > right
				|| ry < top || ry > bottom) {
			return false;
		}
		return true;
	}
	
	public Body getBodyData()
	{
		return mBody;
	}
	
	public int getPhysicsResult() {
		return physics_result;
	}

	public void onBeginCollision(Actor actor)
	{
		if(actor_class != null)
		{
			actor_class.onActorBeginCollision(this, actor);
		}
	}
	
	public void onEndCollision(Actor actor)
	{
		if(actor_class != null)
		{
			actor_class.onActorEndCollision(this, actor);
		}
	}
	
	/**
	 * mine is this actor's fixture code and other is the partner's.
	 */
	public void onBeginCollision(Actor actor, int mine, int other)
	{
		if(actor_class != null)
		{
			actor_class.onActorBeginCollision(this, actor, mine, other);
		}
	}
	
	public void onEndCollision(Actor actor, int mine, int other)
	{
		if(actor_class != null)
		{
			actor_class.onActorEndCollision(this, actor, mine, other);
		}
	}
	
	public boolean isSensor = false;
	public float density = 0.0f;
	public boolean isBullet = false;
	/**
	 * These defaults put the actor in Box2D category 1 with mask -1, every bit set as a short, so
	 * it accepts every category unless an add method sets its own mask.
	 */
	public short categoryBits = 1;
	public short maskBits = -1;
	public boolean isAlive = true;
	public int actorLife = 0;
	public int flag;
	public int zombieType;
	public int bossType;
	public int gunType;
	public int gunlightType;
	public int roadType;
	public int bubbleType;
	public int coinState;
	public boolean isUse = false;
	public boolean isFloat = false;
	public boolean isAlways = false;
	public boolean mRecycled = false;
	public int direction = 1;
	public int zombieCreateType = 0;
	public int delayTime = 0;
	public boolean bubbleCreate = false;
	public boolean isRotated = false;
	public int duration = -1;
	public Actor boundActor = null;

	public boolean bActive = false;
}
