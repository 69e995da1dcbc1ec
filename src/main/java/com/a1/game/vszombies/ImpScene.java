/*
 * Runs one level of a side-scrolling runner: it builds pooled actor classes and the player, turns
 * input into jumps and weapon fire, applies injuries, boss damage and relives, and in update steps
 * the physics world, follows the player with the camera and spawns road ahead. The inflater calls
 * createActorClass while a map loads, and initActor creates the player, gun, bubbles and markers
 * from the pools that initActorClass sets up. Frame counters such as fire_cnt, injury_cnt,
 * dead_cnt, gameover_cnt and mark_time_cnt are set by event methods and counted down in update,
 * which then fires, ends the game or ends a weapon. Passing x 20000 calls onSwitchScene. When the
 * switch layer's fade-in finishes, update advances the scene, calls clearAll and sets flag_create,
 * and the next update rebuilds everything through initActor. Score, lives and game over go out
 * through the UIUpdate callbacks.
 */
package com.a1.game.vszombies;

import android.util.AttributeSet;

import com.a1.game.act.ActAnimation;
import com.a1.game.act.ActBackgroundLayer;
import com.a1.game.act.ActCamera;
import com.a1.game.act.ActGameInflater;
import com.a1.game.act.ActScene;
import com.a1.game.act.Actor;
import com.a1.game.act.ActorClass;
import com.a1.game.vszombies.actorclass.BlockClass;
import com.a1.game.vszombies.actorclass.BodyClass;
import com.a1.game.vszombies.actorclass.BossClass;
import com.a1.game.vszombies.actorclass.BridgeClass;
import com.a1.game.vszombies.actorclass.BubbleClass;
import com.a1.game.vszombies.actorclass.FlashClass;
import com.a1.game.vszombies.actorclass.GirlClass;
import com.a1.game.vszombies.actorclass.GoldcoinClass;
import com.a1.game.vszombies.actorclass.GunClass;
import com.a1.game.vszombies.actorclass.GunlightClass;
import com.a1.game.vszombies.actorclass.ItemClass;
import com.a1.game.vszombies.actorclass.MarkClass;
import com.a1.game.vszombies.actorclass.MenuClass;
import com.a1.game.vszombies.actorclass.RoadClass;
import com.a1.game.vszombies.actorclass.SnowRoadClass;
import com.a1.game.vszombies.actorclass.UIButtonClass;
import com.a1.game.vszombies.actorclass.WaterRoadClass;
import com.a1.game.vszombies.actorclass.ZombieClass;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.doodlemobile.basket.GameActivity;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.graphics.Texture;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.util.MotionHelper;
import com.yzy.zombiedash.R;

import org.xmlpull.v1.XmlPullParser;

public class ImpScene extends ActScene implements ActGameInflater.Factory
{
   Actor gunlight;
   /**
    * Filled by initActor and initActor2: props[0] is 300 plus up to 200, and props[1] is a further
    * 300 plus up to 190 beyond it, e.g. 400 then 400+350 = 750.
    */
   float props[];
   /**
    * Set by both performAnimation overloads to the actor that slides in from left of the camera;
    * their final listeners slide it 1000 to the right and then set its action to 0.
    */
   public Actor robot;
   public Actor gunPiece;
   /**
    * One animation actor per piece id in the robot variant of performAnimation; the last piece's
    * listener sets each entry's action to 0, and releaseRobot nulls the entries.
    */
   public Actor robotPieces[];

   /**
    * With MODE_BOSS, each init method starts a boss when the previous one has no life left and
    * scene_cnt is a multiple of 3.
    */
   public static final int MODE_NORMAL = 20010;
   public static final int MODE_BOSS = 20011;
   /**
    * createBoss sets this to BossClass.STATE_SLEEP, and onBossInjury switches it to STATE_ESCAPE
    * once enough damage has been taken.
    */
   public int mbossState;
   /**
    * Chooses the boy or girl variant of each action in changePlayerState and the pool the player
    * comes from (mBodyClass or mGirlClass).
    */
   public static final int BODY_BOY = 20001;
   public static final int BODY_GIRL = 20002;
   
   /**
    * Weapon values for playerType and mWeapon, tested in performFire, performJump, transformPlayer
    * and setMarkNum; PLAYER_ROCKET and PLAYER_GUN_LASER count as jetpack types in isJetPack.
    */
   public static final int PLAYER_GUN_1 = 1000;
   public static final int PLAYER_ROBOT = 1001;
   public static final int PLAYER_ROCKET = 1002;
   public static final int PLAYER_GUN_2 = 1003;
   public static final int PLAYER_GUN_3 = 1004;
   public static final int PLAYER_GUN_4 = 1005;
   public static final int PLAYER_GUN_5 = 1006;
   public static final int PLAYER_GUN_FLAME = 1007;
   public static final int PLAYER_GUN_LASER = 1008;
   
   /**
    * Arguments to changePlayerState; each maps to a boy or girl action id.
    */
   public static final int STATE_RUN = 20003;
   public static final int STATE_JUMP = 20004;
   public static final int STATE_DEAD = 20005;
   public static final int STATE_INJURY = 20006;
   public static final int STATE_ROBOT_RUN = 20007;
   public static final int STATE_ROBOT_JUMP = 20008;
   public static final int STATE_FLY = 20009;
   
   /**
    * createItem and createMissile return without spawning anything past this x.
    */
   public static final int LIMITED_ROAD = 19000;
   public static final int INJURY_DISTANCE = 100;
   public static final int ITEM_DISTANCE = 600;

   /**
    * Indexed by scene_num%4 and cast to int before being passed to setBgMusic.
    */
   public long bg_music[] = {2131034112L, 2131034113L, 2131034114L, 2131034114L};
   public int bodyType = BODY_BOY;
   /**
    * gun gets a weapon-specific action from transformPlayer, performFire and performJump; bubble
    * and bubble_rocket are created with isAlways set and have their actions switched as the weapon
    * changes.
    */
   public Actor gun,bubble,bubble_rocket;
   /**
    * The weapon in use now, while mWeapon is the weapon the player falls back to when a temporary
    * weapon runs out.
    */
   public int playerType;
   public Actor boss,mboss_armActor,mboss_platform;
   /**
    * Two digit actors and a weapon icon; update moves them above the player each frame at x
    * offsets -20, 0 and +25 and y offset -53.
    */
   public Actor markNum1,markNum2,markWeapon;
   /**
    * Boss health bar bound to the boss; its x scale is 1.5*mbossLife/200, e.g. life 170 gives
    * 1.275.
    */
   public Actor markBossBlood;

   public BossClass mBossClass; 
   public BubbleClass  mBubbleClass; 
   public GirlClass  mGirlClass; 
   public GunlightClass  mGunlightClass; 
   public MarkClass  mMarkClass; 
   public ItemClass  mItemClass; 
   public BlockClass  mBlockClass; 
   public BodyClass  mBodyClass; 
   public GunClass mGunClass;
   public FlashClass mFlashClass;
   public GoldcoinClass mGoldcoinClass;
   
   public RoadManager mRoadManager;
   public Actor player;
   /**
    * Supplies the physics time step in update from the frame delta in seconds.
    */
   public Clock clock;
   /**
    * Recomputed in update from the player's x and scene_cnt whenever the player is on screen.
    */
   public int mScore;
   
   /**
    * A value above zero makes isProtected true, so onInjury takes no life; the relive paths set
    * 500 and the cover item sets 1500.
    */
   public int cover_cnt = 0;
   /**
    * onInjury sets 69 on the last life and update subtracts 2 per frame; once negative, update
    * forces flag_dead and holds the player at zero velocity.
    */
   public int dead_cnt = 0;
   public int enemykilled_cnt = 0;
   /**
    * Countdown for automatic fire in update: at 0 it fires if flag_fire is set and reloads to 39,
    * so held fire repeats every 40 updates; the first check at 0 comes after 15 updates.
    */
   public int fire_cnt = 15;
   public int gunType;
   /**
    * Burst state for PLAYER_GUN_2: num_bullet is the number of shots left and cnt_bullet cycles
    * from 30 down to 23, with a shot fired each time it reads 30.
    */
   public int cnt_bullet;
   public int num_bullet;

   public boolean flag_animation = false;
   /**
    * Set by the scene-switch code in update so that the next update builds the new scene with
    * initActor; cleared in the same update after that call.
    */
   public boolean flag_create = false;
   
   /**
    * Each guards one showFuho call in update, one for the death path and one for the player
    * leaving the screen; this class never clears them.
    */
   public boolean dead1, dead2;
   public boolean flag_dead = false;

   public boolean flag_disappear = false;
   public boolean flag_end = false;  
   public boolean flag_fire = false;
   public boolean flag_jump = false;
   public boolean flag_over = false;
   public boolean flag_pause = false;
   public boolean flag_resume = false;
   public boolean flag_start = false;
   public boolean flag_stop = false;
   /**
    * Set by onDie and counted down by 2 per update; the update after it drops below zero calls
    * onGameOver.
    */
   public float gameover_cnt = 0.0f;
   public int fpsIndex = 200;
   public int fpsTotal = 0;
   public int index = 0; 
   public int injury_cnt = 0;
   public float injury_posX = 0.0f;
   public int injury_type = 0;
   public boolean isJumping = false;

   public float item_posX = 0.0f;
   public boolean jump_cache = false;
   long lastTime = 0;
   public GameActivity mGameActivity = null;
   public int mGameMode = MODE_NORMAL;
   /**
    * Reset to 4 when the stored mGameLife is not 3 and to 3 otherwise; onLifePlus caps it at 4.
    */
   public int mLife_cnt = 3;
   /**
    * Set from scene_num%4 by switchRoad and passed to every createRoad call.
    */
   public int mRoadType = 10001;
   public int mWeapon = PLAYER_GUN_1;
   /**
    * scene_num%4 chooses background, music and road type. scene_cnt counts scenes passed and
    * scales run speed (25+3*scene_cnt), boss life, missile chance and the score offset.
    */
   public int scene_num;
   /**
    * mark_cnt is the shot count of a temporary gun and drops once per performFire; mark_time_cnt
    * is the countdown of a timed weapon, and -1 stops it.
    */
   public int mark_cnt = 0;
   public int mark_time_cnt = 0;
   public int num_background = 0;
   public int scene_cnt = 0;
   public int shock_cnt = 0;
   /**
    * Frames per mark_time_cnt step; update shows the count when this reads 30 and steps it down
    * after 30 frames.
    */
   public int time_delta = 30;
   float frameTime = 0;
   /**
    * Several methods check this for null, but initActor2, initActor3 and parts of update call it
    * directly, so those need it set.
    */
   public UIUpdate ui_update = null;
   public float timer;
   public float xx;
   
   /**
    * Damage taken since the last createBoss; it drives the switch to the escape state in
    * onBossInjury.
    */
   public int mlostLife;
   public int mbossLife;
   
   //relive
   public boolean relive2 = false;
   /**
    * Requests handled in update: relive2 respawns the player 150 ahead through initActor2, and
    * relive1 restores the current player through initActor3.
    */
   public boolean relive1 = false;
   public int isRelive = -1;
   /**
    * Scratch vector used by every velocity and impulse call here; each caller overwrites it just
    * before use.
    */
   public Vector2 mVector2;

   float x;
   float y;
   /**
    * road_x is where the next generated road chunk starts and road_y its base height; clearAll
    * returns them to 0 and 200.
    */
   float road_x;
   float road_y;
   
