/*
 * Runs a Box2D world behind a map-based game scene: it turns actors into physics bodies and passes
 * contacts back to them. A scene is built in this order: the constructor creates the world with
 * gravity and the contact listener, then loadMaps reads the map, then createScene hands that map's
 * layers to the base scene. Each add method links a new body and its actor both ways, through the
 * body's user data and the actor's body field. Fixtures carry Integer direction codes as user
 * data, so the listener can report which sensor touched which. Each update cancels gravity for
 * floating actors and removes bodies that have no actor, or every body after a clear, then defers
 * to the base scene.
 */
package com.a1.game.act;

import android.util.AttributeSet;
import android.util.Log;

import com.a1.game.vszombies.actorclass.ZombieClass;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.basket.game2d.GameScene;
import com.doodlemobile.basket.game2d.Layer;
import com.doodlemobile.basket.game2d.Map;
import com.doodlemobile.basket.game2d.MapInflater;
import com.doodlemobile.basket.interfaces.IContext;

import java.util.Iterator;

public class ActScene extends GameScene implements MapInflater.Factory {

	// screen pixels per box2d meter
	public static float BOX_RATIO = 15.0f;

	protected World world;
	
	static {
		// Runs at class load, before any instance field such as polygonShape creates a native
		// Box2D object.
		System.loadLibrary("gdx");
		Box2D.init();
	}
	
	protected ActMap mMap = null;
	public ActGame mGame = null;
	public boolean isPaused = false;
	public boolean isClear = false;
	public boolean isPrinted = false;

	// reusable object
	public PolygonShape polygonShape = new PolygonShape();
	/**
	 * Every add method reuses these shared definitions, overwriting only the fields it needs, so
	 * any field a call leaves unset keeps the value from the previous call. Box2D copies the shape
	 * into each fixture, so reshaping polygonShape later does not alter fixtures already created.
	 */
	public FixtureDef fixtureDef = new FixtureDef();
	public BodyDef bodyDef = new BodyDef();
	public Vector2 mVector = new Vector2();

	/**
	 * These direction codes are stored as fixture user data, and the listener passes them to
	 * actors as the mine and other arguments; e.g. a player's foot sensor reports DIR_BOTTOM (2).
	 */
	public static final int DIR_MID = 5;
	public static final int DIR_LEFT = 3;
	public static final int DIR_RIGHT = 4;
	public static final int DIR_TOP = 1;
	public static final int DIR_BOTTOM = 2;

	// 碰撞监听器
	protected ContactListener contactListener = new ContactListener()
			{

		// Calls onBeginCollision on both actors, each getting the other as its partner, and does
		// nothing when either body has no Actor in its user data. The typed overload runs only
		// when both fixtures carry a direction code; the codes are swapped for the second actor so
		// that each actor receives its own fixture's code first.
		@Override
		public void beginContact(Contact contact)
		{
			Fixture fixtureA = contact.getFixtureA();
			Fixture fixtureB = contact.getFixtureB();
			Body bodyA = fixtureA.getBody();
			Body bodyB = fixtureB.getBody();
			Actor actorA = (Actor)bodyA.getUserData();
			Actor actorB = (Actor)bodyB.getUserData();
			Integer fixtureAType = (Integer)fixtureA.getUserData();
			Integer fixtureBType = (Integer)fixtureB.getUserData();

			if(actorA == null || actorB == null)
				return;
			// body collision notify
			actorA.onBeginCollision(actorB);
			actorB.onBeginCollision(actorA);
			
			// 如果fixture在workd中设置了UserData, fixture触发碰撞之后回调函数携带该值
			if(fixtureAType != null && fixtureBType != null)
			{
				actorA.onBeginCollision(actorB, fixtureAType, fixtureBType);
				actorB.onBeginCollision(actorA, fixtureBType, fixtureAType);
			}

		}

		// Mirrors beginContact with the end callbacks, under the same rules for missing actors and
		// missing codes.
		@Override
		public void endContact(Contact contact)
		{
			Fixture fixtureA = contact.getFixtureA();
			Fixture fixtureB = contact.getFixtureB();
			Body bodyA = fixtureA.getBody();
			Body bodyB = fixtureB.getBody();
			float bodyAXPos = bodyA.getPosition().x;
			float bodyBYPos = bodyB.getPosition().y;
			Actor actorA = (Actor)bodyA.getUserData();
			Actor actorB = (Actor)bodyB.getUserData();
			Integer fixtureAType = (Integer)fixtureA.getUserData();
			Integer fixtureBType = (Integer)fixtureB.getUserData();

			if(actorA == null || actorB == null)
				return;


			actorA.onEndCollision(actorB);
			actorB.onEndCollision(actorA);
			
			// 如果fixture在workd中设置了UserData, fixture触发碰撞之后回调函数携带该值
			if(fixtureAType != null && fixtureBType != null)
			{
				actorA.onEndCollision(actorB, fixtureAType, fixtureBType);
				actorB.onEndCollision(actorA, fixtureBType, fixtureAType);
			}

		}


		@Override
		public void preSolve(Contact contact, Manifold oldManifold)
		{
		}

		@Override
		public void postSolve(Contact contact, ContactImpulse impulse)
		{
		}
			};

