/*
 * Holds float position and velocity fields, all zeroed by the constructor. x, y and both
 * velocities have getters and setters, while z has only a getter and left has neither, so only
 * subclasses or package code can change those two.
 */
package com.lanvovan.graphics;

/**
 * Stores a position and a velocity. The velocity is set separately and never derived from the
 * position.
 */
public class Bounds extends org.a.a.a.a.c {

	protected float left;
	protected float x;
	protected float y;
	protected float z;
		
	protected float velocityX;
	protected float velocityY;

	
	public Bounds() {
		this.x = 0;
		this.left = 0;
		this.y = 0;
		this.z = 0;
		this.velocityX = 0;
		this.velocityY = 0;
	}
	
	public final float getVelocityX() {
		return velocityX;
	}
	
	public final void setVelocityX(float velocityX) {
		this.velocityX = velocityX;
	}
	
	public final float getVelocityY() {
		return velocityY;
	}
	
	public final void setVelocityY(float velocityY) {
		this.velocityY = velocityY;
	}

	public final float getX() {
		return x;
	}

	public final void setX(float x) {
		this.x = x;
	}
	
	public final float getY() {
		return y;
	}

	public final void setY(float y) {
		this.y = y;
	}

	public final float getZ() {
		return z;
	}

}