   public ImpScene(IContext context,UIUpdate ui_update, GameActivity activity)
   {
      // Sets up the camera, a 760x460 scene and the road manager; the player and pools exist only
      // after initActor runs.
      super(context);
      this.setCamera(new ActCamera(context, this));
      this.setSize(760,460);
      
      this.ui_update = ui_update;
      this.mGameActivity = activity;
      
      clock = new Clock();
      mRoadManager = new RoadManager(this);
      x = 0;
      y = 0;
      road_x = 0;
      road_y = 200;
      playerType = PLAYER_GUN_1;
      props = new float[2];
      
      mVector2 = new Vector2();

   }
   
   
   public void activeResources()
   {
      // Loads each texture the scene draws and activates it after the base resources.
      super.activeResources();

      Texture.loadResource(mContext, R.drawable.changjing1).active();
      Texture.loadResource(mContext, R.drawable.changjing2).active(); 
      Texture.loadResource(mContext, R.drawable.changjing3).active();
      Texture.loadResource(mContext, R.drawable.changjing4).active();
      Texture.loadResource(mContext, R.drawable.bg_injury_1).active();
      Texture.loadResource(mContext, R.drawable.bg_fire_injury_1).active();
      Texture.loadResource(mContext, R.drawable.block).active();
      Texture.loadResource(mContext, R.drawable.body).active();
      Texture.loadResource(mContext, R.drawable.bridge).active();
      Texture.loadResource(mContext, R.drawable.bubble_1).active();
      Texture.loadResource(mContext, R.drawable.bubble_2).active();
      Texture.loadResource(mContext, R.drawable.fire).active();
      Texture.loadResource(mContext, R.drawable.guang).active();
      Texture.loadResource(mContext, R.drawable.guang2_1).active();
      Texture.loadResource(mContext, R.drawable.guang2_2).active();
      Texture.loadResource(mContext, R.drawable.guang_2).active();
      Texture.loadResource(mContext, R.drawable.guang_back).active();
      Texture.loadResource(mContext, R.drawable.gun).active();
      Texture.loadResource(mContext, R.drawable.item).active();
      Texture.loadResource(mContext, R.drawable.mark).active();
      Texture.loadResource(mContext, R.drawable.road).active();
      Texture.loadResource(mContext, R.drawable.snowroad).active();
      Texture.loadResource(mContext, R.drawable.waterroad).active();
      Texture.loadResource(mContext, R.drawable.zombie).active();
      Texture.loadResource(mContext, R.drawable.flash_1).active();
      Texture.loadResource(mContext, R.drawable.bai).active();   
      Texture.loadResource(mContext, R.drawable.wire).active();   
      Texture.loadResource(mContext, R.drawable.rate_button).active();
      Texture.loadResource(mContext, R.drawable.coin).active();
      Texture.loadResource(mContext, R.drawable.girl).active();
      Texture.loadResource(mContext, R.drawable.bubble_3).active();
      Texture.loadResource(mContext, R.drawable.fire_2).active();


   }
   //actor - change animation
   public void changePlayerState(int state)
   {
      // Switches the player to the boy or girl action for the given state; an unknown state leaves
      // the action unchanged. player must already exist.
      switch(state)
      {
          case STATE_RUN:
          {
             if(bodyType == BODY_BOY)
             {
                player.changeAction(R.id.body_run);
             }
             else
             {
                player.changeAction(R.id.girl_run);                
             }
          }
          break;
          case STATE_JUMP:
          {
             if(bodyType == BODY_BOY)
             {
                player.changeAction(R.id.body_jump);
             }
             else
             {
                player.changeAction(R.id.girl_jump);                
             }
          }
          break;
          case STATE_DEAD:
          {
             if(bodyType == BODY_BOY)
             {
                player.changeAction(R.id.body_dead);
             }
             else
             {
                player.changeAction(R.id.girl_dead);                
             }
          }
          break;
          case STATE_INJURY:
          {
             if(bodyType == BODY_BOY)
             {
                player.changeAction(R.id.body_injury);
             }
             else
             {
                player.changeAction(R.id.girl_injury);                
             }
          }
          break;
          case STATE_ROBOT_RUN:
          {
             if(bodyType == BODY_BOY)
             {
                player.changeAction(R.id.robot_run);
             }
             else
             {
                player.changeAction(R.id.girl_robot_run);                
             }
          }
          break;
          case STATE_ROBOT_JUMP:
          {
             if(bodyType == BODY_BOY)
             {
                player.changeAction(R.id.robot_jump);
             }
             else
             {
                player.changeAction(R.id.girl_robot_jump);                
             }
          }
          break;
          case STATE_FLY:
          {
             if(bodyType == BODY_BOY)
             {
                player.changeAction(R.id.body_fly);
             }
             else
             {
                player.changeAction(R.id.girl_fly);                
             }
          }
          break;
      }
   }

   public void clearAll()
   {
	      // Full reset for a scene switch: the road restarts at 0,200, isClear is set, every frame
	      // flag and counter is cleared, and the road manager clears its pieces.
	      road_x = 0;
	      road_y = 200;
	      injury_posX = 0.0f;
	      item_posX = 0.0f;
	      jump_cache = false;
		  isClear = true;
		  flag_jump = false;
		  flag_stop = false;
		  flag_fire = false;
		  flag_start = false;
		  shock_cnt = 0;
		  injury_cnt = 0;
		  dead_cnt = 0;
		  flag_dead = false;
		  flag_pause = false;
		  flag_resume = false;
		  isPaused = false;
		  gameover_cnt = 0.0f;
		  flag_disappear = false;
		  flag_over = false;
	   mRoadManager.clearAll();
   }
   
   public void clearAll2()
   {
 
      // Same reset as clearAll but keeps road_x, road_y and isClear, so after a relive the road
      // keeps building from where it was.
      injury_posX = 0.0f;
      item_posX = 0.0f;
      jump_cache = false;
	  flag_jump = false;
	  flag_stop = false;
	  flag_fire = false;
	  flag_start = false;
	  shock_cnt = 0;
	  injury_cnt = 0;
	  dead_cnt = 0;
	  flag_dead = false;
	  flag_pause = false;
	  flag_resume = false;
	  isPaused = false;
	  gameover_cnt = 0.0f;
	  flag_disappear = false;
	  flag_over = false;
	  
   mRoadManager.clearAll();
}
   
   public ActorClass createActorClass(XmlPullParser xml,AttributeSet attrs)
   {

      // Called by the inflater for each actor-class element; the id attribute defaults to -1, and
      // any id without a case, including a missing one, gives a plain ActorClass.
      ActorClass ret = null;
      int id = attrs.getIdAttributeResourceValue(-1);
      switch(id)
      {
         case R.id.actorclass_body:
            ret = new BodyClass(mContext, attrs, this);
            break;

         case R.id.actorclass_gun:
            ret = new GunClass(mContext,attrs,this);
            break;

         case R.id.actorclass_zombie:
            ret = new ZombieClass(mContext,attrs,this);
            break;
            
         case R.id.actorclass_road:
            ret = new RoadClass(mContext,attrs,this);
            break;
            
         case R.id.actorclass_snowroad:
            ret = new SnowRoadClass(mContext,attrs,this);
            break;
            
         case R.id.actorclass_waterroad:
            ret = new WaterRoadClass(mContext,attrs,this);
            break; 
            
         case R.id.actorclass_gunlight:
            ret = new GunlightClass(mContext,attrs,this);
            break;
            
            
         case R.id.actorclass_bridge:
            ret = new BridgeClass(mContext,attrs,this);
            break;
            
         case R.id.actorclass_bubble:
            ret = new BubbleClass(mContext,attrs,this);
            break;

            
         case R.id.actorclass_item:
            ret = new ItemClass(mContext,attrs,this);
            break;
            
         case R.id.actorclass_block:
            ret = new BlockClass(mContext,attrs,this);
            break;
      
         case R.id.actorclass_uibutton:
            ret = new UIButtonClass(mContext,attrs,this);
            break;
            
         case R.id.actorclass_menu:
            ret = new MenuClass(mContext,attrs,this);
            break;
            
         case R.id.actorclass_flash:
            ret = new FlashClass(mContext,attrs,this);
            break;
                  
         case R.id.actorclass_mark:
            ret = new MarkClass(mContext,attrs,this);
            break;

            
         default:
            ret = new ActorClass(mContext,attrs);
      }
      
      
      return ret;
   }
   
   public Actor createAnimationActor(int action,float x,float y)
   {
      // Takes a pooled item actor, so initActorClass must have created mItemClass first; the actor
      // starts inactive at the given position with the given action.
      Actor actor = mItemClass.obtainPoolItem();
      actor.setPosition(x, y);
      actor.changeAction(action);
      actor.bActive = false;
     
      return actor;
   }
   
   public void createBoss(float x,float y)
   {
       // Resets boss state and damage count, and places the body with a 220x140 bound and zeroed
       // movement deltas.
       mbossState = BossClass.STATE_SLEEP;
       mlostLife = 0;

       boss = mBossClass.obtainPoolItem(BossClass.BOSS_BODY);
       boss.setPosition(x, y);
       boss.changeAction(R.id.boss_body);
       boss.setBound(-110, 110, -70, 70);
       mBossClass.stepY = 0.3f;
       mBossClass.deltaY = 0;
       mBossClass.deltaX = 0;
       this.addBossBody(boss);
       
       // A light part is added without being kept in a field.
       mBossClass.obtainPoolItem(BossClass.BOSS_PART).changeAction(R.id.boss_light);
       
       mboss_armActor = mBossClass.obtainPoolItem(BossClass.BOSS_PART);
       // Part actions follow the same thresholds onBossInjury uses, so a boss carried into a new
       // scene keeps its damage, e.g. life 30 shows an intact arm (30>10) but a broken platform
       // (30<=50).
       if(mbossLife>10)
       {
          mboss_armActor.changeAction(R.id.boss_arm);
       }
       else
       {
          mboss_armActor.changeAction(R.id.boss_arm_broken);         
       }

       mboss_platform = mBossClass.obtainPoolItem(BossClass.BOSS_PART);
       if(mbossLife>50)
       {
          mboss_platform.changeAction(R.id.boss_platform);
       }
       else
       {
          mboss_platform.changeAction(R.id.boss_platform_broken);         
       }
       
    // Boss blood
      markBossBlood = this.mMarkClass.obtainPoolItem();
      markBossBlood.changeAction(R.id.mark_blood);
      markBossBlood.setBoundActor(this.boss); 
      markBossBlood.setScale(1.5f*mbossLife/200, 1);
   }
   
   public void createBullet()
   {
      // Spawns a small bullet at 25 right and 3 below the player with category 8 and mask 2.
      Actor actor = mBlockClass.obtainPoolItem();
      actor.setPosition(player.getX()+25, player.getY()+3);
      actor.changeAction(R.id.item_bullet);
      actor.isBullet = true;
      actor.isSensor = false;
      actor.bActive = true;
      actor.isFloat = false;
      actor.maskBits = 2;
      actor.categoryBits = 8;
      actor.setBound(-1, 1, -1, 1);

      this.addDynamicBody(actor);
      Body body = actor.getBodyData();
      
      if(player.getBodyData()!=null)
      {
    	  // The impulse is the player's x velocity minus 30 and -25 upward, e.g. running at 28
    	  // gives (-2, -25).
    	  mVector2.set(player.getBodyData().getLinearVelocity().x-30, -25);
      }
      if (body != null)
         body.applyLinearImpulse(mVector2, body.getWorldCenter(), true);
 
  }
   
