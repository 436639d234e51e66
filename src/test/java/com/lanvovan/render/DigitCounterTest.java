package com.lanvovan.render;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lanvovan.graphics.TextureRegion;
import com.lanvovan.render.grid.DigitCounter;

import java.util.Arrays;

import org.junit.Test;

public class DigitCounterTest {

	// A strip of 11 glyphs, 0 to 9 and a sign, like the stage counter's region 156.
	private final TextureRegion strip = new TextureRegion("548rnwkqeag.png", 213.0f, 26.0f, 256.0f, 32.0f, 11);

	/** The glyphs the drawn cells show, left to right: the first indexCount / 6 quads of the UV buffer. */
	private int[] shown(DigitCounter counter) {
		// Six indices per quad (two triangles). Each cell is 32 UV bytes: 4 vertices × 2 floats ×
		// 4 bytes.
		int[] glyphs = new int[counter.indexCount / 6];
		byte[] cell = new byte[32];
		for (int i = 0; i < glyphs.length; i++) {
			counter.uvBuffer.position(i * 32);
			counter.uvBuffer.get(cell);
			// A cell that matches no glyph of the strip stays -1.
			glyphs[i] = -1;
			for (int glyph = 0; glyph < strip.rows; glyph++) {
				if (Arrays.equals(cell, Arrays.copyOfRange(strip.buffer, glyph * 32, glyph * 32 + 32))) {
					glyphs[i] = glyph;
				}
			}
		}
		counter.uvBuffer.position(0);
		return glyphs;
	}

	@Test
	public void writeDigitsPutsTheDigitsRightToLeftBeforeTheOffset() {
		int[] cells = { 9, 9, 9, 9, 9, 9 };
		// 3005 has 4 digits, so they go into cells 2 to 5, ending just before offset 6. The return
		// is the first cell written.
		assertEquals(2, DigitWriter.writeDigits(3005, cells, 6));
		assertArrayEquals(new int[] { 9, 9, 3, 0, 0, 5 }, cells);
		// Zero still takes one cell.
		assertEquals(1, DigitWriter.writeDigits(0, cells, 2));
		assertArrayEquals(new int[] { 9, 0, 3, 0, 0, 5 }, cells);
	}

	@Test
	public void counterDrawsTheDigitsInOrderInItsFirstCells() {
		DigitCounter counter = new DigitCounter(strip, -2.0f, 8);
		counter.setValue(305);
		assertArrayEquals(new int[] { 3, 0, 5 }, shown(counter));
		// The width follows the number of glyphs drawn, not the 8-cell capacity.
		assertEquals(counter.widthOf(3), counter.getWidth(), 0.001f);

		// A shorter number narrows the counter again; zero shows one glyph.
		counter.setValue(0);
		assertArrayEquals(new int[] { 0 }, shown(counter));
		assertEquals(counter.widthOf(1), counter.getWidth(), 0.001f);

		// The extra glyph (the stage counter's sign) goes just left of the number.
		counter.prefixGlyph = 10;
		counter.setValue(12);
		assertArrayEquals(new int[] { 10, 1, 2 }, shown(counter));
		assertEquals(counter.widthOf(3), counter.getWidth(), 0.001f);
	}
}
