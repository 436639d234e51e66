/*
 * Shows an integer as glyphs in a fixed number of cells, right-aligned, with an optional prefix
 * glyph. setValue rebuilds the UVs only when the value differs from the last one shown.
 */
package com.lanvovan.render.grid;

import com.lanvovan.graphics.TextureRegion;
import com.lanvovan.render.DigitWriter;

public class DigitCounter extends TextureBatch
{
	public DigitCounter(TextureRegion bitmap, float spacing, int count)
	{
		super(bitmap, spacing, count);
		this.digits = new int[count];
	}

	
	public final void setValue(int value)
	{
		this.value = value;

		if (value != lastValue)
		{
			lastValue = value;
			int digits = DigitWriter.writeDigits(value, this.digits, capacity);

			// -1 means no prefix; otherwise the prefix takes the slot just left of the number, so
			// it needs a free cell.
			if (prefixGlyph != -1)
				this.digits[--digits] = prefixGlyph;

			fillBuffer(this.digits, digits, capacity - digits);
		}
	}
	
	
	/**
	 * Starts at Integer.MIN_VALUE so that a first setValue with any other value builds the glyphs.
	 */
	public int lastValue = Integer.MIN_VALUE;
	public int value = 0;
	public int[] digits = null;
	public int prefixGlyph = -1;
}
