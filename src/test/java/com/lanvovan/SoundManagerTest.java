package com.lanvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.valtetec.hoaqua.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

	private static int played(SoundManager sounds) throws Exception {
		int played = 0;
		// Sums playbacks over every raw resource, so any extra sound at all raises the count.
		for (Field raw : R.raw.class.getFields()) {
			played += shadowOf(sounds.soundPool).getResourcePlaybacks(raw.getInt(null)).size();
		}
		return played;
	}

	/** Waits until the queue thread has played count sounds, then a little longer for any more. */
	private static int playUntil(SoundManager sounds, int count) throws Exception {
		// Polls for at most 300 × 10 ms = 3 s. The extra 100 ms afterwards lets an unwanted sixth
		// playback show up before the count is read.
		for (int i = 0; i < 300 && played(sounds) < count; i++) {
			Thread.sleep(10);
		}
		Thread.sleep(100);
		return played(sounds);
	}

	@Test
	public void queuePlaysABatchThroughSoundPoolAndDropsWhatIsPastItsLimits() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SoundManager sounds = (SoundManager) com.valtetec.hoaqua.SoundManager.getInstance(activity, true);
		try {
			// The ring takes 12 pending effects; the thread plays the first 5 of a batch.
			for (int i = 0; i < 14; i++) {
				sounds.playEffect(i);
			}
			// The thread is started only after the whole batch is queued, so it finds 14 requests
			// against a 12-entry ring.
			sounds.playEffect(-1);
			// The test starts the queue thread itself.
			sounds.thread = new Thread(sounds);
			sounds.thread.start();
			assertEquals(5, playUntil(sounds, 5));
			ShadowSoundPool pool = shadowOf(sounds.soundPool);
			assertTrue(pool.wasResourcePlayed(R.raw.slice_strawberry));
			assertTrue(pool.wasResourcePlayed(R.raw.slice_banana));
			assertFalse(pool.wasResourcePlayed(R.raw.slice_watermelon));

			// The played entries went back behind the tail, so the ring takes new effects.
			sounds.playEffect(16);
			assertEquals(6, playUntil(sounds, 6));
			assertTrue(pool.wasResourcePlayed(R.raw.gameover));
		} finally {
			// Stopped in finally so the queue thread does not outlive a failing test.
			com.valtetec.hoaqua.SoundManager.stopThread();
		}
	}
}