	/**
	 * The world must exist before any add method or update runs, since all of them call into it.
	 */
	public ActScene(IContext context) {
		super(context);
		createWorld();
	}

	@Override
	public Map onCreateMap(String name, IContext context, AttributeSet attrs) {
		return new ActMap(context, attrs);
	}

	@Override
	public Layer onCreateLayer(String name, IContext context, AttributeSet attrs) {
		return null;
	}

	@Override
	public void update(long spentFrame) {
		// Bodies are copied into a fresh array first, so destroying bodies inside the loop does
		// not change the array being walked.
		Array<Body> bodies = new Array<Body>();
		world.getBodies(bodies);
		Iterator<Body> iterator = bodies.iterator();
		
		// 如果当前地图清空， 那么清空所以地图层次上物体， 包括普通怪物
		if(isClear)
		{
			this.getMap().map_layer.clearAll();
			this.getMap().physics_layer.clearAll();
			this.getMap().element_layer.clearAll();
		}
		
		while (iterator.hasNext()) {
			Body body = iterator.next();
			Actor actor = null;
			if(body != null)
			{
				actor = (Actor) body.getUserData();
			}
			
			// 如果body和actor是一对一关系， float 代表重力反向
			if(null != actor && actor.isFloat)
			{
				// The force is the body's mass times the negated gravity, which cancels gravity;
				// e.g. mass 2 with gravity (0.3, 150) gives a force of (-0.6, -300).
				mVector.set(body.getMass() * -world.getGravity().x,
						body.getMass() * -world.getGravity().y);
				body.applyForce(mVector, body.getWorldCenter(), true);
			}	
		
			
			// 并且isClear的话body需要destroy， 所以destorybody放在下面
			
			if(isClear)
			{
				this.destoryBody(body);
				
			}
			else
			{
				// 没有actor的body在此删除
				if(null == actor && body != null)
				{
					// Outside a clear, a body with no Actor is destroyed here, so the listener
					// never meets it in a later frame.
					this.destoryBody(body);
				}
			}
		}
		
		// Reset before the base update so that the next frame does not clear again.
		isClear = false;
		super.update(spentFrame);		
	}

	/**
	 * pause and resume only set isPaused; nothing in this class reads it.
	 */
	public void pause()
	{
		this.isPaused = true;
	}

	public void resume()
	{
		this.isPaused = false;
	}
	
