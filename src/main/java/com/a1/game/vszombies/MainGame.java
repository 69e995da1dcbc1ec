/*
 * Runs a side-scrolling zombie game as one activity that owns every screen. onCreate sets up the
 * window, GL surface, loading screen, sound manager and purchase object. onLogicThreadReady then
 * builds the ImpScene and inflates five screen trees: menu, character select, game HUD with its
 * pause, game-over and revive overlays, weapon shop and coin store. It also wires their buttons
 * and preloads textures and sounds. Button clicks, key events and scene callbacks switch screens
 * through switchCurrentUI and set flags on the scene. Money, weapons and the best score live in
 * GamePreference and DoodleShop and are saved on pause, stop, destroy and game over, while
 * Handlers move view changes and purchase requests onto the thread that created the activity.
 */
package com.a1.game.vszombies;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import cn.play.dserv.CheckTool;

import com.a1.game.act.ActGame;
import com.a1.game.dialog.MaskPanel;
import com.doodlemobile.basket.GameActivity;
import com.doodlemobile.basket.InputManager;
import com.doodlemobile.basket.audio.SoundManager;
import com.doodlemobile.basket.graphics.Texture;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.ui.AnimationView;
import com.doodlemobile.basket.ui.Button;
import com.doodlemobile.basket.ui.ImageView;
import com.doodlemobile.basket.ui.TextView;
import com.doodlemobile.basket.ui.UIInflater;
import com.doodlemobile.basket.ui.UIView;
import com.doodlemobile.basket.ui.trailer.Trailer;
import com.doodlemobile.basket.ui.trailer.TrailerController;
import com.doodlemobile.basket.ui.trailer.TrailerInflater;
import com.doodlemobile.basket.ui.trailer.TrailerSet;
import com.doodlemobile.basket.util.IntegerCharSequence;
import com.doodlemobile.basket.util.MotionHelper;
import com.doodlemobile.inapp.DoodleInAppPurchase;
import com.yzy.zombiedash.R;

import java.text.DecimalFormat;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import org.xmlpull.v1.XmlPullParser;

/**
 * Serves as its own key handler, button click and touch handler, and view and trailer factory for
 * both inflaters; the scene is built with this activity as its callback target, so scene events
 * come back through updateUI, updateScore, onGameOver and onBloodPlus.
 */
