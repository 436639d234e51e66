/*
 * Describes one texture image by file name, pixel sizes and GL parameters; TextureLoader sets
 * index, params and loaded.
 */
package com.lanvovan.graphics;

import com.lanvovan.render.BufferUtil;

public final class TextureRegion {
	public String	 	fileName;
	public int 			index = 0;
	public float 		vScale = 0;
	public float 		uScale = 0;
	public float 		height = 0;
	public float 		width = 0;
	public float 		textureWidth = 0;
	public float 		textureHeight = 0;
	public int 			columns = 1;
	public int 			rows = 1;
	public boolean 		loaded;
	public TexCoord 	params;
	public byte[]		buffer = null;

	public TextureRegion(String fileName, float height, float width, float textureWidth, float textureHeight) {
		this.fileName 		  	= fileName;
		this.height 		  	= height;
		this.width 		  	= width;
		this.textureWidth 		= textureWidth;
		this.textureHeight 	= textureHeight;
		this.vScale 		  	= height/textureWidth;
		this.uScale 		  	= width/textureHeight;
	}
	
	/**
	 * Builds the texture coordinates of a strip of frames, 8 floats per frame.
	 */
	public TextureRegion(String fileName, float height, float width, float textureWidth, float textureHeight, int rows) {
		this(fileName, height, width, textureWidth, textureHeight);
		this.columns    = 1;
		this.rows       = rows;
		int fLen 		= this.columns * this.rows * 4 * 2;
		float[] floats 	= new float[fLen];
		float cWidth 	= this.getFrameWidth()/textureHeight;
		float cHeight 	= this.getFrameHeight()/ textureWidth;
		float x = 0;
		float y = 0;
		int i = 0;
		// Each frame gets four (u, v) corners: (x, y), (x, ny), (x', ny), (x', y). For example,
		// with height 256, width 64, both texture sizes 256 and rows 4, both steps are 64/256 =
		// 0.25. Frame 0 then spans x from 0 to 0.25 and frame 1 spans 0.25 to 0.5, both with y
		// from 0 to 0.25.
		for(int c = 0; c < columns; c++) {
			x = 0;
			float ny = y + cWidth;
			for(int r = 0; r < rows; r++) {
				floats[i + 2] = floats[i + 0] = x;
				floats[i + 7]  = floats[i + 1] = y;
				x += cHeight;
				floats[i + 6] = floats[i + 4] = x;
				floats[i + 5] = floats[i + 3] = ny;
				i += 8;
			}
			y = ny; 
		}
		buffer = BufferUtil.toBytes(floats, floats.length);
	}

	public final float getFrameWidth() {
		return this.width / this.columns;
	}

	public final float getFrameHeight() {
		return this.height / this.rows;
	}	
		
}