	/**
	 * For each body whose actor's class is a ZombieClass, logs the body's position scaled back to
	 * pixels, the actor's own position and layer, and the position of the body the actor holds,
	 * which can differ from the body being iterated. i counts zombies only, and isPrinted is set
	 * but not read in this class.
	 */
	public void printBodyPos()
	{
		isPrinted = true;
		Array<Body> bodies = new Array<Body>();
		world.getBodies(bodies);
		Iterator<Body> iterator = bodies.iterator();
		int i = 0;
		while (iterator.hasNext()) {
			Body body = iterator.next();
			Actor actor = (Actor)body.getUserData();
			if(actor != null && actor.actor_class instanceof ZombieClass)
			{
				
				Log.d("print zombie " + i + "pos", "x:" + body.getPosition().x * BOX_RATIO + " y:" + body.getPosition().y * BOX_RATIO + "name: " + actor.toString() );
				Log.d("print zombie actor" + i + "pos", "x:" + actor.getX() + " y:" + actor.getY() + "layer: " + actor.getLayer().toString() +  "name: " + actor.toString() + " actclass" + actor.actor_class.toString());
				Body actorBody = actor.getBodyData();
				if(actorBody == null)
				{
					Log.d("print zombie actor " + i, "null");
				}
				else
				{
					Log.d("print zombie " + i + "pos", "x:" + actorBody.getPosition().x * BOX_RATIO + " y:" + actorBody.getPosition().y * BOX_RATIO);
				}
				i++;
			}
		}

		
	}
	

	public void createGame(ActGameInflater inflater, int resid)
	{
		mGame = inflater.inflate(resid);
	}

	public ActMap getMap()
	{
		return mMap;
	}

	/**
	 * Must run before createScene, which reads mMap. The cast needs the inflated map to be the
	 * ActMap that onCreateMap builds.
	 */
	public void loadMaps(IContext context, int resid) {
		MapInflater inflater = new MapInflater(context, this);
		mMap = (ActMap) inflater.inflate(context.getXmlResource(resid));
	}

	public void createScene() {
		// Create Layers
		setLayers(mMap.getLayers());	
		
	}
	
	/**
	 * The second World argument allows bodies to sleep. Gravity (0.3, 150) pulls toward larger y,
	 * which is the side the add methods treat as bottom.
	 */
	private void createWorld() {
		mVector.set(0, 0);
		world = new World(mVector, true);
		mVector.set(0.3f, 150.0f);
		world.setGravity(mVector);
		world.setContactListener(contactListener);
	}
	
	/**
	 * Gives the actor a dynamic, non-rotating body with three fixtures: a hit box, a right-facing
	 * sensor and a foot sensor. Box2D lets two fixtures touch only when each one's category shares
	 * a bit with the other's mask. So the foot sensor (category 16, mask 6) can meet category-4
	 * zombie fixtures, and the zombie's top detector (mask 16) accepts it.
	 */
	public void addPlayer(Actor actor)
	{
		if(null == actor)
			return;
		
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		
		bodyDef.position.set((actor.getX()) / BOX_RATIO,
				(actor.getY()) / BOX_RATIO);
		
		bodyDef.linearDamping = 0.0f;
		bodyDef.angularDamping = 0.01f;
		bodyDef.bullet = actor.isBullet;
		
		
		// fix size
		polygonShape.setAsBox((actor.getBoundRight() - actor.getBoundLeft()) / 2 / BOX_RATIO,
				(actor.getBoundBottom() - actor.getBoundTop()) / 2 / BOX_RATIO);
		fixtureDef.shape = polygonShape;
		fixtureDef.density = actor.density;
		fixtureDef.isSensor = actor.isSensor;
		fixtureDef.friction = 0;
		fixtureDef.filter.categoryBits = actor.categoryBits;
		// Mask 22 is bits 2, 4 and 16.
		fixtureDef.filter.maskBits = 22;

		Body body = world.createBody(bodyDef);
		Fixture bodyfixture = body.createFixture(fixtureDef);
		
		// 检测前方是否会有物体
		polygonShape.setAsBox(5 / BOX_RATIO,
				(actor.getBoundBottom() - actor.getBoundTop() - 5) / 2 / BOX_RATIO,
				new Vector2((1.9f + (actor.getBoundRight() - actor.getBoundLeft())) / 2.0f / BOX_RATIO + 5.0f / ActScene.BOX_RATIO,
						0),
						0);
		// For a 30 x 40 px actor this sensor is 10 px wide and 35 px tall, centred 31.9/2 + 5 =
		// 20.95 px right of the body centre. It therefore spans 15.95 to 25.95 px, just past the
		// 15 px right edge. Its mask 2 meets only category-2 fixtures, such as the boss's hit bar.
		fixtureDef.shape = polygonShape;
		fixtureDef.density = actor.density;
		fixtureDef.isSensor = true;
		fixtureDef.friction = 0;
		fixtureDef.filter.categoryBits = 16;
		fixtureDef.filter.maskBits = 2;
		Fixture frontSensor = body.createFixture(fixtureDef);
		frontSensor.setUserData(new Integer(DIR_RIGHT));
		
		// 检测脚下
		polygonShape.setAsBox((actor.getBoundRight() - actor.getBoundLeft() - 15) / 2 / BOX_RATIO, 2 / BOX_RATIO,
				new Vector2(0, (actor.getBoundBottom() - actor.getBoundTop()) / 2 / BOX_RATIO + 2 / BOX_RATIO), 0);
		// The foot sensor is centred h/2 + 2 px below the body centre with a 2 px half-height. For
		// the 30 x 40 px actor it covers 20 to 24 px below centre and 15 px across, starting at
		// the body's bottom edge.
		fixtureDef.shape = polygonShape;
		fixtureDef.density = actor.density;
		fixtureDef.isSensor = true;
		fixtureDef.friction = 0;
		fixtureDef.filter.categoryBits = 16;
		fixtureDef.filter.maskBits = 6;
		Fixture tempfixture = body.createFixture(fixtureDef);
		tempfixture.setUserData(new Integer(DIR_BOTTOM));
		
 		// Fixed rotation keeps the direction sensors on their sides of the body.
 		body.setFixedRotation(true);
 		body.setUserData(actor);
 		actor.setBodyData(body);
	}
	

