/*
 * A three-segment bar built on the digit counter's quad row. Each segment shows glyph 1 when
 * filled and glyph 0 when empty. draw rebuilds the UVs only when the fill count has changed, then
 * always draws all three quads at a fixed width.
 */
package com.lanvovan.render;

import com.lanvovan.graphics.TextureRegion;
import com.lanvovan.render.grid.DigitCounter;

import javax.microedition.khronos.opengles.GL10;

public final class ProgressBar extends DigitCounter
{
	public ProgressBar(TextureRegion bitmap)
	{
		super(bitmap, -2.0f, 3);
		// Three cells overlapping by 2 units: width is (cellWidth - 2) × 3 + 2, and 18 indices
		// cover three quads of six each.
		this.width = widthOf(3);
		this.indexCount = ((3 * 3) * 2);
	}

	
	@Override
	public final void draw(GlRenderer renderer)
	{
		int fillCount = this.fillCount;

		// lastValue starts at Integer.MIN_VALUE, so a first draw with the default count of 0
		// builds the UVs.
		if (fillCount != lastValue)
		{
			lastValue = fillCount;
			int filled = this.fillCount;
			int i = capacity;

			// Filled segments from the right, empty ones after them
			while (filled > 0)
			{
				this.digits[--i] = 1;
				filled--;
			}

			int empty = this.fillCount;

			while (empty < capacity)
			{
				this.digits[--i] = 0;
				empty++;
			}
			
			// The override below leaves width and indexCount alone, so the bar keeps its full
			// three-cell size.
			fillBuffer(this.digits, 0, this.capacity);
		}
		
		GL10 gl = renderer.gl;
		renderer.bindRegion(atlas);

		gl.glPushMatrix();
		gl.glTranslatef(x, y, z);
		gl.glTranslatef(pivotX, pivotY, 0);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, uvBuffer);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer2);
		
		gl.glDrawElements(GL10.GL_TRIANGLES, indexCount, GL10.GL_UNSIGNED_SHORT, indexBuffer2);
		gl.glPopMatrix();
	}
	
	
	@Override
	public final void fillBuffer(int[] digits, int from, int count)
	{
		uvBuffer.position(0);

		for (int i = from, end = i + count; i < end; i++)
		{
			// Glyph g copies 32 entries from offset 32 × g in the atlas table into the next cell's
			// UVs.
			uvBuffer.put(atlas.buffer, (32 * digits[i]), 32);
		}

		uvBuffer.position(0);
	}
	

	public final void setFillCount(int value)
	{
		// Values above capacity are capped, so 5 becomes 3; smaller values pass through unchanged.
		fillCount = (value > capacity ? capacity : value);
	}
	
	
	@Override
	public final void setAnchor(float x, float y)
	{
		super.setAnchor(x, y);
		// Applies the anchor at once, because this draw never calls setOffset the way the base
		// draw does.
		setOffset(x, y);
	}


	protected int fillCount = 0;
}
