/*
 * Sprite made from sheet region 0x81 that draws 1.2 times larger while highlightTime is above
 * zero. highlightTime and highlightDuration are only stored here. Its draw ignores visible, alpha,
 * rotation and z.
 */
package com.lanvovan.render;

import javax.microedition.khronos.opengles.GL10;

import com.valtetec.hoaqua.FruitSheet;

public final class PulseSprite extends TexturedSprite {
	public float highlightDuration = 0.0f;
	public float highlightTime = 0.0f;
	private float highlightScale = 1.0f;
	
	public PulseSprite(FruitSheet sheet)
	{
		super(sheet,0x81);
		this.highlightDuration = 3.0f;
		this.highlightTime = 0.0f;
		this.highlightScale = 1.2f;
		
	}
	@Override
	public final void draw(GlRenderer renderer) {
		GL10 gl = renderer.gl;

		renderer.bindRegion(this.texture);

		
		gl.glPushMatrix();
		
		gl.glTranslatef(this.x,this.y,0.0f);
		float value = this.scale;
		if(this.highlightTime > 0.0f)
		{
			value *= this.highlightScale;
		}
		// Example: scale 1 with a highlight gives 1.2 and calls glScalef, while scale 1 without
		// one skips the call.
		if(value != 1.0f)
		{
			gl.glScalef(value, value, value);
		}
		gl.glTranslatef(this.pivotX, this.pivotY,0.0f);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, uvBuffer2);
		
		gl.glVertexPointer(3,GL10.GL_FLOAT, 0, vertexBuffer4);
		gl.glDrawElements(GL10.GL_TRIANGLES, indexCount, GL10.GL_UNSIGNED_SHORT, indexBuffer);
		
		
		gl.glPopMatrix();
		
	}

}
