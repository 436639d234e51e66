/*
 * Draws an untextured quad centred on the position, with a fade value clamped to 0..1. At zero
 * fade draw does nothing. Otherwise it sets the GL color to the fade in every channel, turns
 * texturing off, draws the quad with a white per-vertex color buffer, and then turns texturing
 * back on and resets the color.
 */
package com.lanvovan.render;

import javax.microedition.khronos.opengles.GL10;

public final class FadeQuad extends TexturedSprite
{
	public FadeQuad(float width, float height)
	{
		this.width = width;
		this.height = height;
		// Centred on the position, since draw applies no pivot.
		setVertexX(-width / 2, width / 2);
		setVertexY(height / 2, -height / 2);
		
		// Start values
		red = 1;
		green = 1;
		blue = 1;
		fadeAlpha = 0;

		// Four vertices, four RGBA floats each.
		this.vertexColors = new float[(4 * 4)];

		// The buffer is filled once, from the start values, so every vertex is opaque white.
		for (int i = 0; i < vertexColors.length; i += 4)
		{
			vertexColors[(i + 0)] = red;
			vertexColors[(i + 1)] = green;
			vertexColors[(i + 2)] = blue;
			vertexColors[(i + 3)] = 1.0f;
		}

		this.colorBuffer = BufferUtil.allocateFloats(vertexColors.length);

		this.colorBuffer.put(vertexColors);
		// Rewinds the buffer so GL reads from the first float.
		this.colorBuffer.position(0);
	}
	
	
	public final void setAlpha(float alpha)
	{
		// Keeps the fade within 0..1: 1.5 becomes 1 and -0.2 becomes 0.
		if (alpha > 1.0f)
			fadeAlpha = 1.0f;

		else if (alpha < 0.0f)
			fadeAlpha = 0.0f;

		else
			fadeAlpha = alpha;
	}
	

	@Override
	public final void draw(GlRenderer renderer)
	{
		onBeforeDraw();
		
		final float a = fadeAlpha;
		
		// Zero fade draws nothing and changes no GL state.
		if (a <= 0)
			return;
		
		GL10 gl = renderer.gl;

		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);

		boolean tinted = false;
		
		// At full fade the current color is left alone, so it needs no reset afterwards.
		if (a != 1.0)
		{
			tinted = true;
			gl.glColor4f(a, a, a, a);
		}		

		gl.glDisable(GL10.GL_TEXTURE_2D);

		gl.glPushMatrix();					
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, uvBuffer2);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer4);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
		
		gl.glDrawElements(GL10.GL_TRIANGLES, indexBuffer4.capacity(), GL10.GL_UNSIGNED_SHORT, indexBuffer4);					
		gl.glPopMatrix();
		// Texturing is turned back on so that later sprites draw with textures.
		gl.glEnable(GL10.GL_TEXTURE_2D);

		// Resets the color to white so that later draws are not tinted.
		if (tinted)
			gl.glColor4f(1, 1, 1, 1);

		gl.glPopMatrix();
	}

	public float red = 0;
	public float green = 0;
	public float blue = 0;
	public float fadeAlpha = 0;

	float[] vertexColors = null;
}
