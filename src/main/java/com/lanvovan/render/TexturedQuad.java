/*
 * Sprite that shows a window of its texture region. rebuildQuad sets the quad size, maps a
 * rectangle starting at texX, texY onto texture coordinates through scaleU and scaleV, and writes
 * both straight into the float views, so draw needs no onBeforeDraw. The pivot is recomputed from
 * offsetU and offsetV after each rebuild, and setYOffset fixes the horizontal offset at -0.5.
 */
package com.lanvovan.render;

import javax.microedition.khronos.opengles.GL10;

import com.lanvovan.graphics.TextureRegion;

public final class TexturedQuad extends TexturedSprite 
{
	protected float texX, texY;
	protected float offsetU = 0.0f;
	protected float offsetV = 0.0f;
	protected float scaleU = 1.0f;
	protected float scaleV = 1.0f;
	protected float prevWidth, prevHeight;
	
	public TexturedQuad(TextureRegion region)
	{
		this(region, region.height,region.width);
	}
	private TexturedQuad(TextureRegion region,float width,float height)
	{
		this.texture = region;

    	texWidth = region.vScale;
        texHeight = region.uScale;
    	
        setYOffset(-0.5f);
        
        float widthRatio = width/prevWidth;
        float ratio = height/prevHeight;
        prevWidth = width;
        prevHeight = height;
        // Texture units per quad unit: texWidth 0.5 over width 64 gives 0.0078125, so a rebuild
        // from x = 0 to 64 spans u from 0 to 0.5.
        scaleU = texWidth / width;
        scaleV = texHeight / height;
        this.rebuildQuad(texX*widthRatio,texY*ratio, widthRatio * this.width, ratio * this.height);
        setSize(width, height);
        
	}
	
	private void rebuildQuad(float x,float y,float width,float height) {
		this.texX = x;
		this.texY = y;

        // Calls QuadSprite's setSize, because this class's own setSize calls rebuildQuad and would
        // recurse.
        super.setSize(width, height);
		
		this.vertexBuffer4.put(this.vertices);
        this.vertexBuffer4.position(0);
        
        setTexU(x * this.scaleU, (x + width) * this.scaleU);
        setTexV(y * this.scaleV, (y + height) * this.scaleV);
        uvBuffer2.put(this.texCoords);
        uvBuffer2.position(0);


        // Runs after the resize because the pivot is a fraction of the new width and height.
        setOffset(this.offsetU, this.offsetV);
	}
	public final void setYOffset(float offset) {
		this.offsetU = -0.5f;
		this.offsetV = offset;
        setOffset(-0.5f, offset);
    }
	@Override
	public final void draw(GlRenderer renderer)
	{
		GL10 gl = renderer.gl;
		renderer.bindRegion(texture);
		
		gl.glPushMatrix();
		
		gl.glTranslatef(this.x,this.y,this.z);
		if(this.scale != 1.0f)
		{
			gl.glScalef(this.scale,this.scale,this.scale);
		}
		gl.glTranslatef(this.pivotX, this.pivotY,0.0f);

		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, uvBuffer);
		gl.glVertexPointer(3,GL10.GL_FLOAT, 0, vertexBuffer);

		gl.glDrawElements(GL10.GL_TRIANGLES, indexCount, GL10.GL_UNSIGNED_SHORT, indexBuffer);

		gl.glPopMatrix();	
	}
	
	@Override
	public final void setSize(float width, float height)
	{
		this.rebuildQuad(0.0f,0.0f,width,height);
	}
	
}
