/*
 * Draws untextured white trapezoids, one for each (angle, distance) pair in points, each rotated
 * about the sprite's position. A pair's size shrinks as its distance nears length, and pairs
 * beyond length are skipped. putVertex and newVertexArray build the flat pair array, and
 * pointCount counts floats, not pairs.
 */
package com.lanvovan.render;

import javax.microedition.khronos.opengles.GL10;

public final class TrailRenderer extends TexturedSprite
{
	/**
	 * Opaque white RGBA for each of the four vertices, copied into each instance's colorBuffer.
	 */
	protected static float unitColors[] = new float[] {
		1, 1, 1, 1,
		1, 1, 1, 1,
		1, 1, 1, 1,
		1, 1, 1, 1,
	};

	
	/**
	 * Stores x at offset and y at offset + 1, then returns offset + 2 so calls can chain; draw
	 * reads the first slot as an angle in degrees and the second as a distance.
	 */
	public static int putVertex(float[] buffer, int offset, float y, float x)
	{
		buffer[offset + 1] = y;
		buffer[offset + 0] = x;

		return (offset + 2);
	}
	
	
	public static float[] newVertexArray(int nPoints)
	{
		return new float[(nPoints * 2)];
	}
	
	
	public TrailRenderer(float[] points)
	{
		colorBuffer = BufferUtil.allocateFloats(16);
		colorBuffer.put(unitColors);
		colorBuffer.position(0);
		
		// One quad's four xyz vertices; the z slots are never written and stay 0.
		vertices = new float[3 * 4];
		this.points = points;
		this.pointCount = 0;
	}
	
	
	@Override
	public final void draw(GlRenderer renderer)
	{
		GL10 gl = renderer.gl;

		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);

		for (int i = 0; i < pointCount; i += 2)
		{
			float angle = points[i + 0];
			float dist = points[i + 1];
			// Worked example: length 10, dist 8, segmentScale 100, slope 0.1, baseHeight 5, sway
			// 0.02 give h 200, w 20, then h 205 and d 24.1.
			float h = length - dist;
			
			// A distance beyond length produces no quad.
			if (h < 0)
				continue;

			h *= segmentScale;
			// The width grows with the scaled segment only, not with the base height
			float w = (h * slope);
			h = (baseHeight + h);
			float d = (sway * h + w);
			
			// Top edge of width w on y = 0, bottom edge of width d at y = -h, so the shape hangs
			// below the rotation point.
			vertices[0] = -w / 2;
			vertices[1] = 0;
			
			vertices[3] = -d / 2;
			vertices[4] = -h;
			
			vertices[6] = -vertices[3];
			vertices[7] = -h;
								
			vertices[9] = -vertices[0];
			vertices[10] = 0;
	
			vertexBuffer4.position(0);
			vertexBuffer4.put(vertices, 0, 12);
			// Rewinds the buffer after the put so GL reads this quad from the start.
			vertexBuffer4.position(0);
								
			gl.glDisable(GL10.GL_TEXTURE_2D);
	
			gl.glPushMatrix();
	
			// Turns the trapezoid by the pair's angle in degrees about the trail's origin.
			gl.glRotatef(angle, 0, 0, 1);

			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, uvBuffer2);			
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer4);
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
			
			gl.glDrawElements(GL10.GL_TRIANGLES, indexBuffer4.capacity(), GL10.GL_UNSIGNED_SHORT, indexBuffer4);
	
			gl.glPopMatrix();
	
			gl.glEnable(GL10.GL_TEXTURE_2D);
		}
		
		gl.glPopMatrix();
	}
	

	public float sway = 0;
	public float slope = 0;
	public float baseHeight = 0;
	public float segmentScale = 100;
	public float startX = 0;
	public float length = 0;
	public float[] points = null;
	public int pointCount = 0;
	public float fade = 0;
}
