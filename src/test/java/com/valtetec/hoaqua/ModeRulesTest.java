package com.valtetec.hoaqua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanvovan.Controller;
import com.lanvovan.GameScene;
import com.lanvovan.PreferenceUtil;
import com.lanvovan.render.PoolEntry;
import com.valtetec.hoaqua.actor.BaseActor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModeRulesTest {

	/**
	 * Every mode test starts from the menu after 45 frames.
	 */
	private static Host menu() {
		Host host = new Host();
		host.frames(45);
		return host;
	}

	/** Starts a mode as its mode-select fruit does, by posting the mode's layer. */
	private static GameScene start(Host host, int mode) {
		// One frame later the posted layer must be the current scene.
		host.activity.postMessage(mode);
		host.frames(1);
		assertEquals(mode, host.scene().layer);
		return host.scene();
	}

	/** Swipes 90 px left to right through design point (x, 0), then waits out the blade's trail. */
	private static void slice(Host host, float x) {
		// Screen x is 235 plus design x, so this runs from design x - 45 to x + 45 along y = 0. At
		// 20 px a move that is 4 frames.
		host.stroke(x + 190, 160, x + 280, 160);
		host.frames(5);
	}

	@Test
	public void classicLosesOneLifePerUncutFruitButNoneForABombAndEndsAfterThree() {
		Host host = menu();
		PlayScene play = (PlayScene) start(host, 81);
		final StringBuilder effects = new StringBuilder();
		// The recorder is set after the mode starts, so it hears only the drops.
		host.activity.getGameWorld().soundPlayer = new Controller() {
			@Override
			public void playEffect(int effect) {
				effects.append(effect).append(' ');
			}
		};
		// Each leaves play below the screen on the next frame, before the first random wave.
		int[] types = { 10, 1, 2, 3 };
		String[] heard = { "", "15 ", "15 15 ", "15 15 15 16 " };
		for (int i = 0; i < types.length; i++) {
			host.place(types[i], 0, -250, -1);
			host.frames(1);
			assertEquals("drop " + i, heard[i], effects.toString());
			// Phase 4 comes only at i = 3, the third lost fruit. The bomb at i = 0 costs nothing.
			assertEquals("drop " + i, i < 3 ? 0 : 4, play.phase);
		}
		// This waits up to 200 frames for the play scene to give way to layer 84, which keeps 81
		// as the selected mode.
		for (int i = 0; i < 200 && host.scene() == play; i++) {
			host.frames(1);
		}
		assertEquals(84, host.scene().layer);
		assertEquals(81, host.activity.resultState.getSelected());
	}

	@Test
	public void taskOrderIsMetOnlyWhenAllItsFruitAreCutInOneSwipe() {
		Host host = menu();
		FruitScene task = (FruitScene) start(host, 79);
		// No random launches: the refill waits for refillTime, and none gets scheduled.
		task.refillTime = Long.MAX_VALUE;
		task.pendingTime = 0;
		// The first order (id 11: two different fruits), set as the stage sets it but with fixed
		// types instead of random ones.
		int[] order = { 1, 2 };
		task.queueRow(order, 2, 11);

		// Two swipes: each lift with the row not full clears its marks.
		BaseActor first = host.place(order[0], -45, 0, 0);
		BaseActor second = host.place(order[1], 45, 0, 0);
		slice(host, -45);
		assertTrue(first.sliced);
		assertEquals(0, task.activeRow.count);
		slice(host, 45);
		assertTrue(second.sliced);
		assertEquals(0, task.activeRow.count);
		// Neither partial swipe moved the stage off its first order.
		assertEquals(0, task.stage.getFrameIndex());

		// One swipe through both: the lift, before the 400 ms wait is up, moves the stage on to the
		// next order.
		host.place(order[0], -45, 0, 0);
		host.place(order[1], 45, 0, 0);
		// Screen 145 to 325 is design -90 to 90, crossing both fruit at ±45 in 9 move frames.
		host.stroke(145, 160, 325, 160);
		host.frames(1);
		assertEquals(1, task.stage.getFrameIndex());
	}

	@Test
	public void pipelineCountsOnlyACutOfTheBeltsHeadKind() {
		Host host = menu();
		// With no best of 100 yet the belt is the tutorial one, which gives no fruit points.
		checkHeadRule(host, (TutorialScene) start(host, 83), false);
		// A best of 100 makes the next run, once this one has ended, a full ConveyorScreen.
		PreferenceUtil.putInt(host.activity, "pipeline_highscore", 100);
		host.activity.postMessage(153);
		host.frames(1);
		ConveyorScreen pipe = (ConveyorScreen) start(host, 83);
		assertFalse(pipe instanceof TutorialScene);
		checkHeadRule(host, pipe, true);
	}

	private static void checkHeadRule(Host host, ConveyorScreen pipe, boolean fruitPoints) {
		// No random launches: drop the opening wave and put the next one off for good.
		host.activity.getGameWorld().launcher.deactivateAll();
		pipe.nextSpawnTime = Float.MAX_VALUE;
		host.frames(1);
		// One item is left on the belt, and its index picks the kind placed next.
		assertEquals(1, pipe.activeItems.size());
		// A fruit of the head's own kind, so cutting it removes the head.
		int points = host.place(((PoolEntry) pipe.activeItems.get(0)).index, 0, 0, 0).model.points;
		slice(host, 0);
		assertEquals(0, pipe.activeItems.size());
		int score = pipe.getScore();
		assertEquals(fruitPoints ? points : 0, score);

		// Another kind than the next head: it stays, nothing scores and the belt speeds up; a
		// second wrong cut during the boost adds 20 to the stack timer.
		for (int i = 0; i < 60 && pipe.activeItems.size() == 0; i++) {
			host.frames(1);
		}
		PoolEntry head = (PoolEntry) pipe.activeItems.get(0);
		assertFalse(pipe.boosted);
		for (int cut = 0; cut < 2; cut++) {
			// (index + 1) % 10 is always another kind in 0..9, and wraps 9 to 0.
			host.place((head.index + 1) % 10, 0, 0, 0);
			slice(host, 0);
			assertSame(head, pipe.activeItems.get(0));
			assertEquals(score, pipe.getScore());
			assertTrue(pipe.boosted);
			// The first wrong cut leaves the timer at 0, and the second brings it to 20.
			assertEquals(cut * 20, pipe.stackTimer, 0);
		}
	}
}