	/**
	 * Ignores a null body.
	 */
	public void destoryBody(Body body)
	{
		if(null != body)
			world.destroyBody(body);
	}

	/**
	 * Uses one box twice: as a sensor hit box (category 4, mask 8|16) tagged DIR_MID, and as an
	 * untagged solid fixture that collides only with category 2, such as the boss's bar. Because
	 * the solid fixture has no user data, its contacts reach only the two-argument callbacks.
	 */
	public void addDynamicZombie(Actor actor)
	{
		if(actor == null)
			return;
		
		// for 1 body to 1 actor case, so body data has set here

		// dynamic body with hit box

		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set((actor.getX()) / BOX_RATIO,
				(actor.getY()) / BOX_RATIO);
		bodyDef.linearDamping = 0.0f;
		bodyDef.angularDamping = 0.01f;
		bodyDef.bullet = actor.isBullet;
		Body body = world.createBody(bodyDef);
		
		// hit sensor
		polygonShape.setAsBox((actor.getBoundRight() - actor.getBoundLeft()) / 2 / BOX_RATIO,
				(actor.getBoundBottom() - actor.getBoundTop()) / 2 / BOX_RATIO);
		fixtureDef.shape = polygonShape;
		fixtureDef.density = actor.density;
		fixtureDef.isSensor = true;
		fixtureDef.friction = 0;
		fixtureDef.filter.categoryBits = 4;
		fixtureDef.filter.maskBits = 24;
		Fixture fixture = body.createFixture(fixtureDef);
		fixture.setUserData(new Integer(DIR_MID));
		
		// 实体碰撞
		fixtureDef.shape = polygonShape;
		fixtureDef.density = actor.density;
		fixtureDef.isSensor = false;
		fixtureDef.friction = 0;
		fixtureDef.filter.maskBits = 2;
		fixtureDef.filter.categoryBits = 4;
		body.createFixture(fixtureDef);
		
		// 附加检测区域
		mVector.set(0.0f, -(actor.getBoundBottom() - actor.getBoundTop())/2 / BOX_RATIO - 2.0f / BOX_RATIO);
		polygonShape.setAsBox(1.5f * (actor.getBoundRight() - actor.getBoundLeft()) /  BOX_RATIO, 5 / BOX_RATIO, mVector, 0);
		fixtureDef.shape = polygonShape;
		fixtureDef.density = actor.density;
		fixtureDef.isSensor = true;
		fixtureDef.friction = 0;
		fixtureDef.filter.categoryBits = 4;
		fixtureDef.filter.maskBits = 16;
		Fixture tempfixture = body.createFixture(fixtureDef);
		tempfixture.setUserData(new Integer(DIR_TOP));
		
		body.setFixedRotation(true);
		body.setUserData(actor);
		actor.setBodyData(body);
	}
	
