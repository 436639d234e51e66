/*
 * Plays one child sprite per frame from a sprite group, choosing the child through frameIndices
 * and scaling it per frame.
 */
package com.valtetec.hoaqua.actor;

import com.lanvovan.render.GlRenderer;
import com.lanvovan.render.TexturedSprite;
import com.lanvovan.render.grid.SpriteGroup;

import javax.microedition.khronos.opengles.GL10;

public final class FrameAnimation extends SpriteGroup {
	protected int[] frameIndices = null;
	protected float[] frameScales = null;
	public float offsetX;
	public float offsetY;
	public boolean looping = false;
	public float time, speed;

	public FrameAnimation(TexturedSprite[] paramArrayOfSprites, int[] paramArrayOfInt, float[] paramArrayOfFloat) {
		super(paramArrayOfSprites);
		this.frameIndices = paramArrayOfInt;
		this.frameScales = paramArrayOfFloat;
		// count is the number of frames, not of children, so one child can appear in several
		// frames.
		this.count = paramArrayOfInt.length;
	}

	@Override
	public final void draw(GlRenderer paramGlRenderer) {
		int i = 0;
		GL10 localGL10 = paramGlRenderer.gl;
		i = this.start + this.index;
		TexturedSprite localTexturedSprite = this.children[this.frameIndices[i]];
		localGL10.glPushMatrix();
		localGL10.glTranslatef(this.x, this.y, this.z);
		float f = this.rotation;
		if (f != 0.0F)
			localGL10.glRotatef(f, 0.0F, 0.0F, 1.0F);
		f = this.scale;
		// frameScales holds an x and y pair per frame, so frame 3 uses entries 6 and 7, and the
		// array needs twice as many entries as frameIndices.
		localGL10.glScalef(f * this.frameScales[(2 * i)], f * this.frameScales[(1 + 2 * i)], f);
		localTexturedSprite.draw(paramGlRenderer);
		localGL10.glPopMatrix();
	}
}
