package com.valtetec.hoaqua.actor;

import static org.junit.Assert.assertEquals;

import com.valtetec.hoaqua.FruitScene;
import com.valtetec.hoaqua.GameManager;
import com.valtetec.hoaqua.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StageTest {

	/** The task scene as GameActivity builds it; this only reads its phase and order rows. */
	private static final class TaskScene extends FruitScene {
		TaskScene(GameManager game) {
			super(game);
		}

		int phase() {
			return phase;
		}

		int[] rows() {
			// Index 0 is the order being cut and index 1 the one scrolling in.
			return new int[] { activeRow.size(), nextRow.size() };
		}
	}

	@Test
	public void advanceWalksSixOrdersAWaveAndTheEmptyGaugeEndsTheRun() {
		Host host = new Host();
		host.frames(45);
		GameManager game = host.activity.getGameWorld();
		// The menu stays on screen, so frames only move the game clock.
		TaskScene scene = new TaskScene(game);
		Stage stage = new Stage(game);
		stage.restart();
		stage.begin(scene);
		// Wave 0 opens with order 11: two fruits.
		assertEquals(0, scene.phase());
		assertEquals(2, scene.rows()[0]);
		// These 200 frames fall in wave 0. The gauge below counts from the wave change, so they
		// must not shorten it.
		host.frames(200);

		// Within a wave each order done scrolls the next one in (phase 6): 11, 2, 2, 11, then
		// the fixed last order 5 (five fruits).
		for (int order = 1; order <= 5; order++) {
			stage.advance(scene);
			assertEquals(order, stage.getFrameIndex());
			assertEquals(0, stage.getStep());
			assertEquals(6, scene.phase());
			// Orders 1 to 4 bring two fruits each, and the fifth brings five.
			assertEquals(order == 5 ? 5 : 2, scene.rows()[1]);
		}
		// The sixth order done: the next wave starts at its first order, 12 (the stage-up phase 7),
		// with a fresh gauge.
		stage.advance(scene);
		assertEquals(1, stage.getStep());
		assertEquals(0, stage.getFrameIndex());
		assertEquals(7, scene.phase());
		assertEquals(3, scene.rows()[1]);

		// The gauge holds 45000 ms (900 frames), counted from the wave change; then the run ends
		// (phase 4).
		host.frames(900);
		// At exactly 900 frames the run goes on. Only the frame after ends it.
		stage.tryFinish(scene);
		assertEquals(7, scene.phase());
		host.frames(1);
		stage.tryFinish(scene);
		assertEquals(4, scene.phase());
	}
}