	/**
	 * Position and half-extents are passed in pixels instead of read from the actor.
	 * fixtureDef.density keeps its previous value, which has no effect because static bodies have
	 * no mass.
	 */
	public void addStaticBody(Actor actor, float x, float y, float halfWidth, float halfHeight)
	{
		if(null == actor)
			return;
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(x / BOX_RATIO, y / BOX_RATIO);
		 bodyDef.angularDamping = 0.01f;
		polygonShape.setAsBox(halfWidth / BOX_RATIO, halfHeight/ BOX_RATIO);
		fixtureDef.shape = polygonShape;
		fixtureDef.isSensor = actor.isSensor;
		fixtureDef.friction = 0;
		fixtureDef.filter.categoryBits = actor.categoryBits;
		fixtureDef.filter.maskBits = actor.maskBits;
		Body body = world.createBody(bodyDef);
		Fixture fixture = body.createFixture(fixtureDef);
		fixture.setUserData(new Integer(DIR_MID));
		body.setUserData(actor);
		actor.setBodyData(body);	
	}

	/**
	 * Same as the overload above, but the position and size come from the actor's position and
	 * bounds.
	 */
	public void addStaticBody(Actor actor)
	{
		if(null == actor)
			return;
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(actor.getX() / BOX_RATIO, actor.getY() / BOX_RATIO);
		 bodyDef.angularDamping = 0.01f;
		polygonShape.setAsBox((actor.getBoundRight() - actor.getBoundLeft()) / 2 / BOX_RATIO,
				(actor.getBoundBottom() - actor.getBoundTop()) / 2 / BOX_RATIO);
		fixtureDef.shape = polygonShape;
		fixtureDef.isSensor = actor.isSensor;
		fixtureDef.friction = 0;
		fixtureDef.filter.categoryBits = actor.categoryBits;
		fixtureDef.filter.maskBits = actor.maskBits;
		Body body = world.createBody(bodyDef);
		Fixture fixture = body.createFixture(fixtureDef);
		fixture.setUserData(new Integer(DIR_MID));
		body.setUserData(actor);
		actor.setBodyData(body);	
	}
	
	/**
	 * Builds one non-rotating fixture tagged DIR_MID, whose sensor flag, density and filter all
	 * come from the actor.
	 */
	public void addDynamicBody(Actor actor)
	{
		if(null == actor)
			return;

		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set((actor.getX()) / BOX_RATIO,
				(actor.getY()) / BOX_RATIO);
		bodyDef.linearDamping = 0.0f;
		bodyDef.angularDamping = 0.01f;
		bodyDef.bullet = actor.isBullet;
		polygonShape.setAsBox((actor.getBoundRight() - actor.getBoundLeft()) / 2 / BOX_RATIO,
				(actor.getBoundBottom() - actor.getBoundTop()) / 2 / BOX_RATIO);
		fixtureDef.shape = polygonShape;
		fixtureDef.density = actor.density;
		fixtureDef.isSensor = actor.isSensor;
		fixtureDef.friction = 0;
		fixtureDef.filter.categoryBits = actor.categoryBits;
		fixtureDef.filter.maskBits = actor.maskBits;
		Body body = world.createBody(bodyDef);
		Fixture fixture = body.createFixture(fixtureDef);
		fixture.setUserData(new Integer(DIR_MID));
		body.setFixedRotation(true);
		body.setUserData(actor);
		actor.setBodyData(body);	
	}
	
