/*
 * Lays out a row of count same-size quads that share one atlas, spaced by spacing (a negative
 * value overlaps them), and draws the first indexCount indices of it. The constructor writes every
 * quad's vertices and indices once. fillBuffer later writes each cell's UVs from the atlas table
 * by glyph and sets the drawn cell count and width. draw turns the stored anchor into a pivot on
 * each call, tints by alpha, and restores the color afterwards.
 */
package com.lanvovan.render.grid;

import com.lanvovan.graphics.TextureRegion;
import com.lanvovan.render.BufferUtil;
import com.lanvovan.render.GlRenderer;
import com.lanvovan.render.IntArrayBase;
import com.lanvovan.render.QuadSprite;
import com.lanvovan.render.SharedHolder;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class TextureBatch extends QuadSprite
{
	public TextureBatch(TextureRegion region, float spacing, int count)
	{
		this.atlas = region;

		// Cell width comes from the frame height and cell height from the frame width.
		float regionWidth = region.getFrameHeight();
		float regionHeight = region.getFrameWidth();

		this.capacity = count;
		this.spacing = spacing;
		
		// Room for capacity quads must exist before the views wrap the buffers.
		allocateBuffers(this.capacity);
		this.vertexBuffer2 = BufferUtil.asFloats(vertexBuffer);
		this.indexBuffer2 = BufferUtil.asShorts(indexBuffer);
		
		this.width = regionWidth;
		this.height = regionHeight;
		this.cellWidth = regionWidth;
		this.cellHeight = regionHeight;
		
		// Every cell shares the same y range, set once for all of them.
		setVertexY(regionHeight, 0);
		
		float x = 0;
		float width = (x + regionWidth);
		short[] indices = new short[6];
		short vertexIndex = 0;
		
		this.vertexBuffer2.position(0);
		
		for (int i = 0; i < count; i++)
		{
			// Cell i starts at i × (regionWidth + spacing): width 10 with spacing -1.5 gives 0-10,
			// 8.5-18.5 and 17-27.
			setVertexX(x, width);
			x = width;
			x += spacing;
			width = (x + regionWidth);

			this.vertexBuffer2.put(this.vertices);

			for (int j = 0; j < 6; j++)
				indices[j] = (short)(this.indices[j] + vertexIndex);

			this.indexBuffer2.put(indices);
			vertexIndex += 4;
		}

		this.indexBuffer2.position(0);
		this.vertexBuffer2.position(0);
	}
	
	
	@Override
	public void draw(GlRenderer renderer)
	{
		GL10 gl = renderer.gl;
		
		// Recomputes the pivot from the anchor fractions on each draw, so it follows width changes
		// made by fillBuffer.
		setOffset(this.offsetX, this.offsetY);
		boolean tinted = false;
		
		if (alpha != 1.0f)
		{
			tinted = true;
			// Puts alpha in all four channels; the color is reset to white after the draw.
			gl.glColor4f(alpha, alpha, alpha, alpha);
		}

		renderer.bindRegion(this.atlas);

		gl.glPushMatrix();
		gl.glTranslatef(x, y, z);
		
		if (scale != 1.0f)
			gl.glScalef(scale, scale, scale);

		// Rotate anti-clockwise by the given angle.
		if (this.rotation != 0)
			gl.glRotatef(this.rotation, 0, 0, 1);
		
		// The pivot shift comes after scale and rotation, so it is scaled and rotated too.
		gl.glTranslatef(pivotX, pivotY, 0);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.uvBuffer);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer2);		
		// Only indexCount indices are drawn, so cells past the last filled count stay hidden.
		gl.glDrawElements(GL10.GL_TRIANGLES, this.indexCount, GL10.GL_UNSIGNED_SHORT, this.indexBuffer2);
		gl.glPopMatrix();

		if (tinted)
			gl.glColor4f(1, 1, 1, 1);
	}


	public void fillBuffer(int[] digits, int from, int count)
	{
		this.uvBuffer.position(0);

		// Glyph g copies 32 entries from offset 32 × g into the next cell's UVs; the cells fill
		// from cell 0 whatever from is, since from only picks the source index.
		for (int i = from, end = i + count; i < end; i++)
		{
			this.uvBuffer.put(this.atlas.buffer, (digits[i] * 32), 32);
		}

		this.uvBuffer.position(0);
		// Three glyphs give width widthOf(3) and 18 indices.
		width = widthOf(count);
		indexCount = (count * 6);
	}
	
	
	@Override
	public final void setOffset(float x, float y)
	{
		// The arguments are fractions of the current size: x = -0.5 with width 40 puts pivotX at
		// -20.
		this.pivotX = (this.width * x);
		this.pivotY = (this.height * y);
		this.dirty = true;
	}
	
	
	public final float widthOf(int digits)
	{
		// n cells with n - 1 gaps: cell 10, spacing -1.5 and 3 digits give 8.5 × 3 + 1.5 = 27.
		return (((this.cellWidth) + this.spacing) * digits - this.spacing);
	}


	public void setAnchor(float x, float y)
	{
		// Stores the fractions only; draw turns them into a pivot through setOffset.
		this.offsetX = x;
		this.offsetY = y;
	}


	protected TextureRegion atlas = null;
	protected ShortBuffer indexBuffer2 = null;
	protected FloatBuffer vertexBuffer2 = null;
	public int capacity = 0;
	public int used = 0;
	protected float cellWidth = 0;
	protected float cellHeight = 0;
	public float spacing = 0;
	protected float offsetY = 0;
	protected float offsetX = 0;
	protected IntArrayBase colorPack = SharedHolder.instance;
}
