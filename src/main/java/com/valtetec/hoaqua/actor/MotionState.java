package com.valtetec.hoaqua.actor;

/**
 * Plain holder of motion values. vertexData always starts as three floats.
 */
public final class MotionState {
	public float originX = 0.0F;
	public float originY = 0.0F;
	public float velocityX = 0.0F;
	public float velocityY = 0.0F;
	public float rotation = 0.0F;
	public int frameCount = 0;
	public int frameIndex = 0;
	public float[] vertexData = null;
	public boolean paused = false;
	public boolean active = true;
	public float scale = 0.0F;
	public float spin = 0.0F;
	
	public MotionState() {
		this.vertexData = new float[3];
	}
}