	/**
	 * A kinematic body is moved by gravity and contacts neither; only a set velocity moves it. Its
	 * solid bar is 50 px wider than the actor and 4 px tall, with category 2 and mask 4, so it
	 * blocks the zombies' solid fixtures.
	 */
	public void addBossBody(Actor actor)
	{
		if(null == actor)
			return;

		// for 1 body to 1 actor case, so body data has set here

		// kinematic body with hit box

		bodyDef.type = BodyDef.BodyType.KinematicBody;
		bodyDef.position.set((actor.getX()) / BOX_RATIO,
				(actor.getY()) / BOX_RATIO);
		bodyDef.linearDamping = 0.0f;
		bodyDef.angularDamping = 0.01f;
		bodyDef.bullet = actor.isBullet;
		Body body = world.createBody(bodyDef);

		// hit BD
		polygonShape.setAsBox((actor.getBoundRight() - actor.getBoundLeft() + 50) / 2 / BOX_RATIO,
				2 / BOX_RATIO);
		fixtureDef.shape = polygonShape;
		fixtureDef.density = actor.density;
		fixtureDef.isSensor = false;
		fixtureDef.friction = 0;
		fixtureDef.filter.categoryBits = 2;
		fixtureDef.filter.maskBits = 4;
		Fixture fixture = body.createFixture(fixtureDef);
		fixture.setUserData(new Integer(DIR_MID));

		// The two sensors are each half the actor's height, and both sit 6 px lower than the
		// body's halves. For h = 40 px the bottom sensor spans 6 to 26 px below centre, and the
		// top one spans 14 px above to 6 px below. Mask 8 limits them to category-8 fixtures.
		polygonShape.setAsBox((actor.getBoundRight() - actor.getBoundLeft()) / 2 / BOX_RATIO, (actor.getBoundBottom() - actor.getBoundTop()) / 4 / BOX_RATIO,
				new Vector2(0, (actor.getBoundBottom() - actor.getBoundTop()) / 4 / BOX_RATIO + 6.0f / BOX_RATIO),
				0);
		fixtureDef.shape = polygonShape;
		fixtureDef.density = actor.density;
		fixtureDef.isSensor = true;
		fixtureDef.friction = 0;

		fixtureDef.filter.categoryBits = 4;
		fixtureDef.filter.maskBits = 8;
		Fixture lowerSensor = body.createFixture(fixtureDef);
		lowerSensor.setUserData(new Integer(DIR_BOTTOM));
		
		polygonShape.setAsBox((actor.getBoundRight() - actor.getBoundLeft()) / 2 / BOX_RATIO, (actor.getBoundBottom() - actor.getBoundTop()) / 4 / BOX_RATIO,
				new Vector2(0, -(actor.getBoundBottom() - actor.getBoundTop()) / 4 / BOX_RATIO + 6.0f / BOX_RATIO),
				0);
		fixtureDef.shape = polygonShape;
		fixtureDef.density = actor.density;
		fixtureDef.isSensor = true;
		fixtureDef.friction = 0;
		fixtureDef.filter.categoryBits = 4;
		fixtureDef.filter.maskBits = 8;
		Fixture upperSensor = body.createFixture(fixtureDef);
		upperSensor.setUserData(new Integer(DIR_TOP));
		
		body.setFixedRotation(true);
		body.setUserData(actor);
		actor.setBodyData(body);
	}


	/**
	 * x and y are added to bodyA's position in meters, without dividing by BOX_RATIO. initialize
	 * sets the rest length to the distance from that anchor to bodyB's centre, and
	 * collideConnected false keeps the two bodies from colliding with each other.
	 */
	public void createJoint(Body bodyA, Body bodyB, int x, int y)
	{
		DistanceJointDef jointDef = new DistanceJointDef();
		jointDef.initialize(bodyA, bodyB,
				new Vector2(bodyA.getPosition().x + x, bodyA.getPosition().y + y),
				bodyB.getPosition());
		jointDef.collideConnected = false;
		world.createJoint(jointDef);
	}
}