public class MainGame extends GameActivity implements
		ImpScene.UIUpdate, InputManager.IKeydownHandler, Button.IButtonClickHandler,
		Button.IButtonTouchEventHandler, UIInflater.Factory,
		TrailerInflater.Factory {
	/**
	 * Runs every frame after the base update. While the coin store is the current screen, it
	 * rewrites the coin label from GamePreference, so a credit applied by mInAppHandler shows up
	 * without leaving the screen.
	 */
	@Override
	protected void update(long deltatime){
		super.update(deltatime);
		if(mView == ui_coins){
			TextView tw = (TextView)ui_coins.findViewById(R.id.coin_money);
			tw.setText(""+GamePreference.getInstance(this).mGameMoney);
		}
	}
	public XmlPullParser getXmlFullParser(int resid){
		return context.getXmlResource(resid);
	}
	/**
	 * Set in onCreate, so it is null before the first onCreate and afterwards refers to the most
	 * recently created activity.
	 */
	public static MainGame ins = null;
	/**
	 * Only posts a message; the visibility change itself runs later in mAdmobHandler on the thread
	 * that created the activity.
	 */
	private void dismissAdmob(){
		mAdmobHandler.sendEmptyMessage(DISMISS_ADMOB);
	}
	@Override
	public void onSurfaceChanged(GLCommon gl, int width, int height){
		// The base class always receives the fixed 800x480 size, so all layout works in that
		// logical space; the real width and height are used only below to place the viewport and
		// to scale touch motion.
		super.onSurfaceChanged(gl, 800, 480);
		MotionHelper.globalMotionAdjustY = 0;
		MotionHelper.globalMotionAdjustX = 0;
		// Ratio from physical pixels to the 800x480 logical space; it stays 1 when the matching
		// edge is already 480 high or 800 wide.
		float factory = 1;
		// letterbox the viewport to keep a 5:3 aspect ratio
		if(width * 3 > height *5){
			// Screen wider than 5:3. With 1280x720: w = 1200, leftx = 80, factory = 480/720 ≈
			// 0.667, the X adjust is -0.667*40 ≈ -26.7, and the viewport is (40, 0, 1200, 720),
			// giving 40-pixel bars on each side.
			int w = height *5 / 3;
			int leftx = width - w;
			if(height != 480)
				factory = (float)480/(float)height;
			MotionHelper.globalMotionAdjustX = - factory *(leftx/2);
			gl.glViewport(leftx/2, 0, w, height);
			
		}else if(width * 3 < height *5){
			// Screen taller than 5:3. With 800x600: h = 480, lefty = 120, factory stays 1 because
			// width is 800, the Y adjust is -60, and the viewport is (0, 60, 800, 480).
			int h = width * 3 /5;
			int lefty = height - h;
			if(width != 800)
				factory = (float)800/(float)width;
			MotionHelper.globalMotionAdjustY = -factory*(lefty/2);
			gl.glViewport(0, lefty/2, width, h);		
		}else{
			// Exact 5:3 needs no bars. With 1000x600 the factor is 480/600 = 0.8 and both adjusts
			// stay 0.
			if(height != 480)
				factory = (float)480/(float)height;
			gl.glViewport(0, 0, width, height);
		}
		// Both axes always get the same factor because the viewport keeps the 5:3 ratio.
		if(factory != 1){
			MotionHelper.globalMotionFactoryX = factory;
			MotionHelper.globalMotionFactoryY = factory;
		}else{
			MotionHelper.globalMotionFactoryX = 1;
			MotionHelper.globalMotionFactoryY = 1;			
		}
		// glTexParameterf applies to the texture currently bound to GL_TEXTURE_2D, so this sets
		// linear filtering only on that texture.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR); 
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
	}
	/**
	 * Message code for mInAppHandler that starts a purchase request; it has to differ from
	 * WHAT_ON_COIN_PURCHASED because both arrive at the same handler.
	 */
	private static final int WHAT_DEAL_IN_APP = 19861202;
	/**
	 * Passed to the purchase object in onCreate and matched in mInAppHandler to credit bought
	 * coins.
	 */
	public static final int WHAT_ON_COIN_PURCHASED = 19861203;
	Button btn_jump;
	Button btn_fire;
	Button btn_buy;
	Button btn_equip;
	ActGame game;
	TextView game_score;
	TextView game_money;
	UIView menu_game;
	UIView ui_actor;
	UIView ui_game;
	UIView ui_coins;
	UIView shop_game;
	/**
	 * Revive panel inside ui_game. showFuho makes it visible, and relive or the two revive buttons
	 * hide it again.
	 */
	public UIView relife;
	UIView pausemenu;
	UIView overmenu;
	Button btn_pause;
	public int deltaX = 0;
	public UIInflater ui_inflater;
	ImpScene scene;
	private TrailerSet ts_menu;
	private TrailerSet ts_game;
	/**
	 * Shop row currently highlighted, as a DoodleShop constant. The buy and equip buttons act on
	 * it, and initShopUI resets it to the shotgun row.
	 */
	int mSelectWeapon;
	/**
	 * Created at the end of onLogicThreadReady, so it is null before that; onPause and onDestroy
	 * check for null before saving weapons.
	 */
	DoodleShop mDoodleShop;
	private DoodleInAppPurchase mInAppPurchase;
	/**
	 * Counts game-over screens shown; onGameOver increments it once per game-over screen.
	 */
	int gameTimes = 0;
	int game_times = 0;
	IntegerCharSequence scoreValue = new IntegerCharSequence("0000", 7, true);
	/**
	 * Static and created in onCreate. The sounds are loaded into it later in onLogicThreadReady,
	 * so playSound on those resource ids works only after the logic thread is ready.
	 */
	public static SoundManager soundmanager = null;
	
	/**
	 * Six-digit zero padding used for the best score and the running distance, e.g. 42 formats as
	 * "000042".
	 */
	public DecimalFormat df;
	private final BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			"android.intent.action.SCREEN_OFF".equals(action);
		}
	};
	/**
	 * Message codes read by mAdmobHandler; all three differ, so each selects exactly one branch.
	 */
	private static final int DISMISS_ADMOB = 19861209;
	private static final int SHOW_ADMOB = 19861208;
	private static final int JUMP_TO_MARKET = 19861210;
    /**
     * Created during construction of the activity, so it handles messages on that thread's looper.
     * Callers on other threads use it to reach Android views and to start activities.
     */
    private Handler mAdmobHandler = new Handler(){
    	public void handleMessage(android.os.Message msg){
    		if(msg.what == SHOW_ADMOB){
    			// Both visibility branches check mAdmobLayout for null, so show and dismiss
    			// messages change nothing while it is null. They also skip the call when the view
    			// is already in the wanted state.
    			if(mAdmobLayout != null && mAdmobLayout.getVisibility() != View.VISIBLE){
    				mAdmobLayout.setVisibility(View.VISIBLE);
    			}
    		}else if(msg.what == DISMISS_ADMOB){
    			if(mAdmobLayout != null && mAdmobLayout.getVisibility() != View.GONE){
    				mAdmobLayout.setVisibility(View.GONE);
    			}
    		}else if(msg.what == JUMP_TO_MARKET){
    			_internalJumpToMarket();
    		}
    	}
    };
    private View mAdmobLayout;
	/**
	 * Ordering matters: the window flags go on right after super, the GL surface exists before the
	 * loading screen is inflated, and the sound manager and purchase object must exist before
	 * onLogicThreadReady loads sounds and buyCoin queries billing.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);


		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		

		ins = this;
		setDebugMode(true);
		// Set before createGLSurfaceView so the base class sees the threading mode when it builds
		// the surface.
		bSingleThreadMode = true;
		createGLSurfaceView(true);
		// The loading screen uses its own UIInflater; ui_inflater is created only later, in
		// onLogicThreadReady.
		Loading loading = new Loading(new UIInflater(context, this).inflate(context.getXmlResource(R.xml.ui_loading)));
		setLoading(loading);
		soundmanager = new SoundManager();
		// The purchase object gets mInAppHandler and the purchased-message code. mInAppHandler is
		// a field initializer, so it already exists when onCreate runs.
		mInAppPurchase = new DoodleInAppPurchase(mInAppHandler, WHAT_ON_COIN_PURCHASED);
	}
	/**
	 * getRenderFps dereferences render_timer directly, so callers should check this first.
	 */
	public boolean hasRenderTimer(){
		return render_timer != null;
	}
	public float getRenderFps(){
		return render_timer.getFPS();
	}
	@Override
	protected void onLogicThreadReady() {
		// The scene needs its map loaded and created before any UI tree is inflated, because later
		// steps such as initShopUI read scene.mWeapon and button handlers drive scene state.
		scene = new ImpScene(context, this, this);
		input_manager.setKeyHandler(this);
		scene.loadMaps(context, R.xml.l1);
		scene.createScene();
		

		TrailerInflater trailer_inflater = new TrailerInflater(context, this);
		ui_inflater = new UIInflater(context, this);
		// Each inflate builds a separate view tree. Only one is current at a time, chosen through
		// switchCurrentUI and compared against mView elsewhere.
		ui_game = ui_inflater.inflate(context.getXmlResource(R.xml.ui_game));
		menu_game = ui_inflater.inflate(context.getXmlResource(R.xml.menu_game));
		shop_game = ui_inflater.inflate(context.getXmlResource(R.xml.ui_shop));
		ui_actor = ui_inflater.inflate(context.getXmlResource(R.xml.ui_actor));
		ui_coins = ui_inflater.inflate(context.getXmlResource(R.xml.ui_coins));
		// The pause and game-over overlays are children of ui_game, so they exist only on the game
		// screen and are toggled with setVisible rather than by switching screens.
		pausemenu = ui_game.findViewById(R.id.gameui_pausemenu);
		overmenu = ui_game.findViewById(R.id.gameui_overmenu);

		ts_game = trailer_inflater.inflate(context
				.getXmlResource(R.xml.trailer_gameui));
		// Each trailer set is prepared against the tree it animates: game trailers against ui_game
		// and menu trailers against menu_game.
		ts_game.prepare(ui_game);
		ts_menu = trailer_inflater.inflate(context
				.getXmlResource(R.xml.trailer_menuui));
		ts_menu.prepare(menu_game);
		
		relife = ui_game.findViewById(R.id.gameui_life);
		
		((Button) ui_game.findViewById(R.id.overmenu_again222)).setHandler(this);
		((Button) ui_game.findViewById(R.id.overmenu_menu2222)).setHandler(this);
		
		((Button) menu_game.findViewById(R.id.gamemenu_start)).setHandler(this);
		((Button) menu_game.findViewById(R.id.gamemenu_sound)).setHandler(this);
		((Button) menu_game.findViewById(R.id.gamemenu_voice)).setHandler(this);
		((Button) menu_game.findViewById(R.id.gamemenu_gamecenter)).setHandler(this);
		((Button) menu_game.findViewById(R.id.gamemenu_rate)).setHandler(this);
		((Button) menu_game.findViewById(R.id.gamemenu_store)).setHandler(this);
		((Button) menu_game.findViewById(R.id.gamemenu_bossmode)).setHandler(this);
		
		((Button) menu_game.findViewById(R.id.gamemenu_gamecenter)).setTouchHandler(largeListener);
		((Button) menu_game.findViewById(R.id.gamemenu_store)).setTouchHandler(largeListener);
		((Button) menu_game.findViewById(R.id.gamemenu_rate)).setTouchHandler(largeListener);
		((Button) menu_game.findViewById(R.id.gamemenu_bossmode)).setTouchHandler(largeListener);
		
		((Button) ui_game.findViewById(R.id.pausemenu_resume)).setHandler(this);
		((Button) ui_game.findViewById(R.id.pausemenu_quit)).setHandler(this);
		((Button) ui_game.findViewById(R.id.pausemenu_retry)).setHandler(this);
		((Button) ui_game.findViewById(R.id.pausemenu_sound)).setHandler(this);
		((Button) ui_game.findViewById(R.id.pausemenu_voice)).setHandler(this);
		((Button) ui_game.findViewById(R.id.overmenu_again)).setHandler(this);
		((Button) ui_game.findViewById(R.id.overmenu_menu)).setHandler(this);
		((Button) ui_game.findViewById(R.id.overmenu_store)).setHandler(this);
		
		((Button) ui_game.findViewById(R.id.overmenu_store)).setTouchHandler(largeListener);
		((Button) ui_game.findViewById(R.id.pausemenu_resume)).setTouchHandler(largeListener);
		((Button) ui_game.findViewById(R.id.pausemenu_quit)).setTouchHandler(largeListener);
		((Button) ui_game.findViewById(R.id.pausemenu_retry)).setTouchHandler(largeListener);
		((Button) ui_game.findViewById(R.id.overmenu_menu)).setTouchHandler(largeListener);
		((Button) ui_game.findViewById(R.id.overmenu_again)).setTouchHandler(largeListener);

		((Button) shop_game.findViewById(R.id.shop_listbtn_1)).setHandler(this);
		((Button) shop_game.findViewById(R.id.shop_listbtn_2)).setHandler(this);
		((Button) shop_game.findViewById(R.id.shop_listbtn_3)).setHandler(this);
		((Button) shop_game.findViewById(R.id.shop_listbtn_4)).setHandler(this);
		((Button) shop_game.findViewById(R.id.shop_listbtn_5)).setHandler(this);
		((Button) shop_game.findViewById(R.id.shop_listbtn_6)).setHandler(this);
		((Button) shop_game.findViewById(R.id.shop_listbtn_7)).setHandler(this);
		((Button) shop_game.findViewById(R.id.shop_listbtn_8)).setHandler(this);
		((Button) shop_game.findViewById(R.id.shop_listbtn_9)).setHandler(this);
		((Button) shop_game.findViewById(R.id.shop_listbtn_10)).setHandler(this);
		((Button) shop_game.findViewById(R.id.shopbtn_back)).setHandler(this);
		((Button) shop_game.findViewById(R.id.shopbtn_play)).setHandler(this);
		((Button) shop_game.findViewById(R.id.shopbtn_buy)).setHandler(this);
		((Button) shop_game.findViewById(R.id.shopbtn_euip)).setHandler(this);
		((Button) shop_game.findViewById(R.id.shopbtn_morecoins)).setHandler(this);

		((Button) shop_game.findViewById(R.id.shopbtn_back)).setTouchHandler(largeListener);
		((Button) shop_game.findViewById(R.id.shopbtn_play)).setTouchHandler(largeListener);
		((Button) shop_game.findViewById(R.id.shopbtn_buy)).setTouchHandler(largeListener);
		((Button) shop_game.findViewById(R.id.shopbtn_euip)).setTouchHandler(largeListener);
		((Button) shop_game.findViewById(R.id.shopbtn_morecoins)).setTouchHandler(largeListener);
		((Button) ui_actor.findViewById(R.id.actor_play)).setHandler(this);
		((Button) ui_actor.findViewById(R.id.actor_play)).setTouchHandler(largeListener);
		
		((Button) ui_actor.findViewById(R.id.actor_back)).setHandler(this);
		
		((Button) ui_actor.findViewById(R.id.actor_back)).setTouchHandler(largeListener);
		
		((Button) ui_actor.findViewById(R.id.actor_btn_girl)).setHandler(this);
		((Button) ui_actor.findViewById(R.id.actor_btn_boy)).setHandler(this);
		((Button) ui_actor.findViewById(R.id.actor_store)).setHandler(this);
		((Button) ui_actor.findViewById(R.id.actor_store)).setTouchHandler(largeListener);

		((Button) ui_coins.findViewById(R.id.coinbtn_buy_10000)).setHandler(this);
		((Button) ui_coins.findViewById(R.id.coinbtn_buy_10000)).setTouchHandler(largeListener);
		((Button) ui_coins.findViewById(R.id.coinbtn_buy_25000)).setHandler(this);
		((Button) ui_coins.findViewById(R.id.coinbtn_buy_25000)).setTouchHandler(largeListener);
		((Button) ui_coins.findViewById(R.id.coinbtn_buy_50000)).setHandler(this);
		((Button) ui_coins.findViewById(R.id.coinbtn_buy_50000)).setTouchHandler(largeListener);
		((Button) ui_coins.findViewById(R.id.coinbtn_play)).setHandler(this);
		((Button) ui_coins.findViewById(R.id.coinbtn_play)).setTouchHandler(largeListener);
		((Button) ui_coins.findViewById(R.id.coinbtn_back)).setHandler(this);
		((Button) ui_coins.findViewById(R.id.coinbtn_back)).setTouchHandler(largeListener);
		// Has to run after both menu_game and ui_game are inflated, because it changes buttons in
		// both trees.
		updateSoundSetting();
		// Cached here because updateShopBtn uses these fields directly, without a lookup.
		btn_buy = (Button) shop_game.findViewById(R.id.shopbtn_buy);
		btn_equip = (Button) shop_game.findViewById(R.id.shopbtn_euip);
		// Assigned before game_score. updateScore checks only game_score for null, and that check
		// keeps it from using df while df is still unset.
		df = new DecimalFormat("000000");
		TextView tw = (TextView) menu_game.findViewById(R.id.gamemenu_bestscore);
		tw.setText(df.format(GamePreference.getInstance(this).getGameScore()));
		game_score = (TextView) ui_game.findViewById(R.id.gameui_score);
		// Placeholder text that updateScore overwrites once the scene reports a distance.
		game_score.setText("56789m");
		game_money = (TextView) ui_game.findViewById(R.id.gameui_money);
		((Button) menu_game.findViewById(R.id.gamemenu_start)).setEnabled(true);
		
		// The fire, jump and pause buttons start disabled while the menu is the first screen
		// shown.
		btn_jump = (Button) ui_game.findViewById(R.id.gameui_jump);
		btn_jump.setEnabled(false);
		btn_fire = (Button) ui_game.findViewById(R.id.gameui_fire);
		btn_fire.setEnabled(false);
		btn_pause = (Button) ui_game.findViewById(R.id.gameui_pause);
		btn_pause.setEnabled(false);
		// Starts the menu intro. onTrailerEnd then chains the remaining menu trailers one after
		// another.
		currentTrailer =  ts_menu.getTrailer(R.id.trailer_menu_body);
		currentTrailer.reset();
		currentTrailer.start();
		// Set only after all UI trees and trailers exist.
		scene.flag_create = true;
		
		// Each texture is loaded and activated here so it is ready before any screen uses it; the
		// scene textures for normal and boss mode are loaded later, when a mode is chosen in
		// onButtonClick.
		Texture tex = Texture.loadResource(context, R.drawable.block);
		tex.active();
		tex = Texture.loadResource(context, R.drawable.body);
		tex.active();
		tex = Texture.loadResource(context, R.drawable.fire);
		tex.active();
		tex = Texture.loadResource(context, R.drawable.guang_2);
		tex.active();
		tex = Texture.loadResource(context, R.drawable.guang_back);
		tex.active();
		tex = Texture.loadResource(context, R.drawable.gun);
		tex.active();
		tex = Texture.loadResource(context, R.drawable.item);
		tex.active();
		tex = Texture.loadResource(context, R.drawable.mark);
		tex.active();
		tex = Texture.loadResource(context, R.drawable.zombie);
		tex.active();
		tex = Texture.loadResource(context, R.drawable.flash_1);
		tex.active();
		tex = Texture.loadResource(context, R.drawable.bai);
		tex.active();
		tex = Texture.loadResource(context, R.drawable.wire);
		tex.active();
		tex = Texture.loadResource(context, R.drawable.rate_button);
		tex.active();
		tex = Texture.loadResource(context, R.drawable.coin);
		tex.active();
		tex = Texture.loadResource(context, R.drawable.girl);
		tex.active();
		tex = Texture.loadResource(context, R.drawable.bubble_3);
		tex.active();
		
		tex = Texture.loadResource(context, R.drawable.guang);
		tex.active();
		tex = Texture.loadResource(context, R.drawable.guang2_1);
		tex.active();
		tex = Texture.loadResource(context, R.drawable.guang2_2);
		tex.active();
	
		// The first screen is the menu, with no scene attached.
		switchCurrentUI(menu_game,null);
		onMoneyReport(GamePreference.getInstance(this).mGameMoney);
		// Created after the menu is shown. initShopUI, updateShopBtn and the buy and equip clicks
		// all need it, and those can only be reached from later screens.
		mDoodleShop = new DoodleShop(this);
		// Loaded by raw resource id; playSound in onTrailerEnd uses the same ids, such as
		// R.raw.gameover and R.raw.new_record.
		soundmanager.loadSound(this, R.raw.body_jump);
		soundmanager.loadSound(this, R.raw.gun_1_fire);
		soundmanager.loadSound(this, R.raw.gun_2_fire);
		soundmanager.loadSound(this, R.raw.rocket_jump);
		soundmanager.loadSound(this, R.raw.bf);
		soundmanager.loadSound(this, R.raw.bomb);
		soundmanager.loadSound(this, R.raw.bomb_fire);
		soundmanager.loadSound(this, R.raw.injury);
		soundmanager.loadSound(this, R.raw.scene_switch);
		soundmanager.loadSound(this, R.raw.explosion);
		soundmanager.loadSound(this, R.raw.gun_3_fire);
		soundmanager.loadSound(this, R.raw.blueray);
		soundmanager.loadSound(this, R.raw.logo);
		soundmanager.loadSound(this, R.raw.gameover);
		soundmanager.loadSound(this, R.raw.zombie_dash);
		soundmanager.loadSound(this, R.raw.new_record);
		soundmanager.loadSound(this, R.raw.light);
		soundmanager.loadSound(this, R.raw.coin);
		soundmanager.loadSound(this, R.raw.girl_injury);
	}
	private void showAdmob(){
		
	}
	private void setupAdmob(){
		
	}
	HashMap<String, String> mGameTimesMap = new HashMap<String, String>();
	@Override
	public void onDestroy(){
		super.onDestroy();
		if(mDoodleShop != null)
			mDoodleShop.saveWeapons();
		GamePreference.getInstance(this).saveGameMoney();
	}
	public void onModeReport(int gamemode){
		switch(gamemode){
			
		}
	}
	public void onMoneyReport(int money){
		switch(money / 3000){
			
		}
	}

	/**
	 * Inflates a new, separate tree on every call, so two calls with the same id give two distinct
	 * view hierarchies.
	 */
	public UIView getUIView(int id){
		return ui_inflater.inflate(getXmlFullParser(id));
	}
	public int getWeapon(){
		return GamePreference.getInstance(this).getEquipWeapon();
	}
	@Override 
    protected void onStart() { 
        super.onStart(); 
        DoodleHelper.init(this);
	} 
	@Override 
    protected void onStop() { 
		// Any exception from the base onStop or the helper is printed and swallowed, so if one of
		// them throws, the steps after it, up to the money save, do not run.
		try{
	        super.onStop(); 
	        DoodleHelper.onStop(); 
	        GamePreference.getInstance(this).saveGameMoney();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Level 0 empties the first three health slots. Levels 1 to 4 pick the matching refill
	 * trailer, and 5 and 6 reuse the level-4 trailer. For any other level currentTrailer keeps
	 * what it held, and that trailer is still reset and restarted below.
	 */
	@Override
	public void onBloodPlus(int level){
		
		AnimationView blood1 = (AnimationView) ui_game.findViewById(R.id.gameui_blood_1);
		AnimationView blood2 = (AnimationView) ui_game.findViewById(R.id.gameui_blood_2);
		AnimationView blood3 = (AnimationView) ui_game.findViewById(R.id.gameui_blood_3);
		AnimationView blood4 = (AnimationView) ui_game.findViewById(R.id.gameui_blood_4);
		switch(level){
		case 0:
			blood1.changeAction(R.id.ui_no_blood);
			blood2.changeAction(R.id.ui_no_blood);
			blood3.changeAction(R.id.ui_no_blood);
			// The fourth slot is shown as empty unless mGameLife is exactly 3, in which case it is
			// set to action 0; updateUI and the play and again clicks apply the same rule.
			if(GamePreference.getInstance(this).mGameLife !=3 )
				blood4.changeAction(R.id.ui_no_blood);
			else 
				blood4.changeAction(0);
			break;
		case 1:
			currentTrailer = ts_game.getTrailer(R.id.trailer_gameui_plusblood_1);

			break;
		case 2:
			currentTrailer = ts_game.getTrailer(R.id.trailer_gameui_plusblood_2);
			break;
		case 3:
			currentTrailer = ts_game.getTrailer(R.id.trailer_gameui_plusblood_3);
			break;		
		case 4:
			currentTrailer = ts_game.getTrailer(R.id.trailer_gameui_plusblood_4);
			break;
		case 5:
			currentTrailer = ts_game.getTrailer(R.id.trailer_gameui_plusblood_4);
			break;
		case 6:
			currentTrailer = ts_game.getTrailer(R.id.trailer_gameui_plusblood_4);
			break;
		}
		if(currentTrailer != null){
			currentTrailer.reset();
			currentTrailer.start();
		}

	}
	/**
	 * Dispatches every click registered with setHandler(this) by view id. Screen changes go
	 * through switchCurrentUI, and round resets follow the same order each time: scene.clearAll,
	 * then reset, then flag_create = true.
	 */
	@Override
	public void onButtonClick(Button btn) {
		Texture tex = null;
		switch (btn.getId()) {
		// Normal mode loads the four scene textures before the character screen is shown, then
		// switches with the scene attached; boss mode below also loads the boss textures and
		// switches with null.
		case R.id.gamemenu_start:
			tex = Texture.loadResource(context, R.drawable.changjing1);
			tex.active();
			tex = Texture.loadResource(context, R.drawable.changjing2);
			tex.active();
			tex = Texture.loadResource(context, R.drawable.changjing3);
			tex.active();
			tex = Texture.loadResource(context, R.drawable.changjing4);
			tex.active();
			
			ImageView img = (ImageView) ui_actor.findViewById(R.id.ui_actor_title);
			tex = Texture.loadResource(context, R.drawable.actor_normalmode);
			img.setTexture(tex);
			
			scene.mGameMode = ImpScene.MODE_NORMAL;
			switchCurrentUI(ui_actor, scene);
			break;
		case R.id.gamemenu_gamecenter:
			CheckTool.more(this);
	        break;
		case R.id.gamemenu_store:
			last_ui = menu_game;
	        initShopUI();
	        switchCurrentUI(shop_game, null);
			break;
		case R.id.gamemenu_bossmode:
			tex = Texture.loadResource(context, R.drawable.boss_body);
			tex.active();
			tex = Texture.loadResource(context, R.drawable.boss_part);
			tex.active();
			tex = Texture.loadResource(context, R.drawable.changjing1);
			tex.active();
			tex = Texture.loadResource(context, R.drawable.changjing2);
			tex.active();
			tex = Texture.loadResource(context, R.drawable.changjing3);
			tex.active();
			tex = Texture.loadResource(context, R.drawable.changjing4);
			tex.active();
			ImageView img1 = (ImageView) ui_actor.findViewById(R.id.ui_actor_title);
			tex = Texture.loadResource(context, R.drawable.actor_bossmode);
			img1.setTexture(tex);
			
			scene.mGameMode = ImpScene.MODE_BOSS;
			switchCurrentUI(ui_actor, null);
	         break;
		case R.id.gamemenu_rate:
			Intent i = new Intent();
	         i.setClass(this, GameAbout.class);
	         startActivity(i);
			break;
		case R.id.gamemenu_voice:
		case R.id.pausemenu_voice:
			// Multiplying by -1 flips a stored 1 to -1 and back. updateSoundSetting treats only 1
			// as on, so a stored 0 would stay 0 and stay off.
			GamePreference.getInstance(this).saveGameVoice(GamePreference.getInstance(this).mGameVoice*-1);
			updateSoundSetting();
			break;
		case R.id.gamemenu_sound:
		case R.id.pausemenu_sound:
			GamePreference.getInstance(this).saveGameSound(GamePreference.getInstance(this).mGameSound*-1);
			updateSoundSetting();
			break;
		case R.id.actor_btn_girl:
			// Character choice goes straight into scene.bodyType; the two buttons are switched to
			// opposite actions so only one looks selected.
			scene.bodyType = ImpScene.BODY_GIRL;
			btn.changeAction(R.id.girlbtn_ok);
			((Button)ui_actor.findViewById(R.id.actor_btn_boy)).changeAction(R.id.boybtn_no);
			break;
		case R.id.actor_btn_boy:
			scene.bodyType = ImpScene.BODY_BOY;
			btn.changeAction(R.id.boybtn_ok);
			((Button)ui_actor.findViewById(R.id.actor_btn_girl)).changeAction(R.id.girlbtn_no);
			break;
		// The amount passed, not the button id, selects the product in mInAppHandler. Only 10000,
		// 30000 and 70000 are matched there, so this button buys 10000, the next 30000 and the
		// last 70000.
		case R.id.coinbtn_buy_10000:
			buyCoin(10000);
			break;
		case R.id.coinbtn_buy_25000:
			buyCoin(30000);
			break;
		case R.id.coinbtn_buy_50000:
			buyCoin(70000);
			break;
		case R.id.actor_play:
		case R.id.coinbtn_play:
		case R.id.shopbtn_play:
			// Three screens share this start path. Health slot four is set up, then the equipped
			// weapon is read from GamePreference before the scene is reset, so the new round
			// starts with it.
			onModeReport(scene.mGameMode);
			if(GamePreference.getInstance(this).mGameLife!=3)
				((AnimationView)ui_game.findViewById(R.id.gameui_blood_4)).changeAction(R.id.ui_no_blood);
			else
				((AnimationView)ui_game.findViewById(R.id.gameui_blood_4)).changeAction(0);
			scene.mWeapon = GamePreference.getInstance(this).getEquipWeapon();
			// Makes the shop's back button return to the menu after a round.
			last_ui = menu_game;
			switchCurrentUI(ui_game, scene);
			scene.clearAll();
			scene.reset();
			scene.flag_end = false;
			scene.flag_create = true;
			// After the flags are set, scene.update is called once with a zero time step.
			scene.update(0L);
			pausemenu.setVisible(false);
			overmenu.setVisible(false);
			hideButton(false);
			break;
		case R.id.actor_store:
			last_ui = ui_actor;
			initShopUI();
			switchCurrentUI(shop_game, null);
			break;
		case R.id.actor_back:
			TextView tw = (TextView) menu_game.findViewById(R.id.gamemenu_bestscore);
			tw.setText(df.format(GamePreference.getInstance(this).getGameScore()));
			switchCurrentUI(menu_game, null);
			break;
		case R.id.coinbtn_back:
			// Back from the coin store refreshes the shop's money label first, because coins may
			// have been bought while away.
			tw = (TextView) shop_game.findViewById(R.id.shop_money);
			tw.setText(""+GamePreference.getInstance(this).mGameMoney);
			switchCurrentUI(shop_game, null);
			break;
		case R.id.pausemenu_resume:
			dismissAdmob();
			// Resume only hides the pause overlay; the scene keeps its round state.
			scene.resume();
			pausemenu.setVisible(false);
			
			break;
		case R.id.pausemenu_retry:
			dismissAdmob();
			// Retry stays on the game screen and restarts the round in place with the currently
			// equipped weapon.
			scene.mWeapon = GamePreference.getInstance(this).getEquipWeapon();
			scene.flag_end = false;
			pausemenu.setVisible(false);
			scene.clearAll();
			scene.reset();
			scene.flag_create = true;
			hideButton(false);
			break;
		case R.id.pausemenu_quit:
			dismissAdmob();
			pausemenu.setVisible(false);
			updateSoundSetting();
			tw = (TextView) menu_game.findViewById(R.id.gamemenu_bestscore);
			tw.setText(df.format(GamePreference.getInstance(this).getGameScore()));
			switchCurrentUI(menu_game, null);
			break;
		case R.id.overmenu_again:
			// Play again has to show the fire and jump buttons again, because onGameOver hid them.
			if(GamePreference.getInstance(this).mGameLife!=3)
				((AnimationView)ui_game.findViewById(R.id.gameui_blood_4)).changeAction(R.id.ui_no_blood);
			else
				((AnimationView)ui_game.findViewById(R.id.gameui_blood_4)).changeAction(0);
			scene.mWeapon = GamePreference.getInstance(this).getEquipWeapon();
			ui_game.findViewById(R.id.gameui_fire).setVisible(true);
			ui_game.findViewById(R.id.gameui_jump).setVisible(true);
			overmenu.setVisible(false);
			pausemenu.setVisible(false);
			scene.clearAll();
			scene.reset();
			scene.flag_create = true;
			hideButton(false);
			dismissAdmob();
			break;
		case R.id.overmenu_rate:
			// Posts to mAdmobHandler instead of starting the activity here, so the market intent
			// is started on the handler's thread.
			jumpToMarket();
			break;
		case R.id.overmenu_store:
			dismissAdmob();
			initShopUI();
			switchCurrentUI(shop_game, null);
			break;
		case R.id.overmenu_menu:
			overmenu.setVisible(false);
			dismissAdmob();
			tw = (TextView) menu_game.findViewById(R.id.gamemenu_bestscore);
			tw.setText(df.format(GamePreference.getInstance(this).getGameScore()));
			switchCurrentUI(menu_game, null);
			break;
		case R.id.shop_listbtn_1:
			// Each list row clears all highlights, frames its own row, refreshes buy and equip for
			// that weapon, shows its preview and remembers it in mSelectWeapon; buy and equip then
			// act on that value.
			resetShopList();
			((AnimationView) shop_game.findViewById(R.id.shop_listitem_1)).changeAction(R.id.shop_frame);
			updateShopBtn(DoodleShop.WEAPON_SHOTGUN);
			updateWeaponFrame(DoodleShop.WEAPON_SHOTGUN);
			mSelectWeapon = DoodleShop.WEAPON_SHOTGUN;
			break;
		case R.id.shop_listbtn_2:
			resetShopList();
			((AnimationView) shop_game.findViewById(R.id.shop_listitem_2)).changeAction(R.id.shop_frame);
			updateShopBtn(DoodleShop.WEAPON_M16A1);
			updateWeaponFrame(DoodleShop.WEAPON_M16A1);
			mSelectWeapon = DoodleShop.WEAPON_M16A1;
			break;
		case R.id.shop_listbtn_3:
			resetShopList();
			((AnimationView) shop_game.findViewById(R.id.shop_listitem_3)).changeAction(R.id.shop_frame);
			updateShopBtn(DoodleShop.WEAPON_BAZOOKA);
			updateWeaponFrame(DoodleShop.WEAPON_BAZOOKA);
			mSelectWeapon = DoodleShop.WEAPON_BAZOOKA;
			break;
		case R.id.shop_listbtn_4:
			resetShopList();
			((AnimationView) shop_game.findViewById(R.id.shop_listitem_4)).changeAction(R.id.shop_frame);
			updateShopBtn(DoodleShop.WEAPON_FREEZER);
			updateWeaponFrame(DoodleShop.WEAPON_FREEZER);
			mSelectWeapon = DoodleShop.WEAPON_FREEZER;
			break;
		case R.id.shop_listbtn_5:
			resetShopList();
			((AnimationView) shop_game.findViewById(R.id.shop_listitem_5)).changeAction(R.id.shop_frame);
			updateShopBtn(DoodleShop.WEAPON_LIGHTING);
			updateWeaponFrame(DoodleShop.WEAPON_LIGHTING);
			mSelectWeapon = DoodleShop.WEAPON_LIGHTING;
			break;
		case R.id.shop_listbtn_8:
			resetShopList();
			((AnimationView) shop_game.findViewById(R.id.shop_listitem_8)).changeAction(R.id.shop_frame);
			updateShopBtn(DoodleShop.WEAPON_FLAME);
			updateWeaponFrame(DoodleShop.WEAPON_FLAME);
			mSelectWeapon = DoodleShop.WEAPON_FLAME;
			break;
		case R.id.shop_listbtn_6:
			resetShopList();
			((AnimationView) shop_game.findViewById(R.id.shop_listitem_6)).changeAction(R.id.shop_frame);
			updateShopBtn(DoodleShop.WEAPON_MS07A);
			updateWeaponFrame(DoodleShop.WEAPON_MS07A);
			mSelectWeapon = DoodleShop.WEAPON_MS07A;
			break;
		case R.id.shop_listbtn_7:
			resetShopList();
			((AnimationView) shop_game.findViewById(R.id.shop_listitem_7)).changeAction(R.id.shop_frame);
			updateShopBtn(DoodleShop.WEAPON_JETPACK);
			updateWeaponFrame(DoodleShop.WEAPON_JETPACK);
			mSelectWeapon = DoodleShop.WEAPON_JETPACK;
			break;
		case R.id.shop_listbtn_9:
			resetShopList();
			((AnimationView) shop_game.findViewById(R.id.shop_listitem_9)).changeAction(R.id.shop_frame);
			updateShopBtn(DoodleShop.WEAPON_LASER);
			updateWeaponFrame(DoodleShop.WEAPON_LASER);
			mSelectWeapon = DoodleShop.WEAPON_LASER;
			break;
		case R.id.shop_listbtn_10:
			resetShopList();
			((AnimationView) shop_game.findViewById(R.id.shop_listitem_10)).changeAction(R.id.shop_frame);
			updateShopBtn(DoodleShop.HEART);
			updateWeaponFrame(DoodleShop.HEART);
			mSelectWeapon = DoodleShop.HEART;
			break;
		case R.id.shopbtn_morecoins:
			TextView tvs = (TextView) ui_coins.findViewById(R.id.coin_money);
			tvs.setText(""+GamePreference.getInstance(this).mGameMoney);
			switchCurrentUI(ui_coins, null);
			break;
		case R.id.shopbtn_buy:
			// After buying, the weapons are saved at once, and the buttons, the row's bought mark
			// and the money label are refreshed from the new state.
			mDoodleShop.onWeaponBuy(mSelectWeapon);
			mDoodleShop.saveWeapons();
			updateShopBtn(mSelectWeapon);
			updateWeaponItem(mSelectWeapon, true);
			tw = (TextView) shop_game.findViewById(R.id.shop_money);
			tw.setText(""+GamePreference.getInstance(this).mGameMoney);
			onBuyReport(mSelectWeapon);
			break;
		case R.id.shopbtn_euip:
			// Equipping does not call saveWeapons here; weapons are saved on pause and destroy.
			mDoodleShop.onWeaponEquip(mSelectWeapon);
			updateShopBtn(mSelectWeapon);
			updateWeaponFrame(mSelectWeapon);
			break;
		case R.id.shopbtn_back:
			tw = (TextView) menu_game.findViewById(R.id.gamemenu_bestscore);
			tw.setText(df.format(GamePreference.getInstance(this).getGameScore()));
			// Back goes to last_ui, which the menu, character-select and play paths set. With
			// last_ui still null it falls back to the menu.
			if(last_ui != null)
				switchCurrentUI(last_ui,null);
			else
				switchCurrentUI(menu_game, null);
			break;
		case R.id.overmenu_again222:
			// Same steps as relive(). The first player's revive clears flag_dead, the second
			// player's sets it, and isRelive becomes 1.
			relife.setVisible(false);
			scene.resume();
			if(scene.dead1){
				scene.relive1 = true;
				scene.flag_dead =false;
				scene.dead1 = false;
			}
			if(scene.dead2){
				scene.relive2 = true;
				scene.flag_dead  = true;
				scene.dead2 = false;
			}
			scene.isRelive = 1;
			break;
		// Declines the revive. isRelive becomes 0, each dead player is passed to scene.onDie with
		// a fixed code, and both dead flags are cleared so this choice cannot run twice for the
		// same death.
		case R.id.overmenu_menu2222:
			relife.setVisible(false);
			scene.resume();
			scene.isRelive = 0;
			if(scene.dead1)
				scene.onDie(89);
			if(scene.dead2){
				scene.flag_dead = true;
				scene.onDie(39);
			}
			scene.dead1 = false;
			scene.dead2 = false;
			
			break;

		}
	}

	/**
	 * Same steps as the revive button, so a revive can also be triggered from code.
	 */
	public void relive(){
		relife.setVisible(false);
		scene.resume();
		if(scene.dead1){
			scene.relive1 = true;
			scene.flag_dead =false;
			scene.dead1 = false;
		}
		if(scene.dead2){
			scene.relive2 = true;
			scene.flag_dead  = true;
			scene.dead2 = false;
		}
		scene.isRelive = 1;
		
	}
	/**
	 * Shows the revive panel over the game and pauses the scene; the scene stays paused until
	 * relive or one of the two revive buttons resumes it.
	 */
	public void showFuho(){
		relife.setVisible(true);
		scene.pause();
	}
	public void onBuyReport(int weapon){
		
	}
	/**
	 * Touch-down acts at once rather than on release, so fire and jump respond on first contact.
	 */
	@Override
	public void onButtonTouchDown(Button btn){
		switch(btn.getId()){
		case R.id.gameui_fire:
				scene.performFire();
				// flag_fire stays set until touch-up clears it, and fire_cnt is reset to 25 on
				// every press.
				scene.flag_fire = true;
				scene.fire_cnt = 25;
				btn.changeAction(R.id.ui_fire_press);
				// The hint overlay is hidden on the first press and not shown again here.
				if(ui_game.findViewById(R.id.gameui_fire_alert).isVisible())
					ui_game.findViewById(R.id.gameui_fire_alert).setVisible(false);
			break;
		case R.id.gameui_jump:
				// A press while already jumping is queued as jump_cache only when playerType is
				// not PLAYER_ROCKET and getPlayerLinearY() exceeds 10.
				if(scene.flag_jump){
					if(scene.playerType != ImpScene.PLAYER_ROCKET && scene.getPlayerLinearY() >10)
						scene.jump_cache = true;
				}
				scene.performJump();

				btn.changeAction(R.id.ui_jump_press);
			if(ui_game.findViewById(R.id.gameui_jump_alert).isVisible())
				ui_game.findViewById(R.id.gameui_jump_alert).setVisible(false);
			break;
		case R.id.gamemenu_sound:
			// Shows the off image while pressed; the click then runs updateSoundSetting, which
			// sets the image that matches the stored setting.
			btn.changeAction(R.id.menu_sound_off);
			break;
		}
	}
	@Override
	public void onButtonTouchUp(Button btn){
		switch(btn.getId()){
		case R.id.gameui_fire:
				// Releasing fire only clears the flag; performFire ran once on touch-down.
				scene.flag_fire = false;
			btn.changeAction(R.id.ui_fire);

			break;
		case R.id.gameui_jump:
				// Releasing jump ends the hold: jumping and floating stop and the rocket bubble
				// goes back to action 0.
				scene.isJumping = false;
				scene.player.isFloat = false;
					scene.bubble_rocket.changeAction(0);

			btn.changeAction(R.id.ui_jump);
			break;
		// Pause happens on release. The sound buttons are refreshed first so the overlay shows the
		// current settings, then the scene is paused.
		case R.id.gameui_pause:
			updateSoundSetting();
			pausemenu.setVisible(true);
			scene.pause();
			showAdmob();
			break;
		}
	}
	@Override
	public void onButtonTouchMove(Button btn){
		switch(btn.getId()){
		default:
			break;
		}
	}
	
	/**
	 * Rebuilds the shop each time it opens. For each of the ten weapons, a true isWeaponEquip
	 * hides the row's item_N cover and shows its shop_ok mark, and false does the opposite. Then
	 * the money is shown and row 1 is highlighted. The preview shows scene.mWeapon while the
	 * buttons and mSelectWeapon are set for the shotgun row.
	 */
	public void initShopUI(){
		// The row numbers do not follow the order of these checks: M16A1 is row 2, bazooka row 3,
		// shotgun row 1, MS07A row 6, jetpack row 7, freezer row 4, lighting row 5, flame row 8,
		// laser row 9 and heart row 10.
		if(mDoodleShop.isWeaponEquip(DoodleShop.WEAPON_M16A1)){
			shop_game.findViewById(R.id.item_2).setVisible(false);
			((AnimationView)shop_game.findViewById(R.id.shop_ok_2)).changeAction(R.id.shop_ok);
		}
		else{
			shop_game.findViewById(R.id.item_2).setVisible(true);
			((AnimationView)shop_game.findViewById(R.id.shop_ok_2)).changeAction(0);
		}

		if(mDoodleShop.isWeaponEquip(DoodleShop.WEAPON_BAZOOKA)){
			shop_game.findViewById(R.id.item_3).setVisible(false);
			((AnimationView)shop_game.findViewById(R.id.shop_ok_3)).changeAction(R.id.shop_ok);
		}
		else{
			shop_game.findViewById(R.id.item_3).setVisible(true);
			((AnimationView)shop_game.findViewById(R.id.shop_ok_3)).changeAction(0);
		}
		if(mDoodleShop.isWeaponEquip(DoodleShop.WEAPON_SHOTGUN)){
			shop_game.findViewById(R.id.item_1).setVisible(false);
			((AnimationView)shop_game.findViewById(R.id.shop_ok_1)).changeAction(R.id.shop_ok);
		}
		else{
			shop_game.findViewById(R.id.item_1).setVisible(true);
			((AnimationView)shop_game.findViewById(R.id.shop_ok_1)).changeAction(0);
		}

		if(mDoodleShop.isWeaponEquip(DoodleShop.WEAPON_MS07A)){
			shop_game.findViewById(R.id.item_6).setVisible(false);
			((AnimationView)shop_game.findViewById(R.id.shop_ok_6)).changeAction( R.id.shop_ok);
		}
		else{
			shop_game.findViewById(R.id.item_6).setVisible(true);
			((AnimationView)shop_game.findViewById(R.id.shop_ok_6)).changeAction(0);
		}
		if(mDoodleShop.isWeaponEquip(DoodleShop.WEAPON_JETPACK)){
			shop_game.findViewById(R.id.item_7).setVisible(false);
			((AnimationView)shop_game.findViewById(R.id.shop_ok_7)).changeAction(R.id.shop_ok);
		}
		else{
			shop_game.findViewById(R.id.item_7).setVisible(true);
			((AnimationView)shop_game.findViewById(R.id.shop_ok_7)).changeAction(0);
			
		}
		if(mDoodleShop.isWeaponEquip(DoodleShop.WEAPON_FREEZER)){
			shop_game.findViewById(R.id.item_4).setVisible(false);
			((AnimationView)shop_game.findViewById(R.id.shop_ok_4)).changeAction(R.id.shop_ok);
		}
		else{

			shop_game.findViewById(R.id.item_4).setVisible(true);
			((AnimationView)shop_game.findViewById(R.id.shop_ok_4)).changeAction(0);
			
		}
		if(mDoodleShop.isWeaponEquip(DoodleShop.WEAPON_LIGHTING)){
			shop_game.findViewById(R.id.item_5).setVisible(false);
			((AnimationView)shop_game.findViewById(R.id.shop_ok_5)).changeAction(R.id.shop_ok);			
		}
		else{

			shop_game.findViewById(R.id.item_5).setVisible(true);
			((AnimationView)shop_game.findViewById(R.id.shop_ok_5)).changeAction(0);			
		}
		if(mDoodleShop.isWeaponEquip(DoodleShop.WEAPON_FLAME)){

			shop_game.findViewById(R.id.item_8).setVisible(false);
			((AnimationView)shop_game.findViewById(R.id.shop_ok_8)).changeAction(R.id.shop_ok);			
		}else{
			shop_game.findViewById(R.id.item_8).setVisible(true);
			((AnimationView)shop_game.findViewById(R.id.shop_ok_8)).changeAction(0);			
		}

		if(mDoodleShop.isWeaponEquip(DoodleShop.WEAPON_LASER)){
			shop_game.findViewById(R.id.item_9).setVisible(false);
			((AnimationView)shop_game.findViewById(R.id.shop_ok_9)).changeAction(R.id.shop_ok);			
		}else{
			shop_game.findViewById(R.id.item_9).setVisible(true);
			((AnimationView)shop_game.findViewById(R.id.shop_ok_9)).changeAction(0);						
		}
		
		if(mDoodleShop.isWeaponEquip(DoodleShop.HEART)){
			shop_game.findViewById(R.id.item_10).setVisible(false);
			((AnimationView)shop_game.findViewById(R.id.shop_ok_10)).changeAction(R.id.shop_ok);
		}else{
			shop_game.findViewById(R.id.item_10).setVisible(true);
			((AnimationView)shop_game.findViewById(R.id.shop_ok_10)).changeAction(0);			
		}
		TextView tw = (TextView) shop_game.findViewById(R.id.shop_money);
		tw.setText(""+GamePreference.getInstance(this).mGameMoney);
		resetShopList();
		((AnimationView) shop_game.findViewById(R.id.shop_listitem_1)).changeAction(R.id.shop_frame);
		// scene.mWeapon is a scene weapon id, which updateWeaponFrame also accepts.
		updateWeaponFrame(scene.mWeapon);
		updateShopBtn(DoodleShop.WEAPON_SHOTGUN);
		mSelectWeapon = DoodleShop.WEAPON_SHOTGUN;
	}


	/**
	 * Sets all ten row highlights to action 0; callers then frame the single row they want.
	 */
	public void resetShopList(){

		((AnimationView) shop_game.findViewById(R.id.shop_listitem_1)).changeAction(0);
		((AnimationView) shop_game.findViewById(R.id.shop_listitem_2)).changeAction(0);
		((AnimationView) shop_game.findViewById(R.id.shop_listitem_3)).changeAction(0);
		((AnimationView) shop_game.findViewById(R.id.shop_listitem_4)).changeAction(0);
		((AnimationView) shop_game.findViewById(R.id.shop_listitem_5)).changeAction(0);
		((AnimationView) shop_game.findViewById(R.id.shop_listitem_6)).changeAction(0);
		((AnimationView) shop_game.findViewById(R.id.shop_listitem_7)).changeAction(0);
		((AnimationView) shop_game.findViewById(R.id.shop_listitem_8)).changeAction(0);
		((AnimationView) shop_game.findViewById(R.id.shop_listitem_9)).changeAction(0);
		((AnimationView) shop_game.findViewById(R.id.shop_listitem_10)).changeAction(0);
	}
	
	/**
	 * Maps either a DoodleShop row constant or an ImpScene weapon id to the same preview image.
	 * Java rejects duplicate case labels, so every constant listed here has a distinct value. A
	 * value that matches no case leaves res_id at 0 and passes it to the loader as is.
	 */
	public void updateWeaponFrame(int weapon){
		int res_id = 0;
		// Takes either a shop row index (DoodleShop.WEAPON_*) or a scene weapon id
		// (ImpScene.PLAYER_*).
		switch(weapon){
		case DoodleShop.WEAPON_SHOTGUN:
		case ImpScene.PLAYER_GUN_1:
			res_id = R.drawable.shop_gun_shotgun;
			break;
		case DoodleShop.WEAPON_M16A1:
		case ImpScene.PLAYER_GUN_2:
			res_id = R.drawable.shop_gun_m16a1;
			break;
		case DoodleShop.WEAPON_BAZOOKA:
		case ImpScene.PLAYER_GUN_3:
			res_id = R.drawable.shop_gun_bazooka;
			break;
		case DoodleShop.WEAPON_FREEZER:
		case ImpScene.PLAYER_GUN_4:
			res_id = R.drawable.shop_gun_freezer;
			break;
		case DoodleShop.WEAPON_LIGHTING:
		case ImpScene.PLAYER_GUN_5:
			res_id = R.drawable.shop_gun_lighting;
			break;
		case DoodleShop.WEAPON_MS07A:
		case ImpScene.PLAYER_ROBOT:
			res_id = R.drawable.shop_gun_ms07a;
			break;
		case DoodleShop.WEAPON_JETPACK:
		case ImpScene.PLAYER_ROCKET:
			res_id = R.drawable.shop_gun_jetpack;
			break;
		case DoodleShop.WEAPON_FLAME:
		case ImpScene.PLAYER_GUN_FLAME:
			res_id = R.drawable.shop_gun_flame;
			break;
		case DoodleShop.WEAPON_LASER:
		case ImpScene.PLAYER_GUN_LASER:
			res_id = R.drawable.shop_gun_laser;
			break;
		case DoodleShop.HEART:
			res_id = R.drawable.shop_gun_heart;
			break;
		}
		((ImageView) shop_game.findViewById(R.id.shop_weapon)).setTexture(Texture.loadResource(context, res_id));
	}
	
	/**
	 * Buy is enabled exactly when isWeaponBuy is true. Equip is enabled when isWeaponEquip is
	 * true, except for HEART, which always gets the disabled equip image.
	 */
	public void updateShopBtn(int select){
		if(mDoodleShop.isWeaponBuy(select)){
			btn_buy.changeAction(R.id.shop_buy);
			btn_buy.setEnabled(true);
		}else{
			btn_buy.changeAction(R.id.shop_buy_no);
			btn_buy.setEnabled(false);
		}
		if(mDoodleShop.isWeaponEquip(select)){
			
			if(select!=DoodleShop.HEART){
				btn_equip.changeAction(R.id.shop_equip);
				btn_equip.setEnabled(true);
			}else{
				btn_equip.changeAction(R.id.shop_equip_no);
				btn_equip.setEnabled(false);
			}
			
		}else{
			btn_equip.changeAction(R.id.shop_equip_no);
			btn_equip.setEnabled(false);
		}
		
	}
	
	/**
	 * Maps select 0 to item_1 and so on up to 9 to item_10, and returns without change for
	 * anything else. Callers pass mSelectWeapon, so the DoodleShop constants must match those row
	 * positions.
	 */
	public void updateWeaponItem(int select, boolean visible){
		UIView view = null;
		AnimationView a_view = null;
		switch(select){
		case 0:
			view = shop_game.findViewById(R.id.item_1);
			a_view = (AnimationView) shop_game.findViewById(R.id.shop_ok_1);
			break;
		case 1:
			view = shop_game.findViewById(R.id.item_2);
			a_view = (AnimationView) shop_game.findViewById(R.id.shop_ok_2);
			break;
		case 2:
			view = shop_game.findViewById(R.id.item_3);
			a_view = (AnimationView) shop_game.findViewById(R.id.shop_ok_3);
			break;
		case 3:
			view = shop_game.findViewById(R.id.item_4);
			a_view = (AnimationView) shop_game.findViewById(R.id.shop_ok_4);
			break;
		case 4:
			view = shop_game.findViewById(R.id.item_5);
			a_view = (AnimationView) shop_game.findViewById(R.id.shop_ok_5);
			break;
		case 5:
			view = shop_game.findViewById(R.id.item_6);
			a_view = (AnimationView) shop_game.findViewById(R.id.shop_ok_6);
			break;
		case 6:
			view = shop_game.findViewById(R.id.item_7);
			a_view = (AnimationView) shop_game.findViewById(R.id.shop_ok_7);
			break;
		case 7:
			view = shop_game.findViewById(R.id.item_8);
			a_view = (AnimationView) shop_game.findViewById(R.id.shop_ok_8);
			break;
		case 8:
			view = shop_game.findViewById(R.id.item_9);
			a_view = (AnimationView) shop_game.findViewById(R.id.shop_ok_9);
			break;
		case 9:
			view = shop_game.findViewById(R.id.item_10);
			a_view = (AnimationView) shop_game.findViewById(R.id.shop_ok_10);
			break;
		default:
			return;
		}
		// visible = true marks the row as bought: the cover is hidden and the shop_ok_a action is
		// shown. initShopUI marks rows with shop_ok.
		if(visible){
			view.setVisible(false);
			a_view.changeAction(R.id.shop_ok_a);
		}else{
			view.setVisible(true);
			a_view.changeAction(0);
		}
	}
	/**
	 * Only the tag name "MaskPanel" gets a custom view, built with this activity; every other name
	 * goes to the default UIInflater factory.
	 */
	@Override
	public UIView onCreateView(String name, IContext ctx, AttributeSet attrs) {
		if (name.equals("MaskPanel"))
			return new MaskPanel(ctx, attrs, this);
		return UIInflater.createView(ctx, name, attrs);
	}

	@Override
	public TrailerSet onCreateTrailerSet(String name, IContext ctx,
			AttributeSet attrs) {
		return null;
	}

	@Override
	public TrailerController onCreateTrailerController(String name,
			IContext ctx, AttributeSet attrs) {
		return null;
	}

	@Override
	public Trailer onCreateTrailer(String name, IContext ctx, AttributeSet attrs) {
		return null;
	}

	/**
	 * True between onResume and onPause. Together with windowfocus it decides when the sound
	 * manager is paused or resumed.
	 */
	boolean resumepause = false;
	@Override
	protected void onLogicFrame() {
		super.onLogicFrame();
	}

	/**
	 * Saves money first, then returns early if the game-over overlay is already showing, so
	 * repeated calls do not restart the trailer or count twice. gameTimes is incremented and the
	 * overlay is set up only while the game screen is current.
	 */
	@Override
	public void onGameOver() {
		GamePreference.getInstance(this).saveGameMoney();

		if(overmenu.isVisible())return;
		if (mView == ui_game) {
			currentTrailer = ts_game.getTrailer(R.id.trailer_gameover_piece);
			gameTimes++;
			
			if (currentTrailer != null) {
				// The overlay's logo, buttons and score start hidden while trailer_gameover_piece
				// plays; onTrailerEnd continues through the game-over trailers to the button
				// trailer.
				overmenu.findViewById(R.id.overmenu_logo).setVisible(false);
				overmenu.findViewById(R.id.overmenu_button).setVisible(false);
				overmenu.findViewById(R.id.overmenu_score).setVisible(false);
				ui_game.findViewById(R.id.overmenu_newrecord).setVisible(false);
				ui_game.findViewById(R.id.gameui_fire).setVisible(false);
				ui_game.findViewById(R.id.gameui_jump).setVisible(false);

				((TextView)overmenu.findViewById(R.id.overmenu_distance)).setText(scene.mScore+"m");
				((TextView)overmenu.findViewById(R.id.overmenu_zombienum)).setText(scene.enemykilled_cnt+"");
				currentTrailer.reset();
				currentTrailer.start();
			}
			// The overlay becomes visible even when the piece trailer is missing, so the player
			// can still leave the round.
			overmenu.setVisible(true);
		}
	
	}

	/**
	 * Fills health slots from the left. For health 2, slots 1 and 2 are filled, slot 3 is empty,
	 * and slot 4 is empty unless mGameLife is 3. Health 4 fills all four. Values below 0 or above
	 * 4 change nothing.
	 */
	@Override
	public void updateUI(int health) {
		AnimationView blood1 = (AnimationView) ui_game.findViewById(R.id.gameui_blood_1);
		AnimationView blood2 = (AnimationView) ui_game.findViewById(R.id.gameui_blood_2);
		AnimationView blood3 = (AnimationView) ui_game.findViewById(R.id.gameui_blood_3);
		AnimationView blood4 = (AnimationView) ui_game.findViewById(R.id.gameui_blood_4);
		switch(health){
		case 0:
			blood1.changeAction(R.id.ui_no_blood);
			blood2.changeAction(R.id.ui_no_blood);
			blood3.changeAction(R.id.ui_no_blood);
			if(GamePreference.getInstance(this).mGameLife !=3 )
				blood4.changeAction(R.id.ui_no_blood);
			else 
				blood4.changeAction(0);
			break;
		case 1:
			blood1.changeAction(R.id.ui_blood);
			blood2.changeAction(R.id.ui_no_blood);
			blood3.changeAction(R.id.ui_no_blood);
			if(GamePreference.getInstance(this).mGameLife !=3 )
				blood4.changeAction(R.id.ui_no_blood);
			else 
				blood4.changeAction(0);
			break;
		case 2:
			blood1.changeAction(R.id.ui_blood);
			blood2.changeAction(R.id.ui_blood);
			blood3.changeAction(R.id.ui_no_blood);
			if(GamePreference.getInstance(this).mGameLife !=3 )
				blood4.changeAction(R.id.ui_no_blood);
			else 
				blood4.changeAction(0);
			break;
		case 3:
			blood1.changeAction(R.id.ui_blood);
			blood2.changeAction(R.id.ui_blood);
			blood3.changeAction(R.id.ui_blood);
			if(GamePreference.getInstance(this).mGameLife !=3 )
				blood4.changeAction(R.id.ui_no_blood);
			else 
				blood4.changeAction(0);
			break;
		case 4:
			blood1.changeAction(R.id.ui_blood);
			blood2.changeAction(R.id.ui_blood);
			blood3.changeAction(R.id.ui_blood);
			blood4.changeAction(R.id.ui_blood);
		default:
			break;
		}
}

	/**
	 * Distance is zero-padded to six digits with an "m" suffix, e.g. 1234 becomes "001234m". Money
	 * is written only inside the game_score null check, so both labels update together once the
	 * HUD exists.
	 */
	@Override
	public void updateScore(int distance, int money) {
		if(game_score!=null){
			game_score.setText(df.format(distance)+"m");
		if(game_money!=null)
			game_money.setText(""+money);
		
		}
			
	}

	/**
	 * Volume keys return at once, so they never reach the back-key or screen-switching logic
	 * below.
	 */
	@Override
	public void onKeyEvent(KeyEvent event) {
		int code = event.getKeyCode();
		if(code == KeyEvent.KEYCODE_VOLUME_UP ||code ==KeyEvent.KEYCODE_VOLUME_DOWN)
			return;
		
		
		// A back-key press on the game screen closes the pause overlay and resumes, or leaves the
		// game-over overlay for the menu, or opens the pause overlay and pauses. On the menu it
		// finishes the activity. On other screens the press only dismisses the ad layout.
		if (event.getAction() == KeyEvent.ACTION_DOWN && code == KeyEvent.KEYCODE_BACK) {
			dismissAdmob();
			if (mView == ui_game) {
				if (pausemenu.isVisible()) {
					scene.resume();
					pausemenu.setVisible(false);
				} else if (overmenu.isVisible()) {
					overmenu.setVisible(false);
					TextView tw = (TextView) menu_game.findViewById(R.id.gamemenu_bestscore);
					tw.setText(df.format(GamePreference.getInstance(this).getGameScore()));
					switchCurrentUI(menu_game, null);
				} else if (!overmenu.isVisible() && !pausemenu.isVisible()) {
					updateSoundSetting();
					showAdmob();
					pausemenu.setVisible(true);
					scene.pause();
				}

			} else if (mView == menu_game) {
				finish();
			}
		} else {
			// Every event that is not a back-key press, including the back key's release, moves
			// the shop and character screens to the menu and the coin store to the shop.
			if(mView == shop_game)
				switchCurrentUI(menu_game,null);
			else if(mView == ui_actor)
				switchCurrentUI(menu_game,null);
			else if(mView == ui_coins)
				switchCurrentUI(shop_game,null);
		}

	}
	
	/**
	 * Saves weapons, money and a beaten best score. If scene is still null, the
	 * NullPointerException is rethrown into the outer catch after money is saved, so the score
	 * check and the sound pause are skipped. The outer catch drops every exception, so this method
	 * never throws.
	 */
	@Override
	public void onPause(){
		try{
			super.onPause();

			if(mDoodleShop != null)
				mDoodleShop.saveWeapons();
			try{
				GamePreference.getInstance(this).saveGameMoney();
				if(GamePreference.getInstance(this).getGameScore() < scene.mScore){
					GamePreference.getInstance(this).saveGameScore(scene.mScore);
				}
				// Sound pauses here only if the window has already lost focus; otherwise
				// onWindowFocusChanged pauses it when focus goes.
				resumepause = false;
				if(!windowfocus && !resumepause)
					soundmanager.onPause();
			}catch(NullPointerException e){
				throw e;
			}
		}catch(Exception e){
		}
	}
	/**
	 * Tracks window focus for the sound gating shared by onPause, onResume and
	 * onWindowFocusChanged.
	 */
	boolean windowfocus = false;
	@Override
	public void onResume(){
		try{
			super.onResume();
			if(ui_coins!=null){
				TextView tw = (TextView) ui_coins.findViewById(R.id.coin_money);
				tw.setText(""+GamePreference.getInstance(this).mGameMoney);
			}
			// Sound resumes here only if the window already has focus; otherwise
			// onWindowFocusChanged resumes it when focus arrives. Sound plays again only once the
			// activity is resumed and focused.
			resumepause = true;
			if(windowfocus && resumepause)
			soundmanager.onResume();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * The other half of the gating. Gaining focus after onResume resumes sound, and losing focus
	 * after onPause pauses it, so pausing waits until both have happened, in either order.
	 */
	@Override  
	public void onWindowFocusChanged(boolean hasFocus) {  
	    super.onWindowFocusChanged(hasFocus);  
		if(hasFocus){
			windowfocus = true;
			if(windowfocus && resumepause)
				soundmanager.onResume();
		}else{
			windowfocus = false;
			if(!windowfocus && !resumepause)
				soundmanager.onPause();
		}
	} 
	
	/**
	 * True only on the game screen with neither the pause nor the game-over overlay showing.
	 */
	public boolean isInGame(){
		if((mView == ui_game) && !(pausemenu.isVisible()) && !(overmenu.isVisible())){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Only the stored value 1 counts as on for sound and music. The menu and pause-menu buttons
	 * are given the same action so both screens always agree.
	 */
	public void updateSoundSetting(){

			if(GamePreference.getInstance(this).mGameSound == 1){
				((Button)menu_game.findViewById(R.id.gamemenu_sound)).changeAction(R.id.menu_sound);
				((Button)ui_game.findViewById(R.id.pausemenu_sound)).changeAction(R.id.menu_sound);
				soundmanager.setSoundOn(true);
			}else{
				((Button)menu_game.findViewById(R.id.gamemenu_sound)).changeAction(R.id.menu_sound_off);
				((Button)ui_game.findViewById(R.id.pausemenu_sound)).changeAction(R.id.menu_sound_off);
				soundmanager.setSoundOn(false);
			}
			if(GamePreference.getInstance(this).mGameVoice == 1){
				((Button)menu_game.findViewById(R.id.gamemenu_voice)).changeAction(R.id.menu_voice);
				((Button)ui_game.findViewById(R.id.pausemenu_voice)).changeAction(R.id.menu_voice);
				soundmanager.setMusicOn(true);
			}else{
				((Button)menu_game.findViewById(R.id.gamemenu_voice)).changeAction(R.id.menu_voice_off);
				((Button)ui_game.findViewById(R.id.pausemenu_voice)).changeAction(R.id.menu_voice_off);
				soundmanager.setMusicOn(false);
			}

	}
	/**
	 * Links trailers into sequences. Menu: body, start, start up, start down, start button,
	 * history. Game over: piece, main, up, down, button, then the new-record trailer only if the
	 * score beats the stored best. Each next trailer is reset and started below.
	 */
	@Override
	protected void onTrailerEnd(Trailer trailer) {
		super.onTrailerEnd(trailer);
		switch (trailer.getId()) {
		case R.id.trailer_menu_body:
			currentTrailer = ts_menu.getTrailer(R.id.trailer_menustart);
			break;
		case R.id.trailer_menustart:
			currentTrailer = ts_menu.getTrailer(R.id.trailer_menustart_up);
			soundmanager.playSound(R.raw.gameover);
			break;
		case R.id.trailer_menustart_up:
			currentTrailer = ts_menu.getTrailer(R.id.trailer_menustart_down);
			break;
		case R.id.trailer_menustart_down:
			currentTrailer = ts_menu.getTrailer(R.id.trailer_menubtn_start);
			break;
		case R.id.trailer_menubtn_start:
			currentTrailer = ts_menu.getTrailer(R.id.trailer_menu_history);
			break;
		case R.id.trailer_gameover:
			currentTrailer = ts_game.getTrailer(R.id.trailer_gameover_up);
			soundmanager.playSound(R.raw.logo);
			break;	
		case R.id.trailer_gameover_up:
			currentTrailer = ts_game.getTrailer(R.id.trailer_gameover_down);
			break;
		case R.id.trailer_gameover_down:
			currentTrailer = ts_game.getTrailer(R.id.trailer_gameover_button);
			break;
		// The ad layout is requested as the game-over sequence moves past its first piece.
		case R.id.trailer_gameover_piece:
			currentTrailer = ts_game.getTrailer(R.id.trailer_gameover);
			showAdmob();
			break;	
		case R.id.trailer_gameover_button:

			// The best score is saved here, at the end of the game-over sequence, as well as in
			// onPause.
			if(GamePreference.getInstance(this).getGameScore() < scene.mScore){
				soundmanager.playSound(R.raw.new_record);
				GamePreference.getInstance(this).saveGameScore(scene.mScore);
				currentTrailer = ts_game.getTrailer(R.id.trailer_gameui_newrecord);
			}
			break;
		}
		
		if (currentTrailer != null) {

			currentTrailer.reset();
			currentTrailer.start();
		}
	}
	/**
	 * Posts the request instead of starting the activity, so _internalJumpToMarket always runs on
	 * mAdmobHandler's thread.
	 */
	private void jumpToMarket(){
		Message msg = Message.obtain();
		msg.what = JUMP_TO_MARKET;
		mAdmobHandler.sendMessage(msg);
	}
	/**
	 * Opens the market details page for this app's package name. If no activity can handle it, the
	 * exception is caught and a toast is shown.
	 */
	private void _internalJumpToMarket(){
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setData(Uri
				.parse("market://details?id=" + getPackageName()));
		try {
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(this, "Market Not Work", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * The null checks let this run before onLogicThreadReady has found the buttons. hide = true
	 * hides fire and jump, and false shows them.
	 */
	public void hideButton(boolean hide){
		if(btn_fire != null)
		btn_fire.setVisible(!hide);
		if(btn_jump != null)
		btn_jump.setVisible(!hide);
	}
	/**
	 * WHAT_DEAL_IN_APP turns arg1 into a product request for 10000, 30000 or 70000 coins.
	 * WHAT_ON_COIN_PURCHASED credits that amount through the scene, saves money and refreshes the
	 * coin label. Any other arg1 is ignored in both cases.
	 */
	private Handler mInAppHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == WHAT_DEAL_IN_APP) {
				switch(msg.arg1){
				case 10000:
					mInAppPurchase.requestPurchase("g10000_coins", null);
					break;
				case 30000:
					mInAppPurchase.requestPurchase("g30000_coins", null);
					break;
				case 70000:
					mInAppPurchase.requestPurchase("g70000_coins", null);
					break;
				}
			} else if (msg.what == WHAT_ON_COIN_PURCHASED) {
				switch(msg.arg1){
				case 10000:
					scene.onMoneyAdd(10000);
					GamePreference.getInstance(MainGame.this).saveGameMoney();
					((TextView)ui_coins.findViewById(R.id.coin_money)).setText(""+GamePreference.getInstance(MainGame.this).mGameMoney);
					break;
				case 30000:
					scene.onMoneyAdd(30000);
					GamePreference.getInstance(MainGame.this).saveGameMoney();
					((TextView)ui_coins.findViewById(R.id.coin_money)).setText(""+GamePreference.getInstance(MainGame.this).mGameMoney);
					break;
				case 70000:
					scene.onMoneyAdd(70000);
					GamePreference.getInstance(MainGame.this).saveGameMoney();
					((TextView)ui_coins.findViewById(R.id.coin_money)).setText(""+GamePreference.getInstance(MainGame.this).mGameMoney);
					break;
				}
			}
		}
	};
	/**
	 * Does nothing when billing is not supported. Otherwise it posts the amount as arg1, so the
	 * request is made from mInAppHandler.
	 */
	public void buyCoin(int num){
		if(mInAppPurchase.isBillingSupported()){
			Message msg = mInAppHandler.obtainMessage(WHAT_DEAL_IN_APP);
			msg.arg1 = num;
			mInAppHandler.sendMessage(msg);
		}
	}
	/**
	 * Registered with setTouchHandler on the larger menu, shop, character and coin buttons:
	 * pressed buttons shrink and released ones return to normal size.
	 */
	private Button.IButtonTouchEventHandler largeListener = new Button.IButtonTouchEventHandler() {
		
		@Override
		public void onButtonTouchUp(Button btn) {
			switch (btn.getId()) {

			case R.id.shop_listbtn_1:
				btn.setScale(1.2f);
				break;		

			default:
				btn.setScale(1f);
			}
			
		}
		
		@Override
		public void onButtonTouchMove(Button btn) {
			switch (btn.getId()) {
			case R.id.shop_listbtn_1:
				((ImageView)shop_game.findViewById(R.id.gun_m16a1)).setScale(1.0f);
				break;
			case R.id.shop_listbtn_2:
				((ImageView)shop_game.findViewById(R.id.gun_bazooka)).setScale(1.0f);
				break;
			case R.id.shop_listbtn_3:
				break;
			case R.id.shop_listbtn_4:
				((ImageView)shop_game.findViewById(R.id.gun_ms07a)).setScale(1.0f);
				break;
			case R.id.shop_listbtn_5:
				((ImageView)shop_game.findViewById(R.id.gun_jetpack)).setScale(1.0f);
				break;
			default:
				btn.setScale(1f);
			}
		}
		
		@Override
		public void onButtonTouchDown(Button btn) {
			// A press scales the button to 0.8, except the boss-mode button, which stays at 1.
			switch (btn.getId()) {
			case R.id.gamemenu_bossmode:
				btn.setScale(1f);
				break;
			default:
				btn.setScale(0.8f);
				break;
			}

		}
	};
	/**
	 * Screen the shop's back button returns to; it is set by the menu, character-select and play
	 * paths before the shop is opened.
	 */
	UIView last_ui = null;

}
