/*
 * Host stand-in for the phone around GameActivity. Robolectric creates the activity; this class
 * plays the GL thread (onSurfaceCreated, onSurfaceChanged and onDrawFrame with HostGL), the touch
 * screen, the keys and the lifecycle, and runs the main looper after each step so that posted
 * messages are handled. Each frame is one 50 ms tick of the game clock (FrameTimer.fixedStep).
 */
package com.valtetec.hoaqua;

import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.lanvovan.DisplayState;
import com.lanvovan.GameScene;
import com.lanvovan.PreferenceUtil;
import com.lanvovan.graphics.FrameTimer;
import com.valtetec.hoaqua.actor.BaseActor;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public final class Host {

	public final ActivityController<GameActivity> controller;
	public final GameActivity activity;
	public final HostGL gl = new HostGL();

	public Host() {
		FrameTimer.fixedStep = true;
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		activity.frameInterval = 0;
		surface();
	}

	/** A new GL surface, as when the context was lost. */
	public void surface() {
		// The config is null here, unlike GLSurfaceView, which passes the chosen EGLConfig.
		activity.onSurfaceCreated(gl.gl, null);
		activity.onSurfaceChanged(gl.gl, DisplayState.displayWidth, DisplayState.displayHeight);
		idle();
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			gl.drawCalls = 0;
			// Frames run on the test thread, not a separate GL thread, and posted messages wait
			// for idle().
			activity.onDrawFrame(gl.gl);
			idle();
		}
	}

	/** A swipe between two screen points (pixels), moving about 20 px a frame. */
	public void stroke(float x1, float y1, float x2, float y2) {
		int steps = Math.max(1, (int) (Math.hypot(x2 - x1, y2 - y1) / 20));
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= steps; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	public void touch(int action, float x, float y) {
		// Every event has down and event time 0, unlike the phone, where each carries its own
		// uptime.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		activity.onTouch(activity.glView, event);
		event.recycle();
		idle();
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	public void tap(String idName) {
		view(idName).performClick();
		idle();
	}

	public View view(String idName) {
		return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
	}

	/** A fruit of the type at a design point, moving down at vy, made by the game's own spawner. */
	public BaseActor place(int type, float x, float y, float vy) {
		BaseActor fruit = activity.getGameWorld().fruits.spawnFruit(type);
		fruit.setX(x);
		fruit.setY(y);
		fruit.startFalling(0, vy, 0);
		return fruit;
	}

	public GameScene scene() {
		return activity.currentState;
	}

	/**
	 * Runs one input line: "frames N", "stroke X1 Y1 X2 Y2", "back", "tap ID", "pause", "resume"
	 * or "surface".
	 */
	public void run(String line) {
		String[] w = line.trim().split("\\s+");
		if (w[0].equals("frames")) {
			frames(Integer.parseInt(w[1]));
		} else if (w[0].equals("stroke")) {
			stroke(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]));
		} else if (w[0].equals("back")) {
			back();
		} else if (w[0].equals("tap")) {
			tap(w[1]);
		} else if (w[0].equals("pause")) {
			controller.pause();
			idle();
		} else if (w[0].equals("resume")) {
			controller.resume();
			idle();
		} else if (w[0].equals("surface")) {
			surface();
		} else {
			throw new IllegalArgumentException("unknown input: " + line);
		}
	}

	/** The names of the sounds played since the last call. */
	public String sounds() throws Exception {
		Thread.sleep(50);
		Field player = GameActivity.class.getDeclaredField("soundPlayer");
		player.setAccessible(true);
		Object sounds = player.get(null);
		if (!(sounds instanceof com.lanvovan.SoundManager)) {
			return "(sound off)";
		}
		Field pool = com.lanvovan.SoundManager.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		SoundPool soundPool = (SoundPool) pool.get(sounds);
		StringBuilder played = new StringBuilder();
		for (Field raw : R.raw.class.getFields()) {
			int count = shadowOf(soundPool).getResourcePlaybacks(raw.getInt(null)).size();
			if (count > 0) {
				played.append(' ').append(raw.getName()).append(count > 1 ? " x" + count : "");
			}
		}
		shadowOf(soundPool).clearPlayed();
		return played.toString().trim();
	}

	/** What the screen shows. */
	public String describe() throws Exception {
		StringBuilder out = new StringBuilder();
		GameScene scene = scene();
		out.append("scene: ").append(scene.getClass().getSimpleName()).append(" (").append(scene.layer).append(')');
		if (scene instanceof FruitScene) {
			out.append(", stage ").append(((FruitScene) scene).getStageIndex() + 1);
		}
		if (scene instanceof BaseGameScene) {
			BaseGameScene game = (BaseGameScene) scene;
			out.append(", score ").append(game.getScore()).append(", target ").append(game.getTargetScore());
		}
		out.append("\nbest: class ").append(best("class_highscore")).append(", zen ").append(best("zen_highscore"))
				.append(", pipeline ").append(best("pipeline_highscore")).append(", task ").append(best("task_maxstage"));
		out.append("\noptions: sound ").append(PreferenceUtil.getBoolean(activity, "sound") ? "on" : "off")
				.append(", shake ").append(PreferenceUtil.getBoolean(activity, "Shake") ? "on" : "off");
		out.append("\nviews:");
		for (String id : new String[] { "option_view", "music_bt", "shake_bt", "pauseview" }) {
			if (view(id).isShown()) {
				out.append(' ').append(id);
			}
		}
		out.append("\nsounds: ").append(sounds());
		out.append("\ndraw calls: ").append(gl.drawCalls);
		if (activity.isFinishing()) {
			out.append("\nfinished");
		}
		return out.toString();
	}

	private int best(String key) {
		return PreferenceUtil.getInt(activity, key);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
