// Stand-in for the maker's 2D engine: the game activity (no OpenGL; a plain View, frames on the main looper).
package com.doodlemobile.basket;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.doodlemobile.basket.game2d.GameScene;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.interfaces.Loading;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.ui.UIView;
import com.doodlemobile.basket.ui.trailer.Trailer;
import com.doodlemobile.basket.util.MotionHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class GameActivity extends Activity {
	public static final long FRAME_MS = 33;

	public static class RenderTimer {
		float fps;

		public float getFPS() {
			return fps;
		}
	}

	protected IContext context;
	protected InputManager input_manager;
	protected UIView mView;
	protected Trailer currentTrailer;
	protected RenderTimer render_timer = new RenderTimer();
	protected boolean bSingleThreadMode;

	private GameScene scene;
	private Loading loading;
	private Handler handler;
	private boolean sized, ready, resumed, running;
	private long lastTime;
	private final GLCommon gl = new GLCommon();
	private final MatrixStack matrix = new MatrixStack();
	private final RenderQueue queue = new RenderQueue();
	private final ArrayList<Object[]> messages = new ArrayList<Object[]>();
	private final ArrayList<MotionHelper> touches = new ArrayList<MotionHelper>();
	/** Pointer id -> the view or scene that took its touch-down. */
	private final HashMap<Integer, Object> touchTargets = new HashMap<Integer, Object>();

	private final Runnable frame = new Runnable() {
		public void run() {
			if (!running)
				return;
			long now = SystemClock.uptimeMillis();
			long dt = now - lastTime;
			lastTime = now;
			render_timer.fps = dt > 0 ? 1000f / dt : 0;
			if (ready) {
				MotionHelper[] ts = touches.toArray(new MotionHelper[0]);
				touches.clear();
				for (MotionHelper m : ts)
					dispatchTouch(m);
				input_manager.deliver();
				update(dt);
				onLogicFrame();
			} else {
				touches.clear();
				input_manager.deliver();
				if (loading != null) {
					loading.update(dt);
					loading.commit(queue);
				}
				render();
			}
			if (running)
				handler.postDelayed(this, FRAME_MS);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler(Looper.getMainLooper());
		input_manager = new InputManager();
		context = new IContext() {
			public XmlPullParser getXmlResource(int resId) {
				return getResources().getXml(resId);
			}

			public void postMessage(UIView target, int what, int arg0, Object arg1) {
				messages.add(new Object[] { target, what, arg0, arg1 });
			}
		};
	}

	/** The view shown now (read by the host). */
	public UIView getCurrentUI() {
		return mView;
	}

	protected void setDebugMode(boolean debug) {
	}

	/** Sets the full-screen view; frames always run on the main looper. */
	protected void createGLSurfaceView(boolean b) {
		View view = new View(this) {
			@Override
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				if (w > 0 && h > 0)
					surfaceReady(w, h);
			}

			@Override
			public boolean onTouchEvent(MotionEvent e) {
				queueTouch(e);
				return true;
			}
		};
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		view.requestFocus();
	}

	protected void setLoading(Loading loading) {
		this.loading = loading;
	}

	private void surfaceReady(int w, int h) {
		onSurfaceChanged(gl, w, h);
		if (!sized) {
			sized = true;
			handler.post(new Runnable() {
				public void run() {
					onLogicThreadReady();
					ready = true;
				}
			});
		}
		startFrames();
	}

	public void onSurfaceChanged(GLCommon gl, int width, int height) {
		if (loading != null) {
			loading.onSurfaceChanged(width, height);
			loading.load(gl);
			loading.activeResources();
		}
	}

	protected void onLogicThreadReady() {
	}

	protected void onLogicFrame() {
	}

	protected void onTrailerEnd(Trailer trailer) {
	}

	/** Shows view and runs scene (null: no scene runs) from now on. */
	protected void switchCurrentUI(UIView view, GameScene scene) {
		if (view != null && view != mView) {
			view.activeResources();
			view.loadNeededResource(gl);
		}
		if (scene != null && scene != this.scene) {
			scene.activeResources();
			scene.loadNeededResource(gl);
		}
		mView = view;
		this.scene = scene;
		touchTargets.clear();
	}

	/** One frame of logic (dt in ms): trailer, UI, scene, then drawing. */
	protected void update(long deltatime) {
		Trailer t = currentTrailer;
		if (t != null && t.update(deltatime)) {
			currentTrailer = null;
			onTrailerEnd(t);
		}
		if (mView != null)
			mView.update(deltatime);
		if (scene != null)
			scene.update(deltatime);
		if (scene != null)
			scene.commit(queue);
		if (mView != null)
			mView.commit(queue);
		render();
	}

	private void render() {
		Object[][] ms = messages.toArray(new Object[0][]);
		messages.clear();
		for (Object[] m : ms)
			((UIView) m[0]).handleRenderMessage((Integer) m[1], (Integer) m[2], m[3]);
		queue.render(gl, matrix);
	}

	private void queueTouch(MotionEvent e) {
		int action;
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			action = MotionHelper.ACTION_DOWN;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			action = MotionHelper.ACTION_UP;
			break;
		case MotionEvent.ACTION_MOVE:
			action = MotionHelper.ACTION_MOVE;
			break;
		case MotionEvent.ACTION_CANCEL:
			action = MotionHelper.ACTION_CANCEL;
			break;
		default:
			return;
		}
		boolean one = action == MotionHelper.ACTION_DOWN || action == MotionHelper.ACTION_UP;
		int from = one ? e.getActionIndex() : 0, to = one ? from + 1 : e.getPointerCount();
		for (int i = from; i < to; i++)
			touches.add(new MotionHelper(action, e.getPointerId(i), e.getX(i), e.getY(i)));
	}

	/** A touch-down goes to the topmost visible view that takes it, else to the scene; the rest follow it. */
	private void dispatchTouch(MotionHelper m) {
		if (m.action == MotionHelper.ACTION_DOWN) {
			Object target = mView != null ? mView.dispatchTouch(m) : null;
			if (target == null && scene != null) {
				target = scene;
				scene.onTouchEvent(m);
			}
			if (target != null)
				touchTargets.put(m.pointerId, target);
			return;
		}
		Object target = m.action == MotionHelper.ACTION_MOVE ? touchTargets.get(m.pointerId)
				: touchTargets.remove(m.pointerId);
		if (target instanceof UIView)
			((UIView) target).onTouchEvent(m);
		else if (target instanceof GameScene)
			((GameScene) target).onTouchEvent(m);
	}

	/** Every key, down and up, goes to the game (volume keys also to the system). */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		input_manager.queue(event);
		return isVolumeKey(keyCode) ? super.onKeyDown(keyCode, event) : true;
	}

	/**
	 * Only volume keys reach super.onKeyUp, so Activity's own Back handling, which calls
	 * onBackPressed on the Back key-up, never runs here; Back reaches the game only through
	 * input_manager, and the game alone decides whether the activity closes.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		input_manager.queue(event);
		return isVolumeKey(keyCode) ? super.onKeyUp(keyCode, event) : true;
	}

	private static boolean isVolumeKey(int keyCode) {
		return keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN;
	}

	private void startFrames() {
		if (resumed && sized && !running) {
			running = true;
			lastTime = SystemClock.uptimeMillis();
			handler.post(frame);
		}
	}

	private void stopFrames() {
		running = false;
		handler.removeCallbacks(frame);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		startFrames();
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		stopFrames();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopFrames();
	}
}
