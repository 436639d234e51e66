package com.lanvovan.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valtetec.hoaqua.FruitSheet;
import com.valtetec.hoaqua.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextureUploadTest {

	private static int loaded(FruitSheet sheet) {
		int loaded = 0;
		// Each sheet has 167 regions, numbered 0 to 166.
		for (int i = 0; i < 167; i++) {
			loaded += sheet.getRegion(i).loaded ? 1 : 0;
		}
		return loaded;
	}

	@Test
	public void isReadyUploadsWithinItsBudgetOverSeveralCallsAndAgainAfterANewSurface() {
		// The new surface has cleared every region; nothing is drawn yet.
		Host host = new Host();
		GlRenderer renderer = host.activity.glRenderer;
		FruitSheet sheet = host.activity.getGameWorld().gameData;
		assertEquals(0, loaded(sheet));

		// 167 decodes take far more than 30 ms (about 2 ms each here), so the first call stops part way.
		assertFalse(renderer.isReady());
		int loaded = loaded(sheet);
		assertTrue("loaded " + loaded, loaded > 0 && loaded < 167);

		// Each later call goes on from there, skipping what is loaded, until all are up.
		for (int calls = 1; !renderer.isReady(); calls++) {
			assertTrue(loaded(sheet) > loaded);
			assertTrue(calls < 167);
			loaded = loaded(sheet);
		}
		assertEquals(167, loaded(sheet));
		// Once everything is loaded, further calls return true.
		assertTrue(renderer.isReady());

		// A lost context: GlRenderer.init clears the flags, so every region uploads again.
		host.surface();
		assertEquals(0, loaded(sheet));
		assertFalse(renderer.isReady());
	}
}
