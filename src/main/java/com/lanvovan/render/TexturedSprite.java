/*
 * Concrete quad sprite whose constructors allocate one quad's byte buffers plus float and short
 * views over them. A view shares its buffer's memory, so whatever is written through
 * vertexBuffer4, uvBuffer2 and indexBuffer4 is what the inherited draw passes to GL. Each
 * constructor writes the six shared indices, then fills the texture coordinates in one of three
 * ways: the full 0-1 table, one grid cell copied from the region, or the region's scale ranges
 * from setTexture. Vertices reach the buffer only in onBeforeDraw, and only while dirty is set.
 */
package com.lanvovan.render;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import com.lanvovan.graphics.TextureRegion;
import com.valtetec.hoaqua.FruitSheet;

public class TexturedSprite extends QuadSprite
{
	protected ShortBuffer indexBuffer4 = null;
	protected FloatBuffer normalBuffer  = null;
	protected FloatBuffer uvBuffer2  = null;
	protected FloatBuffer vertexBuffer4 = null;
	protected FloatBuffer colorBuffer = null;
	
	public TexturedSprite()
	{
		this.allocateDefault();
    	this.vertexBuffer4 = BufferUtil.asFloats(this.vertexBuffer);
    	this.uvBuffer2 = BufferUtil.asFloats(this.uvBuffer);
    	this.indexBuffer4 = BufferUtil.asShorts(this.indexBuffer);
    	this.indexBuffer4.put(QuadSprite.indices);
    	// Every put is followed by position(0), so the next put overwrites from the start instead
    	// of overflowing the view.
    	this.indexBuffer4.position(0); 
    	this.uvBuffer2.put(QuadSprite.uvCoords);
    	this.uvBuffer2.position(0);
	}
	
	// uses one cell of the texture's grid, picked by index
	public TexturedSprite(TextureRegion texture,int index) {
        this.allocateDefault();
    	this.vertexBuffer4 = BufferUtil.asFloats(this.vertexBuffer);
    	this.uvBuffer2 = BufferUtil.asFloats(this.uvBuffer);
    	this.indexBuffer4 = BufferUtil.asShorts(this.indexBuffer);
    	this.indexBuffer4.put(QuadSprite.indices);
    	this.indexBuffer4.position(0);
    	this.texture = texture;
        // One cell is 32 bytes, or eight uv floats, so index 3 copies bytes 96 to 127 of the
        // region's buffer.
        this.uvBuffer.put(this.texture.buffer,32*index,32);
        this.uvBuffer.position(0);
        this.setSize(texture.height/texture.rows,texture.width/texture.columns);
        this.center();
    }
	
	public TexturedSprite(FruitSheet sheet,int index) {
		TextureRegion region = sheet.getRegion(index);
		this.allocateDefault();
    	this.vertexBuffer4 = BufferUtil.asFloats(this.vertexBuffer);
    	this.uvBuffer2 = BufferUtil.asFloats(this.uvBuffer);
    	this.indexBuffer4 = BufferUtil.asShorts(this.indexBuffer);
    	this.indexBuffer4.put(QuadSprite.indices);
    	this.indexBuffer4.position(0);
        // setTexture fills texCoords, so it must run before they are copied into uvBuffer2.
        this.setTexture(region);
        this.uvBuffer2.put(this.texCoords);
        this.uvBuffer2.position(0);
        this.setSize(region.height, region.width);
        // center must follow setSize because the pivot is computed from the current width and
        // height.
        this.center();
	}
	
	public TexturedSprite(TextureRegion region) { this(region,region.height, region.width); };
	
	
	public TexturedSprite(TextureRegion region,float width, float height) {
		this.allocateDefault();
    	this.vertexBuffer4 = BufferUtil.asFloats(this.vertexBuffer);
    	this.uvBuffer2 = BufferUtil.asFloats(this.uvBuffer);
    	
    	this.indexBuffer4 = BufferUtil.asShorts(this.indexBuffer);
    	this.indexBuffer4.put(QuadSprite.indices);
    	this.indexBuffer4.position(0);
    	
    	this.texture = region;
 
        this.setTexture(region);
        this.uvBuffer2.put(this.texCoords);
        this.uvBuffer2.position(0);
        this.setSize(width, height);
        this.center();
        
    }
	 public final void reloadTexture(TextureRegion texture) {
	    	this.texture = texture;
	        this.setTexture(this.texture);
	        this.uvBuffer2.put(this.texCoords);
	        this.uvBuffer2.position(0);
	        this.setSize(this.texture.height, this.texture.width);
	        this.center();
	    }
	
	@Override
	public final void onBeforeDraw()
	{
		// upload the vertices again once they changed
		if (this.dirty) {
            this.dirty = false;
            this.vertexBuffer4.put(this.vertices);
            this.vertexBuffer4.position(0);
        }
	}
}
