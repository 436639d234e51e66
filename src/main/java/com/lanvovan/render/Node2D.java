/*
 * Holds the position, pivot, size, uniform scale, rotation, alpha and visibility that the sprite
 * classes read when they draw. setPosition changes x and y and leaves z as it is.
 */
package com.lanvovan.render;

public abstract class Node2D {
	public float x = 0.0f;
	public float y = 0.0f;
	public float z = 0.0f;
	protected float pivotX = 0.0f;
	protected float pivotY = 0.0f;
	
	protected float height = 0.0f;
	protected float width = 0.0f;
	public float scale = 1.0f;
	public float rotation = 0.0f;
	public float alpha = 1.0f;
	public boolean visible = true;
	public boolean finished = false;
	public final void setPivot(float x, float y)
	{
		this.pivotX = x;
		this.pivotY = y;
	}
	
	public void setPosition(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public float getHeight() {
		return this.height;
	}
	
	public float getWidth() {
		return this.width;
	}

}
