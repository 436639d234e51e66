/*
 * Checks four sprite classes against the real game sheet built by Host. SelectorSprite must keep
 * its selection within its six slots, and AnimatedSprite given a shorter frame list must still
 * draw. WaveSprite must draw its label and badge after one update, and FadeQuad must build a
 * rectangle centred on its position. Draws are counted through host.gl.drawCalls.
 */
package com.lanvovan.render;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.valtetec.hoaqua.FruitSheet;
import com.valtetec.hoaqua.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MendedSpritesTest {

	@Test
	public void selectorClampsItsSelectionToItsSlots() {
		Host host = new Host();
		// The stage's wave selector: six slots on region 144, the selected one shows image 1.
		SelectorSprite selector = new SelectorSprite(host.activity.getGameWorld().gameData.getRegion(144));
		// 6 is one past the last slot, 5; the drawn cells show it held at 5.
		selector.setSelected(6);
		selector.draw(host.activity.glRenderer);
		assertArrayEquals(new int[] { 0, 0, 0, 0, 0, 1 }, selector.digits);

		selector.setSelected(2);
		selector.draw(host.activity.glRenderer);
		assertArrayEquals(new int[] { 0, 0, 1, 0, 0, 0 }, selector.digits);

		// -1 is below the first slot and is held at 0.
		selector.setSelected(-1);
		selector.draw(host.activity.glRenderer);
		assertArrayEquals(new int[] { 1, 0, 0, 0, 0, 0 }, selector.digits);
	}

	@Test
	public void animatedSpriteGivenAShorterFrameListDrawsItsFirstFrame() {
		Host host = new Host();
		FruitSheet sheet = host.activity.getGameWorld().gameData;
		AnimatedSprite sprite = new AnimatedSprite(sheet, new int[] { 0, 1, 2, 3 });
		// Frame 3 is past the end of the two-frame list given next; exactly one draw call must
		// follow.
		sprite.setFrame(3);
		sprite.setFrames(sheet, new int[] { 4, 5 });
		sprite.draw(host.activity.glRenderer);
		assertEquals(1, host.gl.drawCalls);
	}

	@Test
	public void menuWaveNodeDrawsItsBobbingBadgeOnceItBobs() {
		Host host = new Host();
		WaveSprite wave = new WaveSprite(host.activity.getGameWorld().gameData);
		wave.update(host.activity.getGameWorld());
		wave.draw(host.activity.glRenderer);
		// The label and the badge.
		assertEquals(2, host.gl.drawCalls);
	}

	@Test
	public void fadeQuadCoversItsSizeCentredOnItsPosition() {
		// The bomb's white flash over the 470 x 320 design area.
		FadeQuad flash = new FadeQuad(470, 320);
		// Corners run top-left, bottom-left, bottom-right, top-right at half the size each way:
		// 470 / 2 = 235 and 320 / 2 = 160, all with z 0.
		assertArrayEquals(new float[] { -235, 160, 0, -235, -160, 0, 235, -160, 0, 235, 160, 0 }, flash.vertices, 0);
	}
}
