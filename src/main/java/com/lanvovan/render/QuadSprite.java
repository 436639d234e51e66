/*
 * Base for one textured quad: four vertices of three floats and four texture coordinates of two
 * floats, drawn as two triangles from six indices. setSize and setTexture write the per-instance
 * vertices and texCoords arrays and mark them dirty. Subclasses copy those arrays into the byte
 * buffers made by allocateDefault or allocateBuffers. draw runs onBeforeDraw first, then binds,
 * transforms and draws. The static uv, index and white colour tables are shared by all instances.
 */
package com.lanvovan.render;

import javax.microedition.khronos.opengles.GL10;

import com.lanvovan.graphics.TextureRegion;

public abstract class QuadSprite extends BufferedSprite {
	static {
		QuadSprite.uvCoords = new float[]
		{
	    		0.0f, 0.0f,
	            0.0f, 1.0f,
	            1.0f, 1.0f,
	            1.0f, 0.0f
	    };
	}
	static {
		
		// Triangles 0-1-3 and 1-2-3 share the diagonal from vertex 1 to vertex 3.
		QuadSprite.indices = new short[] { 0,1,3,1,2,3 };
	}
	
	static {
		
		QuadSprite.colors = new float[]
		{
	    		    1.0f, 1.0f, 1.0f, 1.0f,
	    		    1.0f, 1.0f, 1.0f, 1.0f,
	    		    1.0f, 1.0f, 1.0f, 1.0f,
	    		    1.0f, 1.0f, 1.0f, 1.0f
	    };
	}
	protected static float[] uvCoords;
	public float[] vertices = null; 
	public float[] texCoords = null; 
	protected static short[] indices;
	protected static float[] colors;
	
	
	protected float texWidth = 0.0f;
	protected float texHeight = 0.0f; 
	
	public QuadSprite()
	{
		this.vertices = new float[12];
		this.texCoords = new float[8];
		this.indexCount = 6;
	}
	protected void onBeforeDraw() { }

	@Override
	public final float getHeight() {
		return height;
	}
	
	@Override
	public final float getWidth() {
		return width;
	}
	public final void center() {
        this.setOffset(-0.5f, -0.5f);
    }
	
	/**
	 * Offsets are fractions of the size. Width 64 with x = -0.5 gives pivotX -32, which puts the
	 * quad's centre on the position.
	 */
	public void setOffset(float x, float y)
	{
		this.pivotX = this.width * x;
        this.pivotY = this.height * y;
	}
	public final void allocateDefault()
	{
		// 32 bytes hold 8 uv floats, 48 bytes hold 12 vertex floats, and 12 bytes hold 6 short
		// indices.
		this.uvBuffer = BufferUtil.allocateBytes(32); 
		this.vertexBuffer = BufferUtil.allocateBytes(48); 
		this.indexBuffer = BufferUtil.allocateBytes(12); 
	}
	public final void allocateBuffers(int count)
	{
		this.uvBuffer = BufferUtil.allocateBytes(32*count); 
		this.vertexBuffer = BufferUtil.allocateBytes(48*count); 
		this.indexBuffer = BufferUtil.allocateBytes(12*count); 
	}
    
	/**
	 * With three floats per vertex, x sits at indices 0, 3, 6 and 9, so vertices 0 and 1 form one
	 * edge and vertices 2 and 3 the other.
	 */
	protected final void setVertexX(float x0,float x1)
	{
		this.vertices[3] = x0; // left
		this.vertices[0] = x0; // left
		this.vertices[9] = x1; // right
        this.vertices[6] = x1; // right
	}
	
	protected final void setVertexY(float y0,float y1)
	{
		this.vertices[10] = y0; // top
		this.vertices[1] = y0; // top
		this.vertices[7] = y1; // bottom 
        this.vertices[4] = y1; // bottom
	}
	
	/**
	 * u sits at indices 0, 2, 4 and 6, and v at 1, 3, 5 and 7, so vertices 0 and 1 take u0 and
	 * vertices 0 and 3 take v0.
	 */
	protected final void setTexU(float u0,float u1)
	{
		this.texCoords[2] = u0; // left
		this.texCoords[0] = u0; // left
		this.texCoords[6] = u1; // right
		this.texCoords[4] = u1; // right
	}
	protected final void setTexV(float v0,float v1)
	{
		this.texCoords[7] = v0; // top
		this.texCoords[1] = v0; // top
		this.texCoords[5] = v1; // bottom
		this.texCoords[3] = v1; // bottom
	}
	
	
	public final void setTexture(TextureRegion texture)
	{
		this.texture = texture;
		// The u range comes from the region's vScale and the v range from its uScale, both
		// starting at 0.
		texWidth = texture.vScale;
		texHeight = texture.uScale;
		this.setTexU(0.0f,texWidth);
		
		this.setTexV(0.0f, texHeight);
		
		this.dirty = true;
		
	}
	@Override
	public void draw(GlRenderer renderer)
	{
		if(this.visible)
		{
			this.onBeforeDraw();
			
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
			
			gl.glTranslatef(this.pivotX, this.pivotY,0.0f);
			
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.uvBuffer);
			gl.glVertexPointer(3,GL10.GL_FLOAT, 0, this.vertexBuffer);
			gl.glDrawElements(GL10.GL_TRIANGLES, this.indexCount, GL10.GL_UNSIGNED_SHORT, this.indexBuffer);
			
			
			gl.glPopMatrix();
			if(tint)
			{
				gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			}
		}
	}
	
	public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
        this.setVertexX(0.0f, width);
        // Vertices 0 and 3 sit at y = height, which is where setTexV puts v0.
        this.setVertexY(height, 0.0f);
        this.dirty = true;

    }
}