   public void createItem(float x,float y,int action)
   {
      // Items past LIMITED_ROAD are dropped, so nothing appears in the last stretch before the
      // scene switch at 20000.
      if(x>LIMITED_ROAD)
         return;

      Actor actor = mBlockClass.obtainPoolItem();
      actor.setPosition(x, y);
      actor.changeAction(action);
      actor.setBound(-23, 23, -10, 10);

      actor.isSensor = true;
      actor.bActive = false;
      actor.isFloat = true;
      // Missiles get category 4 and mask 24 (8|16, the bullet and player categories); other items
      // get category 18 (16|2) and mask 16.
      if(action == R.id.item_missile)
      {
         actor.maskBits = 24;
         actor.categoryBits = 4;
      }
      else
      {      
         actor.maskBits = 16;
         actor.categoryBits = 18;
      }
      this.addDynamicBody(actor);
     
   }
   
   public void createMissile(float x,float y)
   {
      // Same body setup as a missile from createItem, plus a fixed velocity of (-30, -10) set
      // after the body exists.
      if(x>LIMITED_ROAD)
         return;

      Actor actor = mBlockClass.obtainPoolItem();
      actor.setPosition(x, y);
      actor.changeAction(R.id.item_missile);
      actor.setBound(-23, 23, -10, 10);

      actor.isSensor = true;
      actor.bActive = false;
      actor.isFloat = true;

      actor.maskBits = 24;
      actor.categoryBits = 4;
      
      this.addDynamicBody(actor);

      mVector2.set(-30, -10);
      actor.getBodyData().setLinearVelocity(mVector2);
   }
   
   public void createMarkMissile(float x)
   {
      // Places a warning mark 360 right of the camera's x at the player's current height.
      Actor actor = mMarkClass.obtainPoolItem(); 
      actor.setPosition(360+camera.getX(), player.getY());
      actor.changeAction(R.id.mark_warn);
      
   }
   
   public void createRecordMark()
   {
      // Each scene spans 1000 score points at 20 world units per point, so a stored record inside
      // this scene gets a marker, e.g. scene_cnt 2 and record 2450 put it at x (2450-2000)*20 =
      // 9000.
      int record = GamePreference.getInstance(this.mGameActivity).getGameScore();
      
      if(record>0)
      {
         if(scene_cnt*1000<=record&&(scene_cnt+1)*1000>=record)
         {
            Actor actor = mMarkClass.obtainPoolItem(); 
            actor.setPosition((record-scene_cnt*1000)*20, -130);
            actor.changeAction(R.id.mark_record);            
         }
      }
   }
   
   public IContext getContext()
   {
      return mContext;
   }

   public float getPlayerLinearX()
   {
      // Returns the body's x velocity, or -1 when there is no player or body yet.
      if (player != null)
      {
         Body body = player.getBodyData();
         if(body != null)
            return body.getLinearVelocity().x;
      }
      return -1;
   }
   
   public float getPlayerLinearY()
   {
      if (player != null)
      {
         Body body = player.getBodyData();
         if(body != null)
            return body.getLinearVelocity().y;
      }
      return -1;
   }
   
   public float getPlayerX()
   {
      // Returns -1 before a player exists; update uses these to place the markers.
      if (player != null)
         return player.getX();
      return -1;
   }
   
   public float getPlayerY()
   {
      if (player != null)
         return player.getY();
      return -1;
   }
   
  
   public void initActor(float x,float y)
   {
     
      // Both values are rolled again on each init.
      props[0] = (float)(Math.random()*200)+300;
      props[1] = (float)(Math.random()*190)+300+props[0];
      
      // Pools come first, because every actor below is taken from them.
      initActorClass();

      // Starts a fresh road with an 8-piece chunk at road_x, road_y before the player is placed on
      // it.
      mRoadManager.initRoad();

      mRoadManager.createRoad(8,road_x,road_y,mRoadType);
      
      if (bodyType == BODY_BOY)
         player = mBodyClass.obtainPoolItem();
      else
         player = mGirlClass.obtainPoolItem();

      player.setPosition(x + 30, y);


      player.setBound(-25, 25, -36, 36);
      changePlayerState(STATE_RUN);
      player.bActive = false;
      player.categoryBits = 16;
      this.addPlayer(player);

      // Run speed grows by 3 per scene, e.g. scene_cnt 4 starts at 37.
      setPlayerVelocity(25+scene_cnt*3,0);
      
      if(mGameMode ==MODE_BOSS)
      {
         // A new boss gets life scene_cnt*20+170 only if the last one is dead, e.g. scene 3 gives
         // 230; a boss that survives keeps its life and is created again below.
         if(mbossLife <=0 && scene_cnt%3==0 )
         {
            mbossLife = scene_cnt*20+150+20;
         }
      }
      if(mbossLife>0)
      {
         createBoss((float)(300+Math.random()*200)*0,this.getCamera().getY()-100);
      }
      
      // gun, bubble and the markers are created before transformPlayer, which sets actions on all
      // of them.
      gun = mGunClass.obtainPoolItem();
      gun.setPosition(player.getX(), player.getY());
      gun.changeAction(R.id.gun_1_normal);
      

    bubble = this.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_ROTBOT_RUN);
      bubble.setPosition(player.getX(), player.getY());
      bubble.bActive = false;
      bubble.isAlways = true;
      bubble.changeAction(0);
      
