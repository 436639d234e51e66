package com.valtetec.hoaqua.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valtetec.hoaqua.GameManager;
import com.valtetec.hoaqua.Host;
import com.valtetec.hoaqua.sprites.FruitManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FruitOffScreenTest {

	@Test
	public void aFruitIsReportedOnceWhenItLeavesAndACutOneOnlyWhenBothHalvesHave() {
		Host host = new Host();
		host.frames(45);
		GameManager game = host.activity.getGameWorld();
		FruitManager fruits = game.fruits;
		List<BaseActor> removed = new ArrayList<BaseActor>();
		fruits.setListener(removed::add);
		// The menu's own fruit are live too, so later counts are checked against this baseline.
		int live = fruits.drainFruits(new BaseActor[32]);

		// Whole fruit falling 30 units a frame from y = -200; the screen ends at y = -160 and
		// fruit are culled 80 units further out, at -240.
		BaseActor whole = fruits.spawnFruit(1);
		whole.setY(-200);
		whole.startFalling(0, -30, 0);
		// First update: y -230, still inside -240.
		fruits.update(game);
		assertTrue(whole.active);
		assertTrue(removed.isEmpty());
		// Second update: y -260, past -240, so the fruit is culled and reported.
		fruits.update(game);
		assertFalse(whole.active);
		assertEquals(1, removed.size());
		assertSame(whole, removed.get(0));
		// A fruit already removed is not reported again.
		fruits.update(game);
		assertEquals(1, removed.size());
		// It left the live list and went back to its pool, which hands it out next.
		assertEquals(live, fruits.drainFruits(new BaseActor[32]));
		assertSame(whole, fruits.fruitPool.b());

		// A cut fruit: its halves sit 50 units above and below its centre.
		BaseActor cut = fruits.spawnFruit(1);
		cut.sliced = true;
		cut.speedY = 50;
		cut.setY(-200);
		cut.startFalling(0, -30, 0);
		fruits.update(game);
		fruits.update(game);
		fruits.update(game);
		// Centre at -290: the lower half is gone, the upper one (at -240) still counts.
		assertTrue(cut.active);
		assertTrue(cut.hasFirstPass);
		assertFalse(cut.hasSecondPass);
		assertEquals(1, removed.size());
		// Fourth update: centre -320 and upper half -270, both past -240, so one report for the
		// whole cut fruit.
		fruits.update(game);
		assertFalse(cut.active);
		assertEquals(2, removed.size());
		assertSame(cut, removed.get(1));
	}
}
