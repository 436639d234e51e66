/*
 * Replacement for the obfuscated 2D collision library the game was built with (org.b.a.b): f is a 2D
 * transform, a rotation about the origin followed by a translation.
 */
package org.b.a.b;

import org.dyn4j.geometry.Transform;

public class f {

	private float angle;
	private float x;
	private float y;

	/**
	 * Resets to the identity.
	 */
	public void a() {
		angle = 0.0F;
		x = 0.0F;
		y = 0.0F;
	}

	/**
	 * Sets the rotation, in radians.
	 */
	public void a(float angle) {
		this.angle = angle;
	}

	/**
	 * Sets the translation.
	 */
	public void a(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Transforms v in place.
	 */
	public void c(g v) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		float vx = v.x;
		v.x = cos * vx - sin * v.y + x;
		v.y = sin * vx + cos * v.y + y;
	}

	Transform toTransform() {
		Transform t = new Transform();
		t.setRotation(angle);
		t.setTranslation(x, y);
		return t;
	}
}
