package com.valtetec.hoaqua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * Fruit indices must be 0..9, since a higher one would throw on used[fruit].
 */
public class LevelTableTest {

	@Test
	public void fillDigitsWritesEachDigitAsARunOfItsOwnFruit() {
		int[] out = new int[5];
		// Units digit first: 1112 gives [a, a, b, c, d]. Drawing is random, so every order is
		// filled many times: a fruit drawn with replacement would soon serve two digits.
		for (int pass = 0; pass < 50; pass++) {
			for (Frame order : LevelTable.LEVELS) {
				// The return value is the total fruit written, which is the digit sum: 5 for order
				// 1112.
				int count = LevelTable.fillDigits(out, order.id);
				boolean[] used = new boolean[10];
				int at = 0;
				// A digit's value is the length of its run. The loop ends after the highest
				// nonzero digit.
				for (int rest = order.id; rest > 0; rest /= 10) {
					int fruit = out[at];
					assertFalse("fruit reused in order " + order.id, used[fruit]);
					used[fruit] = true;
					for (int k = 0; k < rest % 10; k++) {
						assertEquals("order " + order.id, fruit, out[at++]);
					}
				}
				assertEquals("order " + order.id, at, count);
			}
		}
	}

	@Test
	public void findByIdAndFindByScoreSearchTheTableAndClampAtItsEnds() {
		for (Frame row : LevelTable.LEVELS) {
			assertSame(row, LevelTable.findById(row.id));
		}
		// Ids that match no row give null rather than a nearby row.
		for (int absent : new int[] { 0, 6, 21, 114, 1113, 99999 }) {
			assertNull(LevelTable.findById(absent));
		}

		Frame[] rows = LevelTable.LEVELS;
		assertSame(rows[0], LevelTable.findByScore(-5));
		// Scores below or equal to the first row's give row 0, and scores past the table give row
		// 17.
		assertSame(rows[0], LevelTable.findByScore(10));
		assertSame(rows[17], LevelTable.findByScore(66));
		assertSame(rows[17], LevelTable.findByScore(1000));
		// In between: the last row whose score is at or below the target (ties go to the later row).
		for (int score = 11; score <= 65; score++) {
			int last = 0;
			while (last + 1 < rows.length && rows[last + 1].score <= score) {
				last++;
			}
			assertSame("score " + score, rows[last], LevelTable.findByScore(score));
		}
	}
}
