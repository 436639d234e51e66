/*
 * Plays the game end to end through Host, checking the scene's layer number, the views shown,
 * sounds, vibration and stored preferences. Each test builds a fresh Host and drives it with
 * frames, strokes, touches and taps. The helpers build on each other: menu waits 45 frames past
 * loading, and modeSelect slices the menu fruit at row 206 and waits 70. play then cuts a 90-pixel
 * horizontal stroke through a fruit and waits 40. Layers seen are 78 loading, 80 menu, 85 mode
 * select, 81, 82, 83 and 79 for the four modes, 84 results and 77 paused.
 */
package com.valtetec.hoaqua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.lanvovan.PreferenceUtil;
import com.lanvovan.graphics.TextureRegion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * One test a job of the game, each from the start as the player meets it: the activity, the
 * loading screen and the menus, with swipes in screen pixels (470 x 320, design origin at 235, 160).
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	private Host host;

	private void menu() {
		host = new Host();
		host.frames(45);
	}

	private void modeSelect() {
		menu();
		host.stroke(40, 206, 130, 206);
		host.frames(70);
	}

	/** Slices the mode-select fruit at (x, y) and waits for the mode to start. */
	private void play(int x, int y) {
		host.stroke(x - 45, y, x + 45, y);
		host.frames(40);
	}

	private int layer() {
		return host.scene().layer;
	}

	/** Runs frames until the scene leaves the given layer, and returns how many it took. */
	private int framesWhile(int layer, int limit) {
		int frames = 0;
		// Steps in tens of frames and stops once the count reaches limit, so the returned count is
		// exact only to within 10 frames.
		while (layer() == layer && frames < limit) {
			host.frames(10);
			frames += 10;
		}
		return frames;
	}

	private String shown() throws Exception {
		// The fourth line of Host.describe lists the visible views.
		return host.describe().split("\n")[3];
	}

	@Test
	public void launchLoadsTexturesThenShowsTheMenuWithItsOptions() throws Exception {
		host = new Host();
		assertEquals(78, layer());
		framesWhile(78, 200);
		assertEquals(80, layer());
		assertEquals("views: option_view music_bt shake_bt", shown());
		assertTrue(host.gl.drawCalls > 0);
	}

	@Test
	public void slicingAMenuFruitOpensModeSelect() {
		modeSelect();
		assertEquals(85, layer());
	}

	@Test
	public void eachModeSelectFruitStartsItsMode() {
		// Each row gives the fruit's screen x and y and the layer its mode runs in.
		int[][] nodes = { { 156, 160, 81 }, { 254, 253, 82 }, { 312, 140, 83 }, { 396, 235, 79 } };
		modeSelect();
		for (int[] node : nodes) {
			play(node[0], node[1]);
			assertEquals(node[2], layer());
			// Back opens the pause view; its menu button returns to the menu, and the modeSelect
			// stroke reopens mode select for the next row.
			host.back();
			host.tap("pauseview_menu");
			host.frames(45);
			host.stroke(40, 206, 130, 206);
			host.frames(70);
		}
	}

	@Test
	public void classicScoresSlicesAndABombShakesVibratesAndEndsTheRunWithANewBest() throws Exception {
		modeSelect();
		play(156, 160);
		// place takes design coordinates: y 0 is screen row 160 and y 60 is screen row 100, so
		// each stroke crosses the model just placed.
		host.place(3, 0, 0, 0);
		host.stroke(185, 160, 285, 160);
		BaseGameScene classic = (BaseGameScene) host.scene();
		int score = classic.getScore();
		assertTrue(score > 0);
		// Drains the sounds heard so far, so the next check sees only those of the second stroke.
		host.sounds();

		host.place(10, 0, 60, 0);
		host.stroke(185, 100, 285, 100);
		assertTrue(host.sounds().contains("slice_bomb"));
		Vibrator vibrator = (Vibrator) host.activity.getSystemService(Context.VIBRATOR_SERVICE);
		// The sliced bomb makes the vibrator run for 580 ms.
		assertEquals(580, shadowOf(vibrator).getMilliseconds());
		framesWhile(81, 400);
		assertEquals(84, layer());
		assertTrue(host.sounds().contains("gameover"));
		// Once the run reaches the results, the stored classic best equals the final score.
		assertEquals(classic.getScore(), PreferenceUtil.getInt(host.activity, "class_highscore"));
		assertTrue(classic.getScore() >= score);
	}

	@Test
	public void timedRunEndsWhenTheHundredSecondsRunOut() {
		modeSelect();
		play(254, 253);
		assertEquals(82, layer());
		int frames = framesWhile(82, 2600);
		assertEquals(84, layer());
		// The timed run must last more than 1950 frames before the result screen appears.
		assertTrue(frames > 1950);
	}

	@Test
	public void taskRunEndsWhenTheGaugeRunsOutAndStoresTheWave() {
		modeSelect();
		play(396, 235);
		// The task mode runs in a ResultScreen scene on layer 79.
		assertTrue(host.scene() instanceof ResultScreen);
		int frames = framesWhile(79, 1200);
		assertEquals(84, layer());
		assertTrue(frames > 880);
		// A run with nothing cut still stores 1 as the best stage.
		assertEquals(1, PreferenceUtil.getInt(host.activity, "task_maxstage"));
	}

	@Test
	public void pipelineRunEndsOnAFullBelt() {
		modeSelect();
		play(312, 140);
		assertTrue(host.scene() instanceof TutorialScene);
		framesWhile(83, 1500);
		assertEquals(84, layer());
	}

	@Test
	public void resultScreenRetriesTheModeOrGoesToModeSelectAndBackReturnsToTheMenu() {
		modeSelect();
		play(156, 160);
		framesWhile(81, 1500);
		assertEquals(84, layer());
		host.frames(40);
		// On the result screen, the fruit at (235, 260) restarts the same mode, and the one at
		// (95, 230) opens mode select.
		play(235, 260);
		assertEquals(81, layer());
		framesWhile(81, 1500);
		host.frames(40);
		play(95, 230);
		assertEquals(85, layer());
		play(156, 160);
		framesWhile(81, 1500);
		// Back during a run that has already ended leads straight to the menu.
		host.back();
		assertEquals(80, layer());
	}

	@Test
	public void storedBestBecomesTheNextRunsTarget() {
		menu();
		// The best is stored before mode select opens, so the timed run started at (254, 253)
		// takes 40 as its target.
		PreferenceUtil.putInt(host.activity, "zen_highscore", 40);
		host.stroke(40, 206, 130, 206);
		host.frames(70);
		play(254, 253);
		assertEquals(40, ((BaseGameScene) host.scene()).getTargetScore());
	}

	@Test
	public void backCornerAndActivityPauseFreezeTheRunBehindThePauseView() throws Exception {
		modeSelect();
		play(156, 160);
		host.back();
		assertEquals(77, layer());
		assertEquals("views: pauseview", shown());
		host.tap("pauseview_resume");
		assertEquals(81, layer());
		assertEquals("views:", shown());

		// A touch down and up at (20, 300), the bottom-left corner, pauses the run just as back
		// does.
		host.touch(MotionEvent.ACTION_DOWN, 20, 300);
		host.touch(MotionEvent.ACTION_UP, 20, 300);
		assertEquals(77, layer());
		host.tap("pauseview_retry");
		assertEquals(81, layer());

		// Pausing the controller switches to layer 77 at once; after resume the pause view shows
		// within 5 frames.
		host.controller.pause();
		assertEquals(77, layer());
		host.controller.resume();
		host.frames(5);
		assertEquals("views: pauseview", shown());
		host.tap("pauseview_menu");
		assertEquals(80, layer());
	}

	@Test
	public void backOnTheMenuFinishesTheActivity() {
		menu();
		host.back();
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void optionTogglesStoreSoundAndShakeAndSilenceTheEffects() throws Exception {
		menu();
		// Each tap turns its option off from the default on.
		host.tap("music_bt");
		host.tap("shake_bt");
		assertFalse(PreferenceUtil.getBoolean(host.activity, "sound"));
		assertFalse(PreferenceUtil.getBoolean(host.activity, "Shake"));
		host.stroke(40, 206, 130, 206);
		// With sound off, host.sounds reports "(sound off)" instead of effect names.
		assertEquals("(sound off)", host.sounds());
		host.tap("music_bt");
		assertTrue(PreferenceUtil.getBoolean(host.activity, "sound"));
	}

	@Test
	public void bladeSoundsFollowTheStrokeAndSlicesAndLaunchesPlayTheirs() throws Exception {
		menu();
		// The wield sound follows each move: 30 pixels up gives normal_middle, 30 right gives
		// reverse_middle, and a move of 80 after a move of 10 gives normal_high.
		host.touch(MotionEvent.ACTION_DOWN, 300, 120);
		host.touch(MotionEvent.ACTION_MOVE, 300, 90);
		assertEquals("wield_normal_middle", host.sounds());
		host.touch(MotionEvent.ACTION_MOVE, 330, 90);
		assertEquals("wield_reverse_middle", host.sounds());
		host.touch(MotionEvent.ACTION_MOVE, 340, 90);
		host.touch(MotionEvent.ACTION_MOVE, 420, 90);
		assertEquals("wield_normal_high", host.sounds());
		host.touch(MotionEvent.ACTION_UP, 420, 90);
		host.stroke(40, 206, 130, 206);
		assertTrue(host.sounds().contains("slice_banana"));
		host.frames(70);
		play(156, 160);
		host.frames(100);
		assertTrue(host.sounds().contains("shoot"));
	}

	@Test
	public void aNewSurfaceReloadsThroughTheLoadingScreenAndComesBackPaused() throws Exception {
		modeSelect();
		play(156, 160);
		host.controller.pause();
		host.controller.resume();
		// A new surface sends the run back through loading with every region flag cleared; loading
		// then ends in the pause view on layer 77, not in the run.
		host.surface();
		assertEquals(78, layer());
		for (int i = 0; i < 167; i++) {
			assertFalse(host.activity.getGameWorld().gameData.getRegion(i).loaded);
		}
		framesWhile(78, 200);
		assertEquals(77, layer());
		assertEquals("views: pauseview", shown());
		host.tap("pauseview_resume");
		assertEquals(81, layer());
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp")
	public void aLargeScreenLoadsThe480Sheet() {
		menu();
		FruitSheet sheet = host.activity.getGameWorld().gameData;
		assertTrue(sheet instanceof FruitSpriteSheet);
		TextureRegion background = sheet.getRegion(123);
		assertTrue(background.loaded);
		assertEquals(80, layer());
	}
}
