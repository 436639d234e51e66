package com.valtetec.hoaqua.sprites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.valtetec.hoaqua.BaseGameScene;
import com.valtetec.hoaqua.Host;
import com.valtetec.hoaqua.actor.BaseActor;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BladeComboTest {

	// Default 470x320 screen at scale 1: screen pixel = (235 + x, 160 - y) for design point (x, y).
	private static final float CX = 235f;
	private static final float CY = 160f;

	private final Host host = new Host();

	/** Slices through the menu and mode select into classic mode, which launches no fruit for 40 ticks. */
	private BaseGameScene classic() {
		host.frames(45);
		// Screen y 250 is design y -90, a 70 px cut across x = 0.
		host.stroke(CX - 35, CY + 90, CX + 35, CY + 90);
		// This stops when the layer changes or after 100 frames, so a stuck scene fails on the
		// assert instead of hanging.
		runWhile(80);
		host.frames(10);
		// A cut through design point (-79, 0), 80 px wide.
		host.stroke(CX - 79 - 40, CY, CX - 79 + 40, CY);
		runWhile(85);
		assertEquals(81, host.scene().layer);
		return (BaseGameScene) host.scene();
	}

	private void runWhile(int layer) {
		for (int i = 0; i < 100 && host.scene().layer == layer; i++) {
			host.frames(1);
		}
	}

	/** Pears (2 points each) along y = 0, 40 units apart, all cut by one blade in a single tick. */
	private void slashPears(int count) {
		host.touch(MotionEvent.ACTION_DOWN, CX - 100, CY);
		for (int i = 0; i < count; i++) {
			// Each pear is placed just before the blade moves onto it, all within one tick.
			host.place(1, -60 + 40 * i, 0, 0);
			host.touch(MotionEvent.ACTION_MOVE, CX - 60 + 40 * i, CY);
		}
		host.frames(1);
		host.touch(MotionEvent.ACTION_UP, CX + 40 * count, CY);
	}

	private List<String> sounds() throws Exception {
		return Arrays.asList(host.sounds().split(" "));
	}

	@Test
	public void hitsInARowScoreOneComboOnceThreeTicksPassWithoutAnotherHit() throws Exception {
		BaseGameScene scene = classic();
		// This drops the sounds played on the way through the menus.
		host.sounds();

		slashPears(4);
		// Four pears at 2 points is 8 at once. The combo bonus waits.
		assertEquals(8, scene.getScore());
		assertTrue(sounds().contains("slice_pear"));
		host.frames(2);
		assertEquals(8, scene.getScore());
		assertFalse(sounds().contains("super_combo"));
		host.frames(1);
		// The third hitless frame adds 10 for the four-fruit combo.
		assertEquals(18, scene.getScore());
		assertEquals(Arrays.asList("super_combo"), sounds());
		host.frames(4);
		assertEquals(18, scene.getScore());

		slashPears(3);
		host.frames(3);
		// Three pears give 6, plus a combo of 5 with the plain combo sound.
		assertEquals(18 + 6 + 5, scene.getScore());
		List<String> combo = sounds();
		assertTrue(combo.contains("combo") && !combo.contains("super_combo"));

		slashPears(2);
		host.frames(5);
		// Two pears give 4 and no combo.
		assertEquals(29 + 4, scene.getScore());
		List<String> played = sounds();
		assertFalse(played.contains("combo") || played.contains("super_combo"));
	}

	@Test
	public void bladeSlicesTheRoundFruitItCrossesAndLeavesTheOneBesideIt() throws Exception {
		classic();
		BaseActor pear = host.place(1, -60, 0, 0);
		BaseActor kiwi = host.place(2, 60, 0, 0);
		// The kiwi's circle ends 12 units above the stroke line, beyond the 12-unit-wide blade.
		kiwi.setY(kiwi.model.radius + 12);
		// The pear turned 90 degrees about its own axis, which lies along the stroke.
		pear.rotationAxis.set(1, 0, 0);
		pear.angle = 90;
		pear.spin = 0;
		host.sounds();

		// 240 px is 12 moves, one frame each.
		host.stroke(CX - 120, CY, CX + 120, CY);
		host.frames(1);

		assertTrue(pear.sliced);
		// Its halves start from that turn: y goes to z.
		assertEquals(0, pear.matrixD[5], 1e-6);
		assertEquals(1, pear.matrixD[6], 1e-6);
		assertFalse(kiwi.sliced);
		assertTrue(kiwi.active);
		List<String> played = sounds();
		assertTrue(played.contains("slice_pear"));
		assertFalse(played.contains("slice_kiwifriut"));

		// A watermelon seen end-on is a single circle, and a stroke through it slices it too.
		host.frames(5);
		BaseActor melon = host.place(5, -60, 0, 0);
		melon.rotationAxis.set(0, 1, 0);
		melon.angle = 90;
		melon.spin = 0;
		// No extra frame is needed, since the stroke runs a frame per move.
		host.stroke(CX - 120, CY, CX + 120, CY);
		assertTrue(melon.sliced);
	}
}
