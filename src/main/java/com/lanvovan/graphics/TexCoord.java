package com.lanvovan.graphics;

/**
 * texture filter and wrap parameters.
 */
public final class TexCoord {

	public int minFilter;
	public int magFilter;
	public int wrapS;
	public int wrapT;
	
}
