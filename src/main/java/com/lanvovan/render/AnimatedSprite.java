/*
 * A textured sprite that shows one entry of a list of frame ids at a time. The constructor and
 * setFrames set the list, setFrame picks the current entry, and draw binds that entry's texture
 * before drawing the inherited quad buffers.
 */
package com.lanvovan.render;

import com.valtetec.hoaqua.FruitSheet;

import javax.microedition.khronos.opengles.GL10;

public class AnimatedSprite extends TexturedSprite
{
	public AnimatedSprite(FruitSheet sheet, int[] frames)
	{
		// The first frame sets up the inherited texture, size and UVs, so frames must hold at
		// least one entry.
		super(sheet, frames[0]);
		this.frames = frames;
	}
	

	@Override
	public final void draw(GlRenderer renderer)
	{
		onBeforeDraw();

		if (visible)
		{
			GL10 gl = renderer.gl;

			// Only the bound texture changes from frame to frame; the vertex and UV buffers are
			// the same for every frame.
			renderer.bindTexture(frames[this.frameIndex]);

			gl.glPushMatrix();
			gl.glTranslatef(this.x, this.y, this.z);
			
			if (scale != 1.0f)
				gl.glScalef(scale, scale, scale);

			if (this.rotation != 0)
				gl.glRotatef(this.rotation, 0, 0, 1);
			
			// This shift comes after scale and rotation, so the pivot offset is itself scaled and
			// rotated and the sprite turns about (x, y).
			gl.glTranslatef(pivotX, pivotY, 0);
			
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.uvBuffer);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer);					
			gl.glDrawElements(GL10.GL_TRIANGLES, this.indexCount, GL10.GL_UNSIGNED_SHORT,  this.indexBuffer);
			gl.glPopMatrix();
		}
	}
	

	public final void setFrames(FruitSheet frames, int[] indices)
	{
		// The sprite takes the texture, size and UVs of the new list's first frame, and shows it.
		reloadTexture(frames.getRegion(indices[0]));
		this.frames = indices;
		this.frameIndex = 0;
	}
	
	
	public final void setFrame(int frame)
	{
		// Wraps the index: with 4 frames, 6 becomes 2. An empty list makes % throw
		// ArithmeticException.
		frame %= frames.length;
		this.frameIndex = frame;
	}



	protected int[] frames;
	protected int frameIndex;
}
