// The phone's part for the start command and the tests: screen, finger, Back key and clock, with the
// app running in Robolectric. It starts the activities the app asks for and holds no game logic.
package com.a1.game.vszombies;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.doodlemobile.basket.ui.AnimationView;
import com.doodlemobile.basket.ui.UIView;
import com.doodlemobile.basket.util.MotionHelper;

import java.time.Duration;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class Host {
	public MainGame game;
	/** The activities in front of the game, last on top. */
	public final ArrayList<Activity> stack = new ArrayList<Activity>();
	/** What the app opened outside itself (market pages), for show. */
	public final ArrayList<Intent> opened = new ArrayList<Intent>();

	/** Starts the splash and lets its 2 s pass, so the game is on its menu. */
	public static Host launch() {
		Host host = new Host();
		host.stack.add(Robolectric.buildActivity(startPicActivity.class).setup().get());
		host.idle(2200);
		return host;
	}

	public void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		follow();
	}

	/** Starts what the app asked for: its own screens come in front, the rest is noted. */
	private void follow() {
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			ComponentName c = i.getComponent();
			if (c == null || !c.getClassName().startsWith("com.")) {
				opened.add(i);
				continue;
			}
			try {
				Activity a = Robolectric.buildActivity(Class.forName(c.getClassName()).asSubclass(Activity.class), i).setup().get();
				stack.add(a);
				if (a instanceof MainGame)
					game = (MainGame) a;
			} catch (ClassNotFoundException e) {
				opened.add(i);
			}
		}
		for (int n = stack.size() - 1; n >= 0; n--)
			if (stack.get(n).isFinishing())
				stack.remove(n);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1);
	}

	public int id(String name) {
		return game.getResources().getIdentifier(name, "id", game.getPackageName());
	}

	/** The shown view with that id name, or an Error naming why there is none. */
	public UIView find(String name) {
		if (top() != game)
			throw new Error("the game is not in front");
		int id = id(name);
		UIView v = id == 0 ? null : shown(game.getCurrentUI(), id);
		if (v == null)
			throw new Error("no shown view " + name + " on this screen");
		return v;
	}

	private static UIView shown(UIView v, int id) {
		if (!v.isVisible())
			return null;
		if (v.getId() == id)
			return v;
		for (UIView c : v.getChildren()) {
			UIView f = shown(c, id);
			if (f != null)
				return f;
		}
		return null;
	}

	/** A finger down (or up) at the middle of the view, through the activity's view. */
	public void touch(String name, int action) {
		UIView v = find(name);
		float x = (v.getX() + v.getWidth() / 2 - MotionHelper.globalMotionAdjustX) / MotionHelper.globalMotionFactoryX;
		float y = (v.getY() + v.getHeight() / 2 - MotionHelper.globalMotionAdjustY) / MotionHelper.globalMotionFactoryY;
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0).dispatchTouchEvent(e);
		e.recycle();
		idle(40);
	}

	public void tap(String name) {
		touch(name, MotionEvent.ACTION_DOWN);
		touch(name, MotionEvent.ACTION_UP);
	}

	public void back() {
		Activity a = top();
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(40);
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(40);
	}

	/** Runs one typed command; returns what it prints. */
	public String command(String line) {
		String[] w = line.trim().split("\\s+");
		try {
			switch (w[0]) {
			case "":
				return "";
			case "tap":
				tap(w[1]);
				return "";
			case "press":
				touch(w[1], MotionEvent.ACTION_DOWN);
				return "";
			case "release":
				touch(w[1], MotionEvent.ACTION_UP);
				return "";
			case "back":
				back();
				return "";
			case "wait":
				idle(Long.parseLong(w[1]));
				return "";
			case "show":
				return show();
			default:
				return "unknown command: " + line + "\n";
			}
		} catch (Error | RuntimeException e) {
			return line + ": " + e.getMessage() + "\n";
		}
	}

	/** What the screen shows now, as text. */
	public String show() {
		StringBuilder b = new StringBuilder();
		Activity a = top();
		if (a == null)
			return "the app is closed\n";
		if (a != game) {
			b.append("screen: ").append(a.getClass().getSimpleName()).append('\n');
			texts(a.getWindow().getDecorView(), b);
		} else {
			UIView v = game.getCurrentUI();
			b.append("screen: ").append(v == game.menu_game ? "main menu" : v == game.ui_actor ? "character"
					: v == game.shop_game ? "shop" : v == game.ui_coins ? "coin packs" : v == game.ui_game ? "game" : "loading")
					.append('\n');
			views(v, b);
			ImpScene s = game.scene;
			if (v == game.ui_game)
				b.append(String.format("run: score %d, money %d, lives %d, weapon %d, scene %d, runner at %.0f,%.0f%s%s%n",
						s.mScore, GamePreference.getInstance(game).mGameMoney, s.mLife_cnt, s.mWeapon, s.scene_num,
						s.player.getX(), s.player.getY(), s.flag_jump ? ", in the air" : ", on the ground",
						s.mGameMode == ImpScene.MODE_BOSS ? ", boss life " + s.mbossLife : ""));
		}
		if (ShadowToast.getLatestToast() != null)
			b.append("last toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		for (Intent i : opened)
			b.append("opened: ").append(i.getData()).append('\n');
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("DoodleInAppPurchase"))
			b.append("purchase: ").append(l.msg).append('\n');
		return b.toString();
	}

	private void views(UIView v, StringBuilder b) {
		if (!v.isVisible())
			return;
		if (v.getId() != 0) {
			b.append("  ").append(v.getClass().getSimpleName()).append(' ').append(name(v.getId()));
			if (v.getText() != null)
				b.append(" \"").append(v.getText()).append('"');
			if (v instanceof AnimationView && ((AnimationView) v).getAction() > 0)
				b.append(" action ").append(name(((AnimationView) v).getAction()));
			b.append('\n');
		}
		for (UIView c : v.getChildren())
			views(c, b);
	}

	private String name(int id) {
		try {
			return game.getResources().getResourceEntryName(id);
		} catch (RuntimeException e) {
			return "" + id;
		}
	}

	private static void texts(View v, StringBuilder b) {
		if (v instanceof android.widget.TextView && v.isShown())
			b.append("  \"").append(((android.widget.TextView) v).getText()).append("\"\n");
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), b);
	}
}
