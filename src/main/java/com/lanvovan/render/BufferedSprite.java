/*
 * Draws a visible sprite as indexed triangles from byte buffers that subclasses fill. It binds the
 * texture region, translates to the position, applies uniform scale and rotation about z only when
 * they differ from 1 and 0, shifts by the pivot, and draws indexCount unsigned-short indices. Any
 * alpha other than 1 is set on all four colour channels and reset to opaque white after the draw.
 */
package com.lanvovan.render;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.lanvovan.graphics.TextureRegion;

public abstract class BufferedSprite extends Node2D 
{
	protected TextureRegion texture = null;

	protected boolean dirty = true;
	
	protected int indexCount = 0;
	
	protected ByteBuffer indexBuffer  = null;
	protected ByteBuffer spareBuffer  = null;
	protected ByteBuffer uvBuffer  = null;
	protected ByteBuffer vertexBuffer = null;
	
	public boolean flipped = false;
	public void draw(GlRenderer renderer)
	{
		if(this.visible)
		{
			GL10 gl = renderer.gl;
			boolean tint = false;
			float value = this.alpha;
			if(value != 1.0f)
			{
				tint = true;
				gl.glColor4f(value, value, value, value);
			}
			
			renderer.bindRegion(this.texture);
	
			gl.glPushMatrix();
			
			gl.glTranslatef(this.x,this.y,this.z);
			if(this.scale != 1.0f)
			{
				gl.glScalef(this.scale,this.scale,this.scale);
			}
			
			if(this.rotation != 0.0f)
			{
				gl.glRotatef(this.rotation,0.0f,0.0f,1.0f);
			}
			
			// The pivot shift is applied to the vertices first, so scale and rotation act about
			// the local point (-pivotX, -pivotY).
			gl.glTranslatef(this.pivotX, this.pivotY,0.0f);
			
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, uvBuffer);
			gl.glVertexPointer(3,GL10.GL_FLOAT, 0, vertexBuffer);
			
			gl.glDrawElements(GL10.GL_TRIANGLES, indexCount, GL10.GL_UNSIGNED_SHORT, indexBuffer);
			
			
			gl.glPopMatrix();
			if(tint)
			{
				gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			}
		}
	}
}
