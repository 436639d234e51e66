/*
 * Sprite made from sheet region 0xa5 whose draw scales horizontally by scale and vertically by its
 * own scaleY. It refreshes changed vertices through onBeforeDraw and fades by alpha. It ignores
 * visible, rotation and z, and draws the whole index view, which for the default buffers holds six
 * indices for one quad.
 */
package com.lanvovan.render;

import javax.microedition.khronos.opengles.GL10;

import com.valtetec.hoaqua.FruitSheet;

public final class FadingSprite extends TexturedSprite 
{
	public float scaleY = 1.0f;
	public FadingSprite(FruitSheet sheet)
	{
		super(sheet,0xa5);
	}
	@Override
	public final void draw(GlRenderer renderer)
	{
		GL10 gl = renderer.gl;
		
		this.onBeforeDraw();
		
		int a = 0;
		
		float value = this.alpha;
		if(value != 1.0f)
		{
			a = 1;
			gl.glColor4f(value, value, value, value);
		}
		
		renderer.bindRegion(this.texture);

		gl.glPushMatrix();
		
		gl.glTranslatef(this.x,this.y,0.0f);

		
		gl.glScalef(this.scale,this.scaleY,1.0f);
		gl.glTranslatef(this.pivotX, this.pivotY,0.0f);
		
		
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, uvBuffer2);
		
		gl.glVertexPointer(3,GL10.GL_FLOAT, 0, vertexBuffer4);
		gl.glDrawElements(GL10.GL_TRIANGLES, this.indexBuffer4.capacity(), GL10.GL_UNSIGNED_SHORT, this.indexBuffer4);
		
		if(a != 0)
		{
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}
		
		gl.glPopMatrix();
	}
}
