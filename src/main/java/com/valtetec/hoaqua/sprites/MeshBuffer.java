package com.valtetec.hoaqua.sprites;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

/** Mesh data: vertex positions, texture coordinates and two further buffers. */
public final class MeshBuffer {

    /**
     * Not read by draw; normals, indices and textureId are also unused there.
     */
    public boolean enabled = false;
    /** Raw byte buffer of vertex positions (3 floats per vertex). */
    public ByteBuffer vertices;
    public ByteBuffer normals;
    /** Raw byte buffer of texture coordinates (2 floats per vertex). */
    public ByteBuffer texCoords;
    /** Number of vertices in this mesh. */
    public int vertexCount = 0;
    public int textureId = -1;
    public ByteBuffer indices;

    /** Draws this mesh as triangles using glDrawArrays. */
    public final void draw(GL10 gl) {
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.texCoords);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertices);
        // Mode 4 is GL_TRIANGLES, so vertexCount should be a multiple of 3. Client vertex and
        // texcoord arrays must already be enabled.
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, this.vertexCount);
    }
}
