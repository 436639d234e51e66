/*
 * Draws the sprite's quad with a GL texture name that the caller passes in, applying position,
 * rotation and pivot but not scale.
 */
package com.lanvovan.render;

import com.lanvovan.graphics.TextureRegion;

import javax.microedition.khronos.opengles.GL10;

public final class SpriteDrawer extends TexturedSprite
{
	public SpriteDrawer(TextureRegion region)
	{
		super(region);
	}
	
	
	public final void drawTexture(GL10 gl, int texture)
	{
		onBeforeDraw();
		
		// Binds through GL directly rather than through the renderer, and the texture stays bound
		// after the call.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);

		gl.glPushMatrix();
		gl.glTranslatef(x, y, z);
		
		if (this.rotation != 0)
			gl.glRotatef(this.rotation, 0, 0, 1);
		
		// The pivot shift comes after rotation, so the quad turns about (x, y).
		gl.glTranslatef(pivotX, pivotY, 0);

		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.uvBuffer);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer);
		gl.glDrawElements(GL10.GL_TRIANGLES, this.indexCount, GL10.GL_UNSIGNED_SHORT,  this.indexBuffer);

		gl.glPopMatrix();
	}
}
