package com.valtetec.hoaqua.actor;

/**
 * A fruit waiting to launch: its type, start, velocity, gravity and delay. spinAxis always starts
 * as three floats.
 */
public final class MotionState {
	public float velocityX = 0.0F;
	public float velocityY = 0.0F;
	public float startX = 0.0F;
	public float startY = 0.0F;
	public float gravity = 0.0F;
	public int type = 0;
	public int peg = 0;
	public float[] spinAxis = null;
	public boolean special = false;
	public boolean active = true;
	public float delay = 0.0F;
	public float spin = 0.0F;
	
	public MotionState() {
		this.spinAxis = new float[3];
	}
}
