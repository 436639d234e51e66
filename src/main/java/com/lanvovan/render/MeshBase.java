/*
 * Base for meshes textured by a GL texture id. It keeps Java-side vertex, uv and index arrays with
 * their counts next to the buffers GL reads. The default draw binds the texture and draws every
 * index in indexBuffer's capacity with no transform, so a subclass must fill all the buffers
 * before it runs.
 */
package com.lanvovan.render;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class MeshBase {
	protected int texture = 0;
	protected ShortBuffer indexBuffer = null;
	protected FloatBuffer extraBuffer = null;
	protected FloatBuffer uvBuffer = null;
	protected FloatBuffer vertexBuffer = null;
	
	protected float[] vertexData = null;
	protected float[] uvData = null;
	protected short[] indexData = null;
	
	protected short vertexCount = 0;
	protected int uvCount = 0;
	protected int indexCount = 0;
	protected boolean dirty = true;
	
	protected int flags = 0;

    public void draw(GlRenderer renderer)
    {
    	GL10 gl = renderer.gl;
		
		renderer.bindTexture(this.texture);

		gl.glPushMatrix();
		
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, uvBuffer);
		gl.glVertexPointer(3,GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glDrawElements(GL10.GL_TRIANGLES, indexBuffer.capacity(), GL10.GL_UNSIGNED_SHORT, indexBuffer);
		
		gl.glPopMatrix();
    }

}
