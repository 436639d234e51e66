/*
 * Shows a row of capacity slots drawn from a two-cell atlas: the selected slot uses the second
 * cell and every other slot uses the first. draw rebuilds the texture coordinates only when
 * selectedIndex differs from lastValue. It then draws at the position and pivot with no scale,
 * rotation or alpha.
 */
package com.lanvovan.render;

import javax.microedition.khronos.opengles.GL10;

import com.lanvovan.graphics.TextureRegion;
import com.lanvovan.render.grid.DigitCounter;

public final class SelectorSprite extends DigitCounter {
	
	// active image index
	protected int selectedIndex = 0;

	public SelectorSprite(TextureRegion region)
	{
		super(region, -1.5f,6);
		this.width = this.widthOf(6);
		// Six quads of six indices each.
		indexCount = 36;
	}
	
	@Override
	public final void draw(GlRenderer renderer)
	{
		if(this.selectedIndex != this.lastValue) // active has changed 
		{
			this.lastValue = this.selectedIndex;
			
			for (int i = 0; i < this.capacity; i++)
		    {
		    	this.digits[i] = 0;
		    }
			// Example: selecting slot 2 of 6 gives the digits 0,0,1,0,0,0.
			this.digits[selectedIndex] = 1;
			
			this.fillBuffer(this.digits, 0, this.capacity);
		}
		
		GL10 gl = renderer.gl;
		renderer.bindRegion(this.atlas);
		
		gl.glPushMatrix();
		
		gl.glTranslatef(this.x,this.y,this.z);
		
		gl.glTranslatef(this.pivotX, this.pivotY,0.0f);
		
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, uvBuffer);
		gl.glVertexPointer(3,GL10.GL_FLOAT, 0, this.vertexBuffer2);
		
		gl.glDrawElements(GL10.GL_TRIANGLES, indexCount, GL10.GL_UNSIGNED_SHORT, this.indexBuffer2);
		gl.glPopMatrix();	
		

	}
	@Override
	public final void fillBuffer(int[] values,int startIndex,int count) {
		this.uvBuffer.position(0);
		int offset = startIndex + count;
		for ( ; startIndex < offset; startIndex++ )
		{
			int value;
		    value = values[startIndex];
		    
		    // Each slot copies 0x20 elements starting at 0x20 * value, so value 0 picks the first
		    // cell and value 1 the second.
		    this.uvBuffer.put(this.atlas.buffer, 0x20 * value, 0x20);
		}
		this.uvBuffer.position(0);
		
	}
	
	public final void setSelected(int imageIndex)
	{
		// Clamps to the slots 0 to capacity - 1.
		this.selectedIndex = imageIndex >= this.capacity ? this.capacity - 1 : imageIndex < 0 ? 0 : imageIndex;
   	}
	@Override
	public final void setAnchor(float x,float y)
	{
		super.setAnchor(x, y);
		this.setOffset(x, y);
	}

}
