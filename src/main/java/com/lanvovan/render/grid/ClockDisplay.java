/*
 * Shows a count of seconds on an eight-cell counter, as minutes, separator and two-digit seconds,
 * or as glyph 0, glyph 10 and the seconds when under a minute. draw rebuilds the glyphs only when
 * the count has changed, then hands off to the base draw.
 */
package com.lanvovan.render.grid;

import com.lanvovan.graphics.TextureRegion;
import com.lanvovan.render.DigitWriter;
import com.lanvovan.render.GlRenderer;

public final class ClockDisplay extends DigitCounter
{
	public ClockDisplay(TextureRegion bitmap)
	{
		super(bitmap, -1.5f, 8);
	}


	@Override
	public final void draw(GlRenderer renderer)
	{
		int seconds = this.seconds;

		if (seconds != lastValue)
		{
			lastValue = seconds;

			// 75 seconds gives minutes 1 and seconds 15.
			int minutes = (lastValue / 60);
			seconds %= 60;

			int digits = DigitWriter.writeDigits(seconds, this.digits, this.digits.length);
			int capacity = this.capacity;
			// The return value of writeDigits is used as the leftmost filled slot, so capacity
			// minus it is the number of seconds digits written.
			capacity -= digits;

			// Pad the seconds to two digits
			while (capacity < 2)
			{
				this.digits[--digits] = 0;
				capacity++;
			}

			if (minutes > 0)
			{
				// The separator is colonDigit, which resetColon sets to glyph 10.
				this.digits[--digits] = colonDigit;
				digits = DigitWriter.writeDigits(minutes, this.digits, digits);
			}
			else
			{
				this.digits[--digits] = 10;
				this.digits[--digits] = 0;
			}

			// Draws the filled tail only; the base fillBuffer also sets width and indexCount to
			// that many cells.
			fillBuffer(this.digits, digits, this.capacity - digits);
		}
		
		super.draw(renderer);
	}
	
	
	public final void setSeconds(int seconds)
	{
		this.seconds = seconds;
	}


	public final void resetColon()
	{
		colonDigit = 10;
	}

	protected int colonDigit;
	protected int seconds = 0;
}