      bubble_rocket = this.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_ROCKET);
      bubble_rocket.setPosition(player.getX(), player.getY());
      bubble_rocket.bActive = false;
      bubble_rocket.isAlways = true;
      
      bubble_rocket.changeAction(-1);
      
      
      // A cover bubble is added only if protection is still running from before.
      if(cover_cnt>0)
      {
         Actor actor = this.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_COVER);
         actor.setPosition(player.getX(),player.getY());
         actor.bActive = false;
         actor.isAlways = true;
         actor.changeAction(R.id.bubble_cover);
         
      }       
     
      markNum1 = mMarkClass.obtainPoolItem(); 
      markNum1.setPosition(player.getX(), player.getY());
      markNum1.bActive = false;
      markNum1.changeAction(0);
      
      markNum2 = mMarkClass.obtainPoolItem(); 
      markNum2.setPosition(player.getX(), player.getY());
      markNum2.bActive = false;
      markNum2.changeAction(0);
      
      markWeapon = mMarkClass.obtainPoolItem(); 
      markWeapon.setPosition(player.getX(), player.getY());
      markWeapon.bActive = false;
      markWeapon.changeAction(0);
      
      flag_jump = false;
      flag_stop = false;
      flag_fire = false;
      flag_start = false;
      shock_cnt = 0;
      injury_cnt = 0;
      dead_cnt = 0;
      // Restores the digit display for a temporary gun's remaining shots.
      if (mark_cnt > 0) 
      {
         setMarkNum(mark_cnt);
      }
      
      if(ui_update!=null)
         ui_update.updateUI(mLife_cnt);
      // Applies the current weapon's gun, bubble and marker actions now that all those actors
      // exist.
      transformPlayer(playerType);

      if(playerType == PLAYER_ROBOT)
         bubble.changeAction(R.id.bubble_robot_run);

      createRecordMark();

      MainGame.soundmanager.setBgMusic(mGameActivity, (int)bg_music[scene_num%4], true);
   }

   // respawn the player further ahead with full life
   public void initActor2(float x,float y)
   {
     
      // Does not rebuild the road, so it needs road state from an earlier initActor; it also
      // reuses the existing bubble actor.
      props[0] = (float)(Math.random()*200)+300;
      props[1] = (float)(Math.random()*190)+300+props[0];
      
      initActorClass();

      if (bodyType == BODY_BOY)
         player = mBodyClass.obtainPoolItem();
      else
         player = mGirlClass.obtainPoolItem();

      // Placed 150 beyond the given x; update passes the old player's x and -100.
      player.setPosition(x + 150, y);


      player.setBound(-25, 25, -36, 36);
      changePlayerState(STATE_RUN);
      player.bActive = false;
      player.categoryBits = 16;
      this.addPlayer(player);

      // Lives return to full: 4 when the stored mGameLife is not 3, otherwise 3.
      if(GamePreference.getInstance(mGameActivity).mGameLife !=3)  //append life
      {
    	  mLife_cnt = 4;
      }
      else
    	  mLife_cnt = 3;

      ui_update.updateUI(mLife_cnt);
   
      setPlayerVelocity(25+scene_cnt*3,0);
      
      if(mGameMode ==MODE_BOSS)
      {
         if(mbossLife <=0 && scene_cnt%3==0 )
         {
            mbossLife = scene_cnt*20+150+20;
         }
      }
      if(mbossLife>0)
      {
         createBoss((float)(300+Math.random()*200)*0,this.getCamera().getY()-100);
      }
      
      // The weapon comes back from MainGame instead of keeping the one in use.
      playerType = MainGame.ins.getWeapon();
      
      bubble_rocket = this.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_ROCKET);
      bubble_rocket.setPosition(player.getX(), player.getY());
      bubble_rocket.bActive = false;
      bubble_rocket.isAlways = true;
      
      bubble_rocket.changeAction(-1);
      
      // Sets protection so the cover bubble is always created after a relive.
      cover_cnt = 500;
      if(cover_cnt>0)
      {
         Actor actor = this.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_COVER);
         actor.setPosition(player.getX(),player.getY());
         actor.bActive = false;
         actor.isAlways = true;
         actor.changeAction(R.id.bubble_cover);
         
      }       
     
      markNum1 = mMarkClass.obtainPoolItem(); 
      markNum1.setPosition(player.getX(), player.getY());
      markNum1.bActive = false;
      markNum1.changeAction(0);
      
      markNum2 = mMarkClass.obtainPoolItem(); 
      markNum2.setPosition(player.getX(), player.getY());
      markNum2.bActive = false;
      markNum2.changeAction(0);
      
      markWeapon = mMarkClass.obtainPoolItem(); 
      markWeapon.setPosition(player.getX(), player.getY());
      markWeapon.bActive = false;
      markWeapon.changeAction(0);
      
      // Clears temporary weapon counts, so the setMarkNum branch below is skipped.
      mark_cnt = 0;
      mark_time_cnt = -1;
      if (mark_cnt > 0) 
      {
         setMarkNum(mark_cnt);
      }
      
      transformPlayer(playerType);

      if(playerType == PLAYER_ROBOT)
         bubble.changeAction(R.id.bubble_robot_run);

      createRecordMark();

      MainGame.soundmanager.setBgMusic(mGameActivity, (int)bg_music[scene_num%4], true);
   }

    // relive in place, resetting life and weapon type
   public void initActor3()
   {
	     
	      
	  
	      // Keeps the current player actor and position, so player must already exist; lives,
	      // dead_cnt, boss, weapon and helper actors are set up again.
	      if(GamePreference.getInstance(mGameActivity).mGameLife !=3)  //append life
	      {
	    	  mLife_cnt = 4;
	      }
	      else
	    	  mLife_cnt = 3;
	      dead_cnt = 0;
	    
	      ui_update.updateUI(mLife_cnt);
	    
	     
	      if(mGameMode ==MODE_BOSS)
	      {
	         if(mbossLife <=0 && scene_cnt%3==0 )
	         {
	            mbossLife = scene_cnt*20+150+20;
	         }
	      }
	      if(mbossLife>0)
	      {
	         createBoss((float)(300+Math.random()*200)*0,this.getCamera().getY()-100);
	      }
	      
	      playerType = MainGame.ins.getWeapon();
	      

	      // Restores the scene's base run speed, since onInjury slows the player to 20 on the last
	      // life.
	      setPlayerVelocity(25+scene_cnt*3,0);
	      
	    

	    bubble = this.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_ROTBOT_RUN);
	      bubble.setPosition(player.getX(), player.getY());
	      bubble.bActive = false;
	      bubble.isAlways = true;
	      bubble.changeAction(0);
	      
	      bubble_rocket = this.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_ROCKET);
	      bubble_rocket.setPosition(player.getX(), player.getY());
	      bubble_rocket.bActive = false;
	      bubble_rocket.isAlways = true;
	      
	      bubble_rocket.changeAction(-1);
	      
	      cover_cnt = 500;
	      if(cover_cnt>0)
	      {
	         Actor actor = this.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_COVER);
	         actor.setPosition(player.getX(),player.getY());
	         actor.bActive = false;
	         actor.isAlways = true;
	         actor.changeAction(R.id.bubble_cover);
	         
	      }       
	     
	      markNum1 = mMarkClass.obtainPoolItem(); 
	      markNum1.setPosition(player.getX(), player.getY());
	      markNum1.bActive = false;
	      markNum1.changeAction(0);
	      
	      markNum2 = mMarkClass.obtainPoolItem(); 
	      markNum2.setPosition(player.getX(), player.getY());
	      markNum2.bActive = false;
	      markNum2.changeAction(0);
	      
	      markWeapon = mMarkClass.obtainPoolItem(); 
	      markWeapon.setPosition(player.getX(), player.getY());
	      markWeapon.bActive = false;
	      markWeapon.changeAction(0);
	      
	      mark_cnt = 0;
	      mark_time_cnt = -1;
	      if (mark_cnt > 0) 
	      {
	         setMarkNum(mark_cnt);
	      }

	      transformPlayer(playerType);
	      
	      
	      if(playerType == PLAYER_ROBOT)
	         bubble.changeAction(R.id.bubble_robot_run);

	      createRecordMark();

	      MainGame.soundmanager.setBgMusic(mGameActivity, (int)bg_music[scene_num%4], true);
	   }
   
   public void initActorClass()
   {
      // Each pool is built only while its field is null, so later scene switches and relives reuse
      // the loaded animations.
      if(mBubbleClass ==null)
      {
         Animation anim = Animation.loadResource(mContext, R.drawable.bubble_1_animation);
         Animation anim2 = Animation.loadResource(mContext, R.drawable.bubble_2_animation);
         Animation anim3 = Animation.loadResource(mContext, R.drawable.wire_animation);
         Animation anim4 = Animation.loadResource(mContext, R.drawable.bubble_3_animation);
         Animation anim5 = Animation.loadResource(mContext, R.drawable.bubble_4_animation);
         mBubbleClass = new BubbleClass(mContext,anim,R.id.bubble_run,8,anim2,anim3,anim4,anim5,this);
      }

      if(mGunlightClass ==null)
      {
         Animation anim = Animation.loadResource(mContext, R.drawable.fire_animation);
         Animation anim2 = Animation.loadResource(mContext, R.drawable.fire_2_animation);
         mGunlightClass = new GunlightClass(mContext,anim,anim2,0,8,this);
      }
      
      if(mItemClass ==null)
      {
         Animation anim = Animation.loadResource(mContext, R.drawable.item_animation);
         mItemClass = new ItemClass(mContext,anim,0,8,this);
      }

      if(mMarkClass ==null)
      {
         Animation anim = Animation.loadResource(mContext, R.drawable.mark_animation);
         mMarkClass = new MarkClass(mContext,anim,0,8,this);
      }
      
      if(mBlockClass ==null)
      {
         Animation anim = Animation.loadResource(mContext, R.drawable.block_animation);
         mBlockClass = new BlockClass(mContext,anim,0,8,this);
      }
      
      if(mBodyClass ==null)
      {
         Animation anim = Animation.loadResource(mContext, R.drawable.body_animation);
         mBodyClass = new BodyClass(mContext,anim,0,8,this);
            
      }

      if(mGirlClass ==null)
      {
         Animation anim = Animation.loadResource(mContext, R.drawable.girl_animation);
         mGirlClass = new GirlClass(mContext,anim,0,8,this);
            
      }

      
      if(mGunClass ==null)
      {
         Animation anim = Animation.loadResource(mContext, R.drawable.gun_animation);
         mGunClass = new GunClass(mContext,anim,0,8,this);
      }
      
      if(mGoldcoinClass ==null)
      {
         Animation anim = Animation.loadResource(mContext, R.drawable.coin_animation);
         mGoldcoinClass = new GoldcoinClass(mContext,anim,0,8,this);
      }
      

      
      if(mFlashClass ==null)
      {
         Animation anim = Animation.loadResource(mContext, R.drawable.flash_1_animation);
         mFlashClass = new FlashClass(mContext,anim,0,8,this);
      }

      if(mBossClass ==null)
      {
         Animation anim = Animation.loadResource(mContext, R.drawable.boss_body_animation);
         Animation anim2 = Animation.loadResource(mContext, R.drawable.boss_part_animation);
         mBossClass = new BossClass(mContext,anim,anim2,0,8,this);
      }

   }

   public void initSetting()
   {
      // Picks a random starting scene count from 0 to 6, then sets the road type from scene_num.
      scene_cnt = (int)(Math.random()*7);
      this.switchRoad();
     
   }
   
   public boolean isInGame()
   {
      return ((MainGame)mGameActivity).isInGame();
   }
   
   public boolean isJetPack()
   {
	    // update uses this to keep new road chunks 40 to 59 below road_y instead of spreading them
	    // from -50 to 49.
	    return playerType == PLAYER_GUN_LASER || playerType== PLAYER_ROCKET;
   }
   
   public boolean isOnScreen(Actor actor)
   {
      // Only the vertical distance to the camera is tested, e.g. actor y 300 with camera y 50
      // differs by 250 and counts as off screen.
      float actor_x = actor.getX();
      float actor_y = actor.getY();
      
      float view_x = camera.getX();
      float view_y = camera.getY();
      
      if(actor_y-view_y>230)
         return false;
      
      if(actor_y-view_y<-230)
         return false;       
   
      return true;
   }
   
   public boolean isProtected()
   {
      return cover_cnt>0;
   }
   
   @Override
   public void loadNeededResource(GLCommon arg0)
   {
      
   }
   
   public void onBossInjury(int n)
   {
      // Lowers life and raises the damage count, then rescales the blood bar, e.g. 170 minus 20
      // gives scale 1.125.
      mbossLife = mbossLife - n;
      mlostLife += n;

   // Boss blood   
      if(this.markBossBlood!=null)
      {
         markBossBlood.setScale(1.5f*mbossLife/200, 1);

      }
      
   // change boss state        
      if(mlostLife >scene_cnt*20+50 )
      {
         mbossState = BossClass.STATE_ESCAPE;
      }
       // Only one stage breaks per call, and each stage checks its current action: a hit from 60
       // to -5 breaks only the platform, and the arm and body break on later hits.
       if(mbossLife <50 && mboss_platform.getAction() == R.id.boss_platform)
      {
         // Each break adds bomb bubbles bound to the broken part at fixed offsets.
         Actor bubble1 = this.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_BOMB);
         bubble1.setBoundActor(this.mboss_platform);
         bubble1.setOffsetPos(-10, 10);
         bubble1.changeAction(R.id.bubble_bomb);
         bubble1.bActive  = true;
         
         Actor bubble2 = this.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_BOMB);
         bubble2.setPosition(boss.getX() - 50,  boss.getY());
         bubble2.changeAction(R.id.bubble_bomb);
         bubble2.setBoundActor(this.mboss_platform);
         bubble2.setOffsetPos(-30, 0);
         bubble2.bActive  = true;
         
         Actor bubble3 = this.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_BOMB);
         bubble3.setPosition(boss.getX() - 30,  boss.getY() - 20);
         bubble3.changeAction(R.id.bubble_bomb);
         bubble3.setBoundActor(this.mboss_platform);
         bubble3.setOffsetPos(30,  - 10);
         bubble3.bActive  = true;
         
         mboss_platform.changeAction(R.id.boss_platform_broken);
      }
      else if(mbossLife <10 && mboss_armActor.getAction() == R.id.boss_arm)
      {
         Actor bubble1 = this.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_BOMB);
         bubble1.setBoundActor(this.mboss_armActor);
         bubble1.setOffsetPos(-10, 10);
         bubble1.changeAction(R.id.bubble_bomb);
         bubble1.bActive  = true;
         
         Actor bubble2 = this.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_BOMB);
         bubble2.setPosition(boss.getX() - 50,  boss.getY());
         bubble2.changeAction(R.id.bubble_bomb);
         bubble2.setBoundActor(this.mboss_armActor);
         bubble2.setOffsetPos(-30, 0);
         bubble2.bActive  = true;
         
         Actor bubble3 = this.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_BOMB);
         bubble3.setPosition(boss.getX() - 30,  boss.getY() - 20);
         bubble3.changeAction(R.id.bubble_bomb);
         bubble3.setBoundActor(this.mboss_armActor);
         bubble3.setOffsetPos(30,  - 10);
         bubble3.bActive  = true;
         
         mboss_armActor.changeAction(R.id.boss_arm_broken);
      }
      else if(mbossLife <0 && boss.getAction() == R.id.boss_body)
      {
         Actor bubble1 = this.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_BOMB);
         bubble1.setBoundActor(this.boss);
         bubble1.setOffsetPos(-10, 10);
         bubble1.changeAction(R.id.bubble_bomb);
         bubble1.bActive  = true;
         
         Actor bubble2 = this.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_BOMB);
         bubble2.setPosition(boss.getX() - 50,  boss.getY());
         bubble2.changeAction(R.id.bubble_bomb);
         bubble2.setBoundActor(this.boss);
         bubble2.setOffsetPos(-30, 0);
         bubble2.bActive  = true;
         
         Actor bubble3 = this.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_BOMB);
         bubble3.setPosition(boss.getX() - 30,  boss.getY() - 20);
         bubble3.changeAction(R.id.bubble_bomb);
         bubble3.setBoundActor(this.boss);
         bubble3.setOffsetPos(30,  - 10);
         bubble3.bActive  = true;
         
         Actor bubble4 = this.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_BOMB);
         bubble4.setPosition(boss.getX() - 30,  boss.getY() - 20);
         bubble4.changeAction(R.id.bubble_bomb);
         bubble4.setBoundActor(this.boss);
         bubble4.setOffsetPos(30, -30);
         bubble4.bActive  = true;

         Actor bubble5 = this.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_BOMB);
         bubble5.setPosition(boss.getX() - 30,  boss.getY() - 20);
         bubble5.changeAction(R.id.bubble_bomb);
         bubble5.setBoundActor(this.boss);
         bubble5.setOffsetPos(-20, -30);
         bubble5.bActive  = true;

         // Breaking the body pays 100+50*scene_cnt coins (250 in scene 3) and restores full lives.
         boss.changeAction(R.id.boss_body_broken);
         this.onMoneyAdd(100 + 50*this.scene_cnt);
         MainGame.soundmanager.playSound(R.raw.new_record, 70000);

         if(GamePreference.getInstance(mGameActivity).mGameLife !=3)  //append life
   	     {
   	    	 mLife_cnt = 4;    		 
	    	 if(ui_update!=null)
		         ui_update.onBloodPlus(6);
         }
         else
         {
        	 mLife_cnt = 3;
	         if(ui_update!=null)
	             ui_update.onBloodPlus(5);
         }
      }
   }
   
   public void onDie(int n)
   {
      // Shows the death pose and hides the gun; gameover_cnt starts only when a UI listener
      // exists, e.g. n 5 counts 5, 3, 1, -1, and the next update calls onGameOver.
      changePlayerState(STATE_DEAD);
      player.bActive = false;
      gun.changeAction(0);
      
      Actor actor = this.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_DEAD);
      actor.setPosition(player.getX(), player.getY());
      actor.changeAction(R.id.bubble_dead);
      
      if(ui_update!=null)
         gameover_cnt = n;
      
   }
   
   public void onEnemyKilledPlus()
   {
      // Each kill also adds one coin to the saved total.
      enemykilled_cnt ++;
      this.onMoneyAdd(1);
   }
   
   //play effect
   public void onInjury()
   {     
      // Does nothing while cover protection runs; the sound plays only in game, but life loss and
      // effects apply either way.
      if(!isProtected())
      {
         if(isInGame())
         {
            if(bodyType == BODY_BOY)
               MainGame.soundmanager.playSound(R.raw.injury, 70000);
            else
               MainGame.soundmanager.playSound(R.raw.girl_injury, 70000);
         }
         injury_posX = player.getX();
         // The injury layer stays on for 10 updates.
         injury_cnt = 10;
         mLife_cnt --;

         if (player != null)
            changePlayerState(STATE_INJURY);
         
         // The last life starts the 69-frame death countdown and slows the player to 20.
         if(mLife_cnt <1)
         {
            dead_cnt = 69;
            flag_dead = true;
            setPlayerVelocity(20,0);
         }
         
         if(ui_update!=null)
            ui_update.updateUI(mLife_cnt);         
      }
   }
   
   public void onItemDestroy()
   {
      // Ends a temporary weapon: it explodes the rocket bubble, adds a bomb at the player and
      // clears the markers.
      MainGame.soundmanager.playSound(R.raw.bomb);
      if(bubble_rocket!=null)
         bubble_rocket.changeAction(0);
      Actor actor = mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_BOMB);
      actor.bActive = false;
      actor.isAlways = true;
      actor.changeAction(R.id.bubble_bomb);
      actor.setPosition(player.getX(), player.getY());
      markNum1.changeAction(0);
      markNum2.changeAction(0);
      markWeapon.changeAction(0);
      // Falls back to mWeapon, or to PLAYER_GUN_1 when that weapon was already the default.
      if(this.playerType==this.mWeapon)
         transformPlayer(PLAYER_GUN_1);
      else
         transformPlayer(mWeapon);
      injury_posX = player.getX();
      mark_cnt = 0;
      mark_time_cnt = -1;
   }
   
   public void onLifePlus()
   {
      // The gain is capped at 4, and the new count goes to the listener.
      mLife_cnt ++;
      int mGameLife = GamePreference.getInstance(mGameActivity).mGameLife;
      if(mLife_cnt >4)
      {
         mLife_cnt = 4;
      }
      if(ui_update!=null)
         ui_update.onBloodPlus(mLife_cnt);
   }
   
   public void onMoneyAdd(int n)
   {
      // The coin total is saved on every call.
      GamePreference pre = GamePreference.getInstance(mGameActivity);
      pre.mGameMoney += n;
      pre.saveGameMoney();
   }
   
   //create flash animation
   public void onSwitchScene()
   {
      // update calls this once the player passes x 20000; flag_disappear stops further calls and
      // blocks firing and the weapon timer until the scene is rebuilt.
      MainGame.soundmanager.playSound(R.raw.scene_switch);
      
      Actor actor = mFlashClass.createActor(this.getPlayerX(), this.getPlayerY());
      actor.bActive = false;
      
      
      actor.changeAction(R.id.flash_disappear_1);
      this.getMap().physics_layer.addActor(actor);
      flag_disappear = true;
      
      Actor actor2 = mFlashClass.createActor(this.getPlayerX(), this.getPlayerY());
      actor2.bActive = false;
      actor2.changeAction(R.id.flash_robot);
      this.getMap().physics_layer.addActor(actor2);
  
  }
   
   public boolean onTouchEvent(MotionHelper event)
   {
      return super.onTouchEvent(event);
   }
   
   public void pause()
   {
      super.pause();
       
      flag_end = true;
   }
   
   public void performAnimation(int action,final int pieceType)
   {
      // These flags stop physics stepping and camera follow in update until the last listener
      // clears them.
      flag_stop = true;
      flag_pause = true;
      isPaused = true;
      
	   // The gun piece id chooses the weapon at once: item_blood keeps the current one, and
	   // item_cover gives 1500 frames of protection with a cover bubble.
	   switch(pieceType)
	   {
	      case R.id.gun_2_normal:
	      case R.id.gun_2_jump:
	         this.transformPlayer(PLAYER_GUN_2);
	         break;
	         
	      case R.id.gun_3_normal:
	      case R.id.gun_3_jump:
	         this.transformPlayer(PLAYER_GUN_3);
	         break;
	         
	      case R.id.gun_4_normal:
	      case R.id.gun_4_jump:
	         this.transformPlayer(PLAYER_GUN_4);
	         break;
	         
	      case R.id.gun_5_normal:
	      case R.id.gun_5_jump:
	         this.transformPlayer(PLAYER_GUN_5);
	         break;
	         
	      case R.id.gun_flame_jump:
	         this.transformPlayer(PLAYER_GUN_FLAME);
	         break;
	         
	      case R.id.item_blood:
	         this.transformPlayer(playerType);
	         break;
	         
	      case R.id.item_cover:
	      {
	         cover_cnt = 1500;

	         Actor actor = this.mBubbleClass.obtainPoolItem(BubbleClass.BUBBLE_COVER);
	         actor.setPosition(player.getX(),player.getY());
	         actor.bActive = false;
	         actor.isAlways = true;
	         actor.changeAction(R.id.bubble_cover);
	      }
	         break;
	   }
	   // add background
	   this.getMap().background_layer2.switchBackground(1);
	   this.getMap().background_layer3.camera_factoryx = 0.7f;
	   this.getMap().background_layer3.startAnimation(true);
       
      MainGame.soundmanager.playSound(R.raw.blueray);
      
      final Actor actor = mFlashClass.createActor(this.getPlayerX(), this.getPlayerY());
      actor.bActive = false;
      this.getMap().physics_layer.addActor(actor);
      
      // The robot starts 500 left of the camera and moves to the camera position after a 100 ms
      // delay over 1000 ms.
      robot = createAnimationActor(action,this.getCamera().getX()-500,this.getCamera().getY());
      TranslateAnimation anim = new TranslateAnimation(robot.getX(),robot.getY(),
        this.getCamera().getX(), this.getCamera().getY());
      anim.setStartOffset(100);
      anim.setDuration(1000);

      // The override ignores t and always returns 0.03.
      anim.setInterpolator(new AccelerateInterpolator(){

         @Override
         public float getInterpolation(float t)
         {
            return 0.03f;
         }

      });

    anim.setAnimationListener(new ActAnimation.AnimationListener(){

        public void onAnimationEnd(ActAnimation arg0)
        {
           // After the robot arrives, the gun piece flies from 800 right and 100 below the player
           // to the player over 5000 ms.
           gunPiece = createAnimationActor(pieceType,800+player.getX(),100+player.getY());
           gunPiece.changeAction(0);
           

           
           TranslateAnimation anim = new TranslateAnimation(gunPiece.getX(),gunPiece.getY(),
                 player.getX(), player.getY());
           anim.setStartOffset(0);
           anim.setInterpolator(new AccelerateInterpolator());
           anim.setDuration(5000);
           anim.setAnimationListener(new ActAnimation.AnimationListener(){

             public void onAnimationEnd(ActAnimation arg0)
             {
                 // At the end of the piece's flight the game resumes, item_posX records where, the
                 // flash is cleared and the robot slides 1000 to the right.
                 TranslateAnimation anim = new TranslateAnimation(robot.getX(),robot.getY(),
                         1000+robot.getX(), robot.getY());
                        flag_pause = false;
                  flag_stop = false;
                  isPaused = false;
                  item_posX = getPlayerX();
                  getMap().background_layer3.setTexture(null);

                  actor.changeAction(0);
                  
                  anim.setStartOffset(200);
                  anim.setDuration(1000);
                  anim.setInterpolator(new AccelerateInterpolator());
                  anim.setAnimationListener(new ActAnimation.AnimationListener(){

                        public void onAnimationEnd(ActAnimation arg0)
                        {
                           if(robot!=null)
                              robot.changeAction(0);
                        }

                        public void onAnimationStart(ActAnimation arg0)
                        {
                        }
                     });
                 robot.setAnimation(anim);
             }

             public void onAnimationStart(ActAnimation arg0)
             {
                getMap().background_layer3.switchBackground(3);
                getMap().background_layer2.setTexture(null);

             }
           });
           gunPiece.setAnimation(anim);
                   
         }

        public void onAnimationStart(ActAnimation arg0)
        {
         
       
        }
        
      });
    robot.setAnimation(anim);
   }
   
   public void performAnimation(int action,final int pieces[],final int weaponType)
   {
      // Pauses the world, shows the jump pose and zeroes vertical speed while the robot pieces
      // arrive.
      flag_stop = true;
      flag_pause = true;
      isPaused = true;
      changePlayerState(STATE_JUMP);
   
      setPlayerVelocity(getPlayerLinearX(),0);
      player.isFloat = false;
      
      // The robot weapon is set at once so firing already uses its case; rocket bubble action goes
      // to 0.
      if(weaponType == PLAYER_ROBOT)
      {
         playerType = PLAYER_ROBOT;
         bubble_rocket.changeAction(0);
      }
      
      // add background
      this.getMap().background_layer2.switchBackground(0);
      this.getMap().background_layer3.camera_factoryx = 0.7f;
      this.getMap().background_layer3.startAnimation(true);
       
      MainGame.soundmanager.playSound(R.raw.blueray);
      
      // Starts 200 left of the camera and is active, unlike the pieces.
      robot = createAnimationActor(action,this.getCamera().getX()-200,this.getCamera().getY());
      robot.bActive  = true;
      TranslateAnimation anim2 = new TranslateAnimation(robot.getX(),robot.getY(),
             this.getCamera().getX(), this.getCamera().getY());
     anim2.setStartOffset(100);
     anim2.setDuration(1000);

      anim2.setInterpolator(new AccelerateInterpolator(){

         @Override
         public float getInterpolation(float t)
         {
            return 0.05f;
         }

      });
      anim2.setAnimationListener(new ActAnimation.AnimationListener(){

        public void onAnimationEnd(ActAnimation arg0)
        {
         }

         public void onAnimationStart(ActAnimation arg0)
        {
              // Spawned when the robot's slide starts; piece i waits 200*i ms and flies 2000 ms
              // from 1800 right of the player, so with 5 pieces the last lands after 2800 ms.
              robotPieces = new Actor[pieces.length];
              int delay =0;
              
              // pieces fly in one after another
              for(int i=0;i<pieces.length;i++)
           {

                 robotPieces[i] = createAnimationActor(pieces[i],1800+player.getX(),100+player.getY());
                  TranslateAnimation anim = new TranslateAnimation(robotPieces[i].getX(),
                        robotPieces[i].getY(), player.getX(), player.getY());
                  anim.setStartOffset(delay);
                  anim.setInterpolator(new AccelerateInterpolator());
                  anim.setDuration(2000);
                  
                  // The second-to-last piece's arrival swaps the backgrounds; with a single piece
                  // that index is -1 and never matches.
                  if(i==pieces.length-2)
                  {
                      anim.setAnimationListener(new ActAnimation.AnimationListener(){

                          public void onAnimationEnd(ActAnimation arg0)
                          {
                             getMap().background_layer2.setTexture(null);
                             getMap().background_layer3.switchBackground(3);

                          }

                          public void onAnimationStart(ActAnimation arg0)
                          {
                          }
                        });                     
                  }
                  if(i==pieces.length-1)
                  {
                     anim.setAnimationListener(new ActAnimation.AnimationListener(){

                         public void onAnimationEnd(ActAnimation arg0)
                         {
                             // The last arrival applies the weapon, resumes the world, clears
                             // every piece and slides the robot away.
                             transformPlayer(weaponType);
                             flag_pause = false;
                             flag_stop = false;
                             isPaused = false;
                             item_posX = getPlayerX();
                             
                             for(int j=0;robotPieces!=null&&j<robotPieces.length;j++)
                             {
                                    robotPieces[j].changeAction(0);
                             }
                             
                             getMap().background_layer3.setTexture(null);
                             getMap().background_layer3.startAnimation(false);

                             getMap().background_layer2.setTexture(null);
                             
                             TranslateAnimation anim = new TranslateAnimation(robot.getX(),robot.getY(),
                                    1000+robot.getX(), robot.getY());
                             anim.setStartOffset(0);
                             anim.setDuration(1000);
                             anim.setInterpolator(new AccelerateInterpolator());
                             anim.setAnimationListener(new ActAnimation.AnimationListener(){

                                   public void onAnimationEnd(ActAnimation arg0)
                                   {
                                      if(robot!=null)
                                         robot.changeAction(0);
                                   }

                                   public void onAnimationStart(ActAnimation arg0)
                                   {
                                   }
                                });
                            robot.setAnimation(anim);
                         }

                         public void onAnimationStart(ActAnimation arg0)
                         {
                         }
                       });
                  }
                 
                  
                  robotPieces[i].setAnimation(anim);

                  delay+=200;
             }
         }
         
      });
    robot.setAnimation(anim2);
   }
   
   public void performFire()
   {
      // No shots while dying or during a scene switch.
      if(flag_dead||flag_disappear)
         return;
      switch(playerType)
      {
         // Every shot actor has category 8 and its own mask; the shot position, bound and impulse
         // are fixed per weapon.
         case PLAYER_GUN_1:
         {
            if(isInGame())
               MainGame.soundmanager.playSound(R.raw.gun_1_fire,70000);
            gun.changeAction(R.id.gun_1_fire);

            Actor actor = mGunlightClass.obtainPoolItem(GunlightClass.FIRE_1);
            actor.setPosition(113+player.getX(), player.getY());
            
            actor.changeAction(R.id.gun_1_firelight);
            
            actor.isFloat = true;
            actor.isBullet = true;
            actor.isSensor = false;
            actor.bActive = true;
            actor.categoryBits = 8;
            actor.maskBits = 4;
            actor.setBound(-75, 75, -25, 25);
            this.addDynamicBody(actor);
            
            // The default gun also launches a physical bullet beside the beam.
            createBullet();
            // Firing on the ground stops any camera shake.
            if(!flag_jump)
               shock_cnt = 0;
            break;
         }

         case PLAYER_GUN_2:
         {
            MainGame.soundmanager.playSound(R.raw.gun_2_fire);
            gun.changeAction(R.id.gun_2_fire);

            changePlayerState(STATE_RUN);
            // the burst itself is fired from update()
            num_bullet = 4;
            cnt_bullet = 30;
            
            // A gun that is not the default spends one shot; at zero setMarkNum reverts the
            // weapon.
            if(mWeapon!=PLAYER_GUN_2)
            {
               mark_cnt--; 
               setMarkNum(mark_cnt);
            }
            
            if(!flag_jump)
               shock_cnt = 0;
            break;
         }
         case PLAYER_GUN_3:
         {
            MainGame.soundmanager.playSound(R.raw.gun_3_fire);
            gun.changeAction(R.id.gun_3_fire);

            changePlayerState(STATE_RUN);
            
            Actor actor = mGunlightClass.obtainPoolItem(GunlightClass.FIRE_1);
            actor.setPosition(50+player.getX(), 3+player.getY());
            
            actor.changeAction(R.id.gun_3_firelight);
            
            actor.isFloat = true;
            actor.isBullet = true;
            actor.isSensor = false;
            actor.bActive = true;
            actor.maskBits = 22;
            actor.categoryBits = 8;
            actor.setBound(-10, 10, -11, 11);
            this.addDynamicBody(actor);

            Body body = actor.getBodyData();
            
            // This shot flies on an impulse of 80 to the right instead of staying at the gun.
            mVector2.set(80, 0);
            if (body != null)
               body.applyLinearImpulse(mVector2, body.getWorldCenter(), true); 
            
            if(!flag_jump)
               shock_cnt = 0;
            if(mWeapon!=PLAYER_GUN_3)
            {
               mark_cnt--; 
               setMarkNum(mark_cnt);
            }
            
            break;
         }
         case PLAYER_GUN_4:
         {
            MainGame.soundmanager.playSound(R.raw.gun_3_fire);
            
            Actor actor = mGunlightClass.obtainPoolItem(GunlightClass.FIRE_1);
            actor.setPosition(110+player.getX(), 13+player.getY());
            
            actor.changeAction(R.id.gun_freezer_firelight);
            
            actor.isBullet = true;
            actor.isSensor = false;
            actor.bActive = true;
            actor.isFloat = true;
            actor.maskBits = 4;
            actor.categoryBits = 8;
            actor.setBound(-15, 15, -10, 10);
            this.addDynamicBody(actor);

            if(!flag_jump)
               shock_cnt = 0;
            if(mWeapon!=PLAYER_GUN_4)
            {
               mark_cnt--; 
               setMarkNum(mark_cnt);
            }
            
            break;
         }
         case PLAYER_GUN_5:
         {

            if(isInGame())
               MainGame.soundmanager.playSound(R.raw.light);

            Actor actor = mGunlightClass.obtainPoolItem(GunlightClass.FIRE_1);
            actor.setPosition(113+player.getX(), player.getY());
            
            actor.changeAction(R.id.gun_lighting_firelight);
            
            actor.isFloat = true;
            actor.isBullet = true;
            actor.isSensor = false;
            actor.bActive = true;
            actor.categoryBits = 8;
            actor.maskBits = 22;
            actor.setBound(-100, 100, -25, 25);
            this.addDynamicBody(actor);
            
            if(!flag_jump)
               shock_cnt = 0;
            if(mWeapon!=PLAYER_GUN_5)
            {
               mark_cnt--; 
               setMarkNum(mark_cnt);
            }
            
            
            break;
         }
         case PLAYER_GUN_FLAME:
         {
            if(isInGame())
               MainGame.soundmanager.playSound(R.raw.gun_3_fire);
            Actor actor = mGunlightClass.obtainPoolItem(GunlightClass.FIRE_2);
            actor.setPosition(43 + player.getX(), 3+player.getY());
            actor.changeAction(R.id.gun_flame_bullet);
            actor.setScale(0.5f);
            gun.changeAction(R.id.gun_flame_fire);

            actor.isBullet = true;
            actor.isSensor = false;
            actor.bActive = true;
            actor.categoryBits = 8;
            actor.maskBits = 22;
            actor.setBound(-18, 18, -11, 11);
            this.addDynamicBody(actor);
            Body body = actor.getBodyData();
            
            // Flame shots are drawn at half scale and launched up and to the right by (60, -20).
            mVector2.set(60, -20);
            if (body != null)
               body.applyLinearImpulse(mVector2, body.getWorldCenter(), true); 
            
            if(!flag_jump)
               shock_cnt = 0;
            if(mWeapon!=PLAYER_GUN_FLAME)
            {
               mark_cnt--; 
               setMarkNum(mark_cnt);
            }
            break;
         }
         // Robot, rocket and laser spend no shots here; they run on mark_time_cnt instead.
         case PLAYER_ROBOT:
         {
            MainGame.soundmanager.playSound(R.raw.gun_3_fire);
            
            Actor actor = mGunlightClass.obtainPoolItem(GunlightClass.FIRE_1);
            actor.setPosition(110+player.getX(), 13+player.getY());
            
            actor.changeAction(R.id.gun_4_firelight);
            actor.isBullet = true;
            actor.isSensor = false;
            actor.bActive = true;
            actor.isFloat = true;
            actor.maskBits = 22;
            actor.categoryBits = 8;
            actor.setBound(-15, 15, -10, 10);
            this.addDynamicBody(actor);

            if(!flag_jump)
               shock_cnt = 0;
            break;
         }
         
          case PLAYER_ROCKET:
         {
            MainGame.soundmanager.playSound(R.raw.bomb_fire);
            
            Actor actor = mGunlightClass.obtainPoolItem(GunlightClass.FIRE_1);
            actor.setPosition(25+player.getX(), 3+player.getY());
            
            actor.changeAction(R.id.gun_bomb);
            actor.isBullet = true;
            actor.isSensor = false;
            actor.bActive = true;
            actor.maskBits = 22;
            actor.categoryBits = 8;
            actor.setBound(-10, 10, -10, 10);
            this.addDynamicBody(actor);
            Body body = actor.getBodyData();
            
            // Rockets arc with an impulse of (50, -20) and do not touch the camera shake.
            mVector2.set(50, -20);
            if (body != null)
               body.applyLinearImpulse(mVector2, body.getWorldCenter(), true);
            
            break;
         }
         
         case PLAYER_GUN_LASER:
         {
            if(isInGame())
               MainGame.soundmanager.playSound(R.raw.light);
            Actor actor = mGunlightClass.obtainPoolItem(GunlightClass.FIRE_2);
            actor.setPosition(113+player.getX(), player.getY());
            
            actor.changeAction(R.id.gun_laser_firelight);
            
            actor.isFloat = true;
            actor.isBullet = true;
            actor.isSensor = false;
            actor.bActive = true;
            actor.categoryBits = 8;
            actor.maskBits = 22;
            actor.setBound(-120, 120, -50, 50);
            this.addDynamicBody(actor);
            
            if(!flag_jump)
               shock_cnt = 0;
            break;
         }
      }
   }
   
   public void performJump()
   {
      // Does nothing before initActor has created the gun.
      if(gun==null)
         return;
      
      if(bubble!=null)
         bubble.changeAction(0);
      if(!flag_dead)
      {
         flag_start = true;
         Body body = player.getBodyData();
         
         if (body != null)
         {
            // Ground weapons jump once until flag_jump is cleared, with vertical speed -65 (-70
            // for the robot); jetpack weapons skip that check and each call sets -20 and float
            // mode.
            switch (playerType)
            {
               case PLAYER_GUN_1:
               if (!flag_jump)
               {
                  MainGame.soundmanager.playSound(R.raw.body_jump);
                  gun.changeAction(R.id.gun_1_jump);
                  flag_jump = true;

                  mVector2.set(body.getLinearVelocity().x, -65);
                  body.setLinearVelocity(mVector2);
               }
               else
                  return;

               break;

               case PLAYER_GUN_2:
               if (!flag_jump)
               {
                  MainGame.soundmanager.playSound(R.raw.body_jump);
                  gun.changeAction(R.id.gun_2_jump);
                  flag_jump = true;

                  mVector2.set(body.getLinearVelocity().x, -65);
                  body.setLinearVelocity(mVector2);
               }
               else
                  return;

               break;

               case PLAYER_GUN_3:
               if (!flag_jump)
               {
                  MainGame.soundmanager.playSound(R.raw.body_jump);
                  gun.changeAction(R.id.gun_3_jump);

                  mVector2.set(body.getLinearVelocity().x, -65);
                  body.setLinearVelocity(mVector2);

                  flag_jump = true;
               }
               else
                  return;

               break;

               case PLAYER_ROCKET:
               {
            	   MainGame.soundmanager.playSound(R.raw.rocket_jump);

                  player.isFloat = true;
                  flag_jump = true;
                  this.changePlayerState(STATE_FLY);

                  mVector2.set(body.getLinearVelocity().x, -20);
                  body.setLinearVelocity(mVector2);
                  
                  bubble_rocket.changeAction(R.id.bubble_rocket);
                  gun.changeAction(R.id.gun_rocket_jump);

                  isJumping = true;
               }
               break;
               
               case PLAYER_GUN_LASER:
               {
            	   MainGame.soundmanager.playSound(R.raw.rocket_jump);
                  player.isFloat = true;
                  flag_jump = true;
                  this.changePlayerState(STATE_FLY);

                  mVector2.set(body.getLinearVelocity().x, -20);
                  body.setLinearVelocity(mVector2);
                  
                 
                  bubble_rocket.changeAction(R.id.bubble_rocket);
                  gun.changeAction(R.id.gun_laser_jump);

                  isJumping = true;
               }
               break;
               
               
               case PLAYER_ROBOT:
               if (!flag_jump)
               {
                  mVector2.set(body.getLinearVelocity().x, -70);
                  body.setLinearVelocity(mVector2);
                  flag_jump = true;
               }
               else
                  return;
               break;
               
               default:
               if (!flag_jump)
               {
                  mVector2.set(body.getLinearVelocity().x, -65);
                  body.setLinearVelocity(mVector2);
                  flag_jump = true;
               }
               else
                  return;
               break;
            }
         // A jump that went through clears the queued one and moves run poses to jump poses.
         jump_cache = false;
         
         if(player.getAction() == R.id.body_run||player.getAction() == R.id.girl_run)
            changePlayerState(STATE_JUMP);
         
         if(player.getAction() == R.id.robot_run||player.getAction() == R.id.girl_robot_run)
            changePlayerState(STATE_ROBOT_JUMP);
      }
     }
   }
   
   public void releaseRobot()
   {
      // Nulls each entry but keeps the array and its length.
      if(robotPieces!=null)
      {
         for(int i=0;i<robotPieces.length;i++)
            robotPieces[i] = null;
      }
   }
   
   public void reset()
   {
      // Starts a new run: scene_num from 0 to 19 picks the first background and road, and lives,
      // marks, kills, boss and cover reset while the weapon returns to mWeapon.
      scene_cnt = 0;
      scene_num = (int)(Math.random()*20); 
      this.switchRoad();     
      mScore = 0;
      
      if(GamePreference.getInstance(mGameActivity).mGameLife !=3)  //append life
    	  mLife_cnt = 4;
      else
    	  mLife_cnt = 3;
      
      mark_cnt = 0;
      mark_time_cnt = -1;
      enemykilled_cnt = 0;
      playerType = mWeapon;

      mbossLife = 0;
      
      cover_cnt = 0;
      
      
   }
   
   public void resume()
   {
      super.resume();
      
      flag_end = false;
   }
   
   public void setMarkCnt(int n)
   {
      mark_cnt = n;
   }
   
   public void setMarkNum(int n)
   {
      // Zero or less ends a temporary weapon: guns go back to mWeapon through transformPlayer, and
      // robot, rocket and laser through onItemDestroy.
      int tens = n/10;
      int units = n%10;
      if(n<=0)
      {
         markNum1.changeAction(0);
         markNum2.changeAction(0);
         markWeapon.changeAction(0);
         
         switch(playerType)
         {
             case PLAYER_GUN_1:
             case PLAYER_GUN_2:
             case PLAYER_GUN_3:
             case PLAYER_GUN_4:
             case PLAYER_GUN_5:
             case PLAYER_GUN_FLAME:            	 
            	 transformPlayer(mWeapon);
            	 break;
            	 
             case PLAYER_ROBOT:
             case PLAYER_ROCKET:
             case PLAYER_GUN_LASER:
            	 onItemDestroy();
            	 break;
         }
         return;
      }
      // Two-digit counts use the mark_number set and one-digit counts the mark_r_number set, e.g.
      // 12 shows mark_number1 and mark_number2, and 7 shows mark_r_number0 and mark_r_number7.
      if(n>9)
      {
         setMarkNum(markNum1, tens, 1);
         setMarkNum(markNum2, units, 1);
      }
      else
      {
         setMarkNum(markNum1, tens, 0);
         setMarkNum(markNum2, units, 0);
      }
   }
   
   public void setMarkNum(Actor actor,int n,int bNum)
   {
      // A digit outside 0 to 9, as from a count of 100 or more, leaves the actor unchanged.
      switch(n)
      {
         case 0:
            if(bNum==1)
               actor.changeAction(R.id.mark_number0);
            else
               actor.changeAction(R.id.mark_r_number0);
            break;
         case 1:
            if(bNum==1)
               actor.changeAction(R.id.mark_number1);
            else
               actor.changeAction(R.id.mark_r_number1);
            break;
         case 2:
            if(bNum==1)
               actor.changeAction(R.id.mark_number2);
            else
               actor.changeAction(R.id.mark_r_number2);
            break;
         case 3:
            if(bNum==1)
               actor.changeAction(R.id.mark_number3);
            else
               actor.changeAction(R.id.mark_r_number3);
            break;
         case 4:
            if(bNum==1)
               actor.changeAction(R.id.mark_number4);
            else
               actor.changeAction(R.id.mark_r_number4);
            break;
         case 5:
            if(bNum==1)
               actor.changeAction(R.id.mark_number5);
            else
               actor.changeAction(R.id.mark_r_number5);
            break;
         case 6:
            if(bNum==1)
               actor.changeAction(R.id.mark_number6);
            else
               actor.changeAction(R.id.mark_r_number6);
            break;
         case 7:
            if(bNum==1)
               actor.changeAction(R.id.mark_number7);
            else
               actor.changeAction(R.id.mark_r_number7);
            break;
         case 8:
            if(bNum==1)
               actor.changeAction(R.id.mark_number8);
            else
               actor.changeAction(R.id.mark_r_number8);
            break;
         case 9:
            if(bNum==1)
               actor.changeAction(R.id.mark_number9);
            else
               actor.changeAction(R.id.mark_r_number9);
            break;
            
      }
   }
   
   public void setMarkType(int n)
   {
      // Safe to call before the markers exist.
      if(markWeapon!=null)
         markWeapon.changeAction(n);
   }
   
   public void setPlayerVelocity(float vx,float vy)
   {
      // Nothing happens before a player exists or while it has no body.
      if (player != null)
      {
         Body body = player.getBodyData();
         mVector2.set(vx, vy);
         if(body != null)
               body.setLinearVelocity(mVector2);
      }
   }
   
   public void setTimeCnt(int n)
   {
      mark_time_cnt = n;
   }
   
   public void setWeaponNum(int n)
   {
      // Same digit display as setMarkNum but with no end-of-weapon handling, so 0 just shows two
      // zero digits.
      int tens = n/10;
      int units = n%10;
      
      if(n>9)
      {
         setMarkNum(markNum1, tens, 1);
         setMarkNum(markNum2, units, 1);
      }
      else
      {
         setMarkNum(markNum1, tens, 0);
         setMarkNum(markNum2, units, 0);
      }
   }
   
   public void switchRoad()
   {
      // Each scene_num%4 value maps to one road type passed to the road manager.
      switch(this.scene_num%4)
     {
        case 0:
           this.mRoadType = 10001;
           break;
        case 1:
           this.mRoadType = 10000;
           break;
        case 2:
           this.mRoadType = 10003;
           break;
        case 3:
           this.mRoadType = 10002;
           break;
     }
   }
   
   //change the gun actor
   public void transformPlayer(int n)
   {

         // Turning float off first drops the jetpack float; the two jetpack cases do not set it
         // back on.
         if(player!=null)
         player.isFloat = false;
      
      // Each case sets the pose, gun and bubble actions and playerType; gun and bubble must exist,
      // and an unknown value changes only isFloat.
      switch(n)
      {
         // The default gun clears the digit markers and icon.
         case PLAYER_GUN_1:
            changePlayerState(STATE_RUN);
            
            bubble.changeAction(-1);
            
            if(flag_jump)
               gun.changeAction(R.id.gun_1_jump);
            else
               gun.changeAction(R.id.gun_1_normal);
            playerType = PLAYER_GUN_1;
            
        	markNum1.changeAction(0);
        	markNum2.changeAction(0);
            if(markWeapon!=null)
               markWeapon.changeAction(0);

            break;
         
         case PLAYER_ROBOT:
            changePlayerState(STATE_ROBOT_RUN);
            bubble.changeAction(-1);
            gun.changeAction(0);
            playerType = PLAYER_ROBOT;
            
            // Timed weapons show the mark_time icon, PLAYER_GUN_2 shows mark_bullet and the other
            // guns mark_missile, but only when they are not the default weapon.
            if(markWeapon!=null && this.mWeapon!=PLAYER_ROBOT)
               markWeapon.changeAction(R.id.mark_time);
            
   
            break;
            
         case PLAYER_ROCKET:
            changePlayerState(STATE_RUN); 
            
            gun.changeAction(R.id.gun_rocket_jump);
            bubble.changeAction(0);
            playerType = PLAYER_ROCKET;
           
            if(markWeapon!=null && this.mWeapon!=PLAYER_ROCKET)
               markWeapon.changeAction(R.id.mark_time);

            break;
         
         case PLAYER_GUN_2:
            changePlayerState(STATE_RUN);
            
            bubble.changeAction(-1);
            if(flag_jump)
               gun.changeAction(R.id.gun_2_jump);
            else
               gun.changeAction(R.id.gun_2_normal);
            playerType = PLAYER_GUN_2;
           
            if(markWeapon!=null && this.mWeapon!=PLAYER_GUN_2)
               markWeapon.changeAction(R.id.mark_bullet);
            
            break;
            
         case PLAYER_GUN_3:
            changePlayerState(STATE_RUN);
            
            bubble.changeAction(-1);
            if(flag_jump)
               gun.changeAction(R.id.gun_3_jump);
            else
               gun.changeAction(R.id.gun_3_normal);
            playerType = PLAYER_GUN_3;
        
            if(markWeapon!=null && this.mWeapon!=PLAYER_GUN_3)
               markWeapon.changeAction(R.id.mark_missile);
            
            break;
         
         case PLAYER_GUN_4:
            changePlayerState(STATE_RUN);
            
            bubble.changeAction(-1);
            if(flag_jump)
               gun.changeAction(R.id.gun_4_jump);
            else
               gun.changeAction(R.id.gun_4_normal);
            playerType = PLAYER_GUN_4;
              
            if(markWeapon!=null && this.mWeapon!=PLAYER_GUN_4)
               markWeapon.changeAction(R.id.mark_missile);
            
            break;
            
         case PLAYER_GUN_5:
            changePlayerState(STATE_RUN);
            
            bubble.changeAction(-1);
            if(flag_jump)
               gun.changeAction(R.id.gun_5_jump);
            else
               gun.changeAction(R.id.gun_5_normal);
            playerType = PLAYER_GUN_5;
            
            if(markWeapon!=null && this.mWeapon!=PLAYER_GUN_5)
               markWeapon.changeAction(R.id.mark_missile);
            
            break;
            
         case PLAYER_GUN_FLAME:
            changePlayerState(STATE_RUN);
            bubble.changeAction(-1);
            
            if(flag_jump)
               gun.changeAction(R.id.gun_flame_jump);
            else
               gun.changeAction(R.id.gun_flame_normal);
            
            playerType = PLAYER_GUN_FLAME;
            
            if(markWeapon!=null && this.mWeapon!=PLAYER_GUN_FLAME)
               markWeapon.changeAction(R.id.mark_missile);
            break;
            
         case PLAYER_GUN_LASER:
            changePlayerState(STATE_RUN);
            gun.changeAction(R.id.gun_laser_jump);
            bubble.changeAction(0);
            playerType = PLAYER_GUN_LASER;

            if(markWeapon!=null && this.mWeapon!=PLAYER_GUN_LASER)
               markWeapon.changeAction(R.id.mark_time);
            
            break;
      }
   }
   
   //update
   public void update(long delta)
   {
      // Does nothing between pause and resume.
      if(flag_end)
         return;

      super.update(delta);
      
      //add sound update
      MainGame.soundmanager.update();
      
      // Physics steps only while not paused, which freezes the world during both performAnimation
      // sequences.
      if (!isPaused)
      {
      	
      	if(this.isInGame() && !((MainGame)mGameActivity).overmenu.isVisible() && !((MainGame)mGameActivity).pausemenu.isVisible()){
            // frameTime is refreshed only while in game with no game-over or pause menu showing;
            // otherwise the last value is reused. world.step takes time step, velocity iterations
            // and position iterations. The added 0.001 keeps the step positive when frameTime is 0.
            frameTime = clock.getFrameTime(delta / 1000.0f);
        }
          world.step(0.001f+frameTime, 10, 5);

      }
      
      // Builds the new scene on the update after the switch code requests it, clearing overlay
      // layers and choosing the background from scene_num%4.
      if(flag_create)
      {
         initActor(0, 0);
         this.getMap().background_layer2.setTexture(null);
         this.getMap().background_layer3.setTexture(null);
         this.getMap().injury_layer.setTexture(null);
         this.getMap().switch_layer.setTexture(null);
         this.getMap().background_layer.switchBackground(this.scene_num%4);
      }
      
      if (player != null)
      {
         if (player.isOnScreen(camera))
         {
            // Integer math gives 1000 points per 20000 units plus 1000 per scene, e.g. x 9000 in
            // scene 2 scores 450+2000 = 2450.
            mScore = ((int)player.getX()) * 1000/20000 + scene_cnt *1000;
            ui_update.updateScore(mScore, GamePreference.getInstance(this.mGameActivity).mGameMoney);
         }
      }
      if(markNum1!=null)
         markNum1.setPosition(getPlayerX()-20, getPlayerY()-53);
      if(markNum2!=null)
         markNum2.setPosition(getPlayerX(), getPlayerY()-53);
      if(markWeapon!=null)
         markWeapon.setPosition(getPlayerX()+25, getPlayerY()-53);
      
      flag_create = false;
      
      if(dead_cnt<0)
      {
             setPlayerVelocity(0,0);
     }
      
      //play the death animation once
      if(!dead1&&player!=null&&player.isOnScreen(camera)&&flag_dead)
      {
         if(player.getAction() != R.id.body_dead && player.getAction() != R.id.girl_dead)
         {
            dead1 = true;
            ((MainGame)mGameActivity).showFuho();
         }
         
      }
      //player sink
      if(!dead2&&player!=null&&player.bActive&&!player.isOnScreen(camera)&&!flag_create&&!flag_dead&&!flag_disappear)
      {
         dead2 = true;
         ((MainGame)mGameActivity).showFuho();
      }
      

      // The camera stays 240 ahead of the player; the shake moves it to y 21 from 25 while
      // shock_cnt runs down.
      if(!flag_stop&&!flag_dead)
         camera.lookAt(240 + player.getX(), 25);

      player.getBodyData();
      
      
      // camera shake
      if (shock_cnt > 0)
      {
         
         if(!flag_stop&&!flag_dead)
            camera.lookAt(240 + player.getX(), 21);
         shock_cnt--;
      }
      else
      {
         if(!flag_stop&&!flag_dead)
            camera.lookAt(240 + player.getX(), 25);
      }
   //add effect
      if(injury_cnt >0)
      {
         this.getMap().injury_layer.switchBackground(injury_type);
         injury_cnt--;
      }
      else
      {
         this.getMap().injury_layer.setTexture(null);
         injury_type = 0;
      }
      // Odd values run down to below zero, e.g. 69 gives -1 after 35 updates, and the next update
      // sets flag_dead.
      if(dead_cnt >0)
      {
         
         dead_cnt-=2;
      }
      else if(dead_cnt < 0)
      {
         flag_dead = true;
      }
      
      if(gameover_cnt > 0)
      {
         gameover_cnt-=2;
      }
      else if(gameover_cnt<0)
      {
         gameover_cnt = 0;
         ui_update.onGameOver();
      }
      
      if(fire_cnt >0)
      {
         fire_cnt --;
      }
      else if(fire_cnt==0)
      {
         if(flag_fire)
            performFire();
         fire_cnt = 39;
      }
  
    //add gun effect
      if(num_bullet>0)
      {
         if(cnt_bullet == 30)
         {
            int offsetY = 0;
            switch(num_bullet%3)
            {
               case 0:
                  offsetY = 0;
                  break;
               case 1:
                  offsetY = 7;
                  break;
               case 2:
                  offsetY = -7;
                  break;            
                  
            }
            
            Actor actor = mGunlightClass.obtainPoolItem(GunlightClass.FIRE_1);
            actor.setPosition(52+player.getX(), 5+player.getY()+offsetY);
            
            actor.changeAction(R.id.gun_2_firelight);
            
            actor.isFloat = true;
            actor.isBullet = true;
            actor.isSensor = false;
            actor.bActive = true;
            actor.maskBits = 4;
            actor.categoryBits = 8;
            actor.setBound(-5, 5, -9, 9);
            this.addDynamicBody(actor);  
            
            Body body = actor.getBodyData();
            mVector2.set(80,0);
            body.setLinearVelocity(mVector2);
            
            num_bullet--;
         }
         // Going from 30 down to 23 and back to 30 fires one shot every 7 updates.
         cnt_bullet --;
         if(cnt_bullet ==23 )
            cnt_bullet = 30;
      }
      
      //mark blink cnt and weapon change
      if(mark_time_cnt>=0&&!flag_disappear)
      {
         if(!isPaused)
         {
            if(time_delta == 30)
               setMarkNum(mark_time_cnt);
        	time_delta--;
           if(time_delta<=0)
            {
               time_delta = 30;
               mark_time_cnt--;
            }
         }
      }
      
      //jump cache
      if(jump_cache&&!flag_jump)
      {
         if(playerType!=PLAYER_ROCKET)
         performJump();
      }
      
      if(getPlayerX()>20000&&!flag_disappear)
      {
         onSwitchScene();
      }
      
      
 //create the road
      if (road_x - camera.getX() < 900)
      {
     if (road_x - camera.getX() < 1300)
            {
               int n = (int)(Math.random()*8);
               road_x += 150;
               int ry = (int)(Math.random()*100);
               ry -= 50;
               
               if(this.isJetPack())
               {
            	  ry = 40+(int)(Math.random()*20); 
               }

               // A random n from 0 to 7 picks the chunk size and gold; chunks whose span of
               // (9+n)*148 would pass 19800 give way to a fixed 30-piece stretch.
               if(road_x+(9+n)*148<=20000-200)
               {
                  switch(n)
                  {
                     case 0:
                     case 1:
                     case 2:
                     case 3:
                        mRoadManager.createRoad(n + 2, road_x, road_y + ry, mRoadType);
                        break;
                     case 4:
                        mRoadManager.createRandomGold(200+road_x, this.getCamera().getY()-125, 1);
                        mRoadManager.createRoad(n + 6, road_x, road_y + ry, mRoadType);
                        break;
                     case 5:
                     case 6:
                        mRoadManager.createRoad(n + 6, road_x, road_y + ry, mRoadType);
                        break;
                     case 7:
                        mRoadManager.createRandomGold(200+road_x, this.getCamera().getY()-125, 2);
                        mRoadManager.createRoad(n + 5, road_x, road_y - 60 + ry % 20, n - 5, mRoadType);
                        break;
                  }
                  // Past x 1000 each chunk adds a zombie 200 ahead of the camera.
                  if(getPlayerX()>1000)
                     mRoadManager.createZombie(200+this.getCamera().getX(), -110-100, 0);
                  
                  // A missile warning comes with chance (scene_cnt+1)/7, e.g. 1/7 in scene 0 and
                  // every chunk from scene 6 on.
                  if((int)(Math.random()*7)<=scene_cnt&&getPlayerX()>1000)
                     createMarkMissile(player.getY());
                  
               }
               else
               {
                  mRoadManager.createRoad(30, road_x,  road_y - 30, mRoadType);
               }
           }
      }
      
      

   //create NextScene (switch layer: 1 = appear, 2 = disappear, 0 = clear)
      if(this.getMap().switch_layer.mAppearType == ActBackgroundLayer.APPEAR_FADEIN)
      {
         if(this.getMap().switch_layer.flag_over)
         {
            
        	 
            scene_cnt++;
            scene_num++;
            this.getMap().background_layer.switchBackground(this.scene_num%4);
            
            this.switchRoad();
            
            this.getMap().switch_layer.flag_over = false;
            this.getMap().switch_layer.startAppear(ActBackgroundLayer.APPEAR_FADEOUT);
            
            clearAll();
            
            flag_create = true;
         }
      }
      // Once the layer reports type 2 finished, it is reset and cleared.
      if(this.getMap().switch_layer.mAppearType == 2 && this.getMap().switch_layer.flag_over)
      {
            this.getMap().switch_layer.startAppear(ActBackgroundLayer.APPEAR_NONE);
            this.getMap().switch_layer.setTexture(null);
            this.getMap().switch_layer.flag_over = false;
      }
      else
      {
    	  
    	  // Relive requests are handled only in updates that are not resetting the switch layer;
    	  // cover is cleared first, and the init methods set it back to 500.
    	  if(relive2)
    	  {
    		  
    		  clearAll2();
    		  cover_cnt = 0;

    		  this.initActor2(player.getX(), -100);
    		  
          
            relive2 = false;
    	  }
    	  
    	  if(relive1)
    	  {
    		  cover_cnt = 0;

    		  clearAll2();     		  
    		  this.initActor3();
    		  
         
            relive1 = false;
    	  }
    	  
      }
      
   }
   
   /**
    * Implemented by the host: life count changes, the game-over countdown, per-frame score with
    * saved money, and life gains with the new count.
    */
   public interface UIUpdate
   {
	      abstract public void updateUI(int life);
	      abstract public void onGameOver();
	      abstract public void updateScore(int score,int money);
	      abstract public void onBloodPlus(int life);
   }
}
