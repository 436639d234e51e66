package com.lanvovan.graphics;

/**
 * Stores edge coordinates and a size. Width and height are set separately and never derived from
 * the edges.
 */
public class Bounds extends org.a.a.a.a.c {

	protected float left;
	protected float top;
	protected float bottom;
	protected float right;
		
	protected float width;
	protected float height;

	
	public Bounds() {
		this.top = 0;
		this.left = 0;
		this.bottom = 0;
		this.right = 0;
		this.width = 0;
		this.height = 0;
	}
	
	public final float getWidth() {
		return width;
	}
	
	public final void setWidth(float width) {
		this.width = width;
	}
	
	public final float getHeight() {
		return height;
	}
	
	public final void setHeight(float height) {
		this.height = height;
	}

	public final float getTop() {
		return top;
	}

	public final void setTop(float top) {
		this.top = top;
	}
	
	public final float getBottom() {
		return bottom;
	}

	public final void setBottom(float bottom) {
		this.bottom = bottom;
	}

	public final float getRight() {
		return right;
	}

}
