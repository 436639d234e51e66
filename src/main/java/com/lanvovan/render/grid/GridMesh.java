/*
 * Builds one fixed mesh of tiles that repeat a texture region, rows by columns, where each tile
 * spans the region's full UV range and neighbouring tiles overlap by 8.5 units. The constructor
 * writes vertices, indices and UVs into buffers allocated by the parent, rewinds them, and then
 * sets the mesh's width, height and index count. rows is 1 when the constructor runs, so the
 * result is one strip of tiles.
 */
package com.lanvovan.render.grid;

import com.lanvovan.graphics.TextureRegion;
import com.lanvovan.render.BufferUtil;
import com.lanvovan.render.QuadSprite;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public final class GridMesh extends QuadSprite
{
	public GridMesh(TextureRegion region, int tiles)
	{
		this.columns = tiles;

		// Tile width comes from region.height and tile height from region.width; maxU and maxV
		// below likewise come from vScale and uScale.
		final float width = (region.height);
		final float height = (region.width);
		final float offsetX = -8.5f;
		float x = 0;
		float y = 0;
				
		this.spacing = offsetX;
		this.texture = region;
		
		// The buffers must be allocated before the views below wrap them.
		allocateBuffers(this.rows * this.columns);

		this.vertexBuffer3 = BufferUtil.asFloats(this.vertexBuffer);
		this.indexBuffer3 = BufferUtil.asShorts(this.indexBuffer);	
		
		this.cellWidth = width;
		this.cellHeight = height;

		short vertexIndex = 0;
		short[] indices = new short[6];
		float[] texCoords2 = new float[8];
		
		TextureRegion frame = this.texture;
		float maxU = frame.vScale;
		float maxV = frame.uScale;
		
		// Prepare texture coordinate quad array
		
		texCoords2[2] = 0;
		// Corners 0 and 1 get U 0 and corners 2 and 3 get maxU; V is 0 at corners 0 and 3 and maxV
		// at corners 1 and 2.
		texCoords2[0] = 0;
		
		texCoords2[6] = maxU;
		texCoords2[4] = maxU;
		
		texCoords2[7] = 0;
		texCoords2[1] = 0;

		texCoords2[5] = maxV;
		texCoords2[3] = maxV;
		

		// Converted once, then the same UV bytes are appended for each tile.
		byte[] texData = BufferUtil.toBytes(texCoords2, 8);
		
		this.uvBuffer.position(0);
		this.vertexBuffer3.position(0);

		for (int row = 0; row < this.rows; row++)
		{
			float bottom = (y + height);
			
			setVertexY(y, bottom);
			x = 0;

			for (int column = 0; column < this.columns; column++)
			{
				float right = (x + width);
				setVertexX(x, right);
				// Neighbouring tiles overlap by the negative offset
				x = (right + offsetX);

				this.vertexBuffer3.put(this.vertices);

				for (int i = 0; i < 6; i++)
				{
					// Shifts the six template indices by 4 per tile so each tile refers to its own
					// four vertices.
					indices[i] = (short)(this.indices[i] + vertexIndex);
				}

				this.indexBuffer3.put(indices);
				vertexIndex += 4;

				this.uvBuffer.put(texData);
			}

			y = bottom;
		}			
			
		// Rewinds every buffer so drawing reads from the start.
		this.indexBuffer3.position(0);
		this.vertexBuffer3.position(0);
		this.uvBuffer.position(0);
	
		// Total width is tiles × (width + offset) - offset: 32-wide tiles, 3 of them, give 23.5 ×
		// 3 + 8.5 = 79, matching tiles at 0-32, 23.5-55.5 and 47-79.
		float w = (width + offsetX);			
		w *= this.columns;			
		w -= offsetX;								
								
		this.width = w;
		this.height = (this.rows * height);
		// Six indices per tile.
		this.indexCount = ((this.rows * 6) * this.columns);
	}


	protected int rows = 1;
	protected int columns = 1;
	protected ShortBuffer indexBuffer3 = null;
	protected FloatBuffer vertexBuffer3 = null;
	protected float spacing;
	protected float cellWidth;
	protected float cellHeight;
}
