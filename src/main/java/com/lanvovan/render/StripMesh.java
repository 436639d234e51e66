/*
 * Builds a ribbon of triangles along a path into fixed arrays and draws it with a GL texture id.
 * After reset, addJoint starts the ribbon with a centre point and a pair of side vertices. Each
 * addSegment adds a new side pair joined to the previous pair by two triangles, and addEndCap
 * closes the ribbon to a point. After each joint or segment, prevA holds the u = 0 vertex and
 * prevB the u = 1 vertex. upload copies the counted data into the GL buffers and draw uses
 * indexCount, so building and uploading must come before each draw.
 */
package com.lanvovan.render;

import android.util.FloatMath;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

public final class StripMesh extends MeshBase {
	
	protected short prevA = -1;
	protected short prevB = -1;
	protected float prevAngle = 0.0f;
	protected int lastIndex = -1;

	public StripMesh()
	{
		super();
		this.texture = 103;
		this.vertexBuffer = BufferUtil.allocateFloats(138 * 3);
		this.vertexBuffer.position(0);
		this.uvBuffer = BufferUtil.allocateFloats(138 * 2);
		this.uvBuffer.position(0);
		
		ByteBuffer bytes = ByteBuffer.allocateDirect(2 * 414);
		bytes.order(ByteOrder.nativeOrder());
		this.indexBuffer = bytes.asShortBuffer();
		
		this.indexBuffer.position(0);
		
		// There is room for 138 vertices and 138 triangles. One joint (3 vertices, 1 triangle), n
		// segments (2 and 2 each) and a cap (1 and 1) need 4 + 2n vertices, so at most 67 segments
		// fit.
		this.vertexData = new float[3* 138];
		this.uvData = new float[2* 138];
		this.indexData = new short[3* 138];
		
		this.lastIndex = 138; 
		
	}
	private short addVertex(float x,float y,float u, float v)
	{
		this.vertexData[this.vertexCount * 3] = x;
    	this.vertexData[this.vertexCount * 3  + 1] = y;
    	this.vertexData[this.vertexCount * 3  + 2] = 0;
    	
    	this.uvData[this.uvCount * 2] = u;
    	this.uvData[this.uvCount * 2 + 1] = v;
    	
    	this.uvCount += 1;
		short index = this.vertexCount;
		this.vertexCount += 1;
		return index;
	
	}
	private void addTriangle(short a,short b, short c)
	{
		this.indexData[this.indexCount] = a;
		this.indexData[this.indexCount + 1] = b;
		this.indexData[this.indexCount + 2] = c;
	
		this.indexCount += 3;
	}
	public final void reset()
	{
		this.prevA = -1;
		this.prevB = -1;
		this.prevAngle = 0.0f;
	
		this.uvCount = 0;
		this.vertexCount = 0;
		this.indexCount = 0;
	}
	public final void addEndCap(float x,float y, float v)
	{
		// point cap
		short apex = this.addVertex(x, y, 0.5f, v);
		// Needs an earlier joint or segment, because right after reset prevA and prevB are -1.
		this.addTriangle(this.prevB, apex, this.prevA);
		
	}
	public final void addSegment(float x,float y,float angle,float width, float v)
	{
		float cosine = (float) FloatMath.cos(angle);
		float sine = (float) FloatMath.sin(angle);
		
		// angle points across the strip and width is half its breadth: angle 0 with width 5 puts
		// the sides at x + 5 and x - 5.
		float offset_x = cosine * width;
		float offset_y = sine * width;
		
		short curA = addVertex(x + offset_x, y + offset_y, 1.0f, v);
		
		short curB = addVertex(x - offset_x, y - offset_y, 0.0f, v);
		
		// wrap the turn into (-PI, PI]
		float angle_delta = angle - this.prevAngle;
		
		// Example: prevAngle 3.0 and angle -3.0 give a difference of -6.0, which wraps to about
		// 0.28, so the ordinary pair is used.
		if(angle_delta > Math.PI)
		{
			angle_delta = (float) (angle_delta - 2 * Math.PI);
		}
        else if(angle_delta <= -Math.PI)
        {
            angle_delta =(float)(angle_delta + 2 * Math.PI);
        }
        
        // a turn beyond a right angle flips the winding of the new quad
        if(Math.abs(angle_delta) > Math.PI / 2)
        {
        	// This pair shares the edge prevB-curA, while the ordinary pair below shares
        	// prevA-curA.
        	this.addTriangle(this.prevA, curA, this.prevB);
    		this.addTriangle(this.prevB, curA, curB);
        }
        	
        else
        {
        	this.addTriangle(this.prevB, curA, this.prevA);
    		this.addTriangle(this.prevA, curA, curB);
        }
        	
		this.prevA = curB;
		this.prevB = curA;
		this.prevAngle = angle;
	}
	public final void addJoint(float x, float y, float angle, float width, float offset,float v)
	{
		float cosine = (float) FloatMath.cos(angle);
		float sine = (float) FloatMath.sin(angle);
		
		// The centre point sits offset away from (x, y) along (sin, -cos), at a right angle to the
		// side axis.
		short cent = this.addVertex(x - (-sine * offset),y - (cosine * offset), 0.5f, 0.0f);
		
		float side_x = cosine * width;
		float side_y = sine * width;
		
		float left_x = x + side_x;
		float left_y = y + side_y;
		
		float right_x = x - side_x;
		float right_y = y - side_y;
		
		short curB = this.addVertex(left_x, left_y, 1.0f, v);
		
		short curA = this.addVertex(right_x, right_y, 0.0f, v);
		
		this.addTriangle(cent, curB, curA);
		
		this.prevA = curA;
        this.prevB = curB;
		
		this.prevAngle = angle;
	}

	
	
	public final void setTexture(int texture)
	{
		this.texture = texture;
	}
	@Override
	public final void draw(GlRenderer renderer)
	{
		GL10 gl = renderer.gl;
		
		renderer.bindTexture(this.texture);

		gl.glPushMatrix();
		
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, uvBuffer);
		gl.glVertexPointer(3,GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glDrawElements(GL10.GL_TRIANGLES, this.indexCount, GL10.GL_UNSIGNED_SHORT, indexBuffer);
		
		gl.glPopMatrix();
    
	}
	public final void upload()
	{
		// Each put starts at position 0 because the constructor and every upload leave the
		// position there.
		this.vertexBuffer.put(vertexData, 0, 3*this.vertexCount);
		this.vertexBuffer.position(0);
    	
		this.uvBuffer.put(uvData, 0, 2*this.uvCount);
		this.uvBuffer.position(0);
    	
		this.indexBuffer.put(indexData,0,this.indexCount);
    	this.indexBuffer.position(0);
	}
}
