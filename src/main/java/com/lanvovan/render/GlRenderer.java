package com.lanvovan.render;

import javax.microedition.khronos.opengles.GL10;

import com.lanvovan.graphics.TextureRegion;
import com.valtetec.hoaqua.FruitSheet;
import com.valtetec.hoaqua.GameManager;

/**
 * Render context handed to every draw: the GL of the current surface and the sheet that uploads
 * and binds the texture regions. It also keeps the screen shake of a sliced bomb.
 */
public class GlRenderer
{
	public GL10 gl = null;
	protected FruitSheet images = null;
	protected float shake = 0.0f;

	public GlRenderer(FruitSheet images)
	{
		this.images = images;
	}

	/**
	 * Sprites tint with the alpha in every channel (premultiplied), so blending adds the source
	 * to the destination scaled by one minus the source alpha. Textures of a lost context are
	 * generated again.
	 */
	public final void init(GL10 gl)
	{
		// Kept for bindTexture, bindRegion, isReady and prepareFrame, so init must run before any
		// of them.
		this.gl = gl;
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.images.reloadTextures(gl);
	}

	public static void setViewport(GL10 gl, int width, int height)
	{
		gl.glViewport(0, 0, width, height);
	}

	public final void bindTexture(int region)
	{
		this.images.bindTexture(region, this.gl);
	}

	public final void bindRegion(TextureRegion region)
	{
		this.images.bindRegion(region, this.gl);
	}

	/**
	 * Uploads what the 30 ms budget allows; true once every region is loaded.
	 */
	public final boolean isReady()
	{
		// Meant to be called every frame until it returns true. Each call goes on from the regions
		// already loaded.
		return this.images.uploadAll(this.gl);
	}

	/**
	 * Shake length in 50 ms ticks; 0 stops it.
	 */
	public final void setShake(int ticks)
	{
		this.shake = ticks;
	}

	/**
	 * Called each running frame right after the modelview identity: while the shake lasts the
	 * scene is moved by a random offset that gets smaller as the shake runs out.
	 */
	public final void prepareFrame(GameManager game)
	{
		if (this.shake > 0.0f)
		{
			// The offset on each axis is within half of size either way. With 10 ticks left it
			// stays under half a unit; with 2 ticks left, under 0.1.
			float size = this.shake * 0.1f;
			this.gl.glTranslatef(((float)Math.random() - 0.5f) * size, ((float)Math.random() - 0.5f) * size, 0.0f);
			// This can take shake slightly below zero; the > 0 test then stops the shake.
			this.shake -= game.getFraction();
		}
	}
}
