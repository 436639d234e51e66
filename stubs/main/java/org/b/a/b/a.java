/*
 * Replacement for the obfuscated 2D collision library the game was built with (org.b.a.b): a is a
 * circle, given by its centre and radius in its own space.
 */
package org.b.a.b;

import org.dyn4j.geometry.Circle;
import org.dyn4j.geometry.Convex;

public class a extends e {

	private float x;
	private float y;
	private float radius;

	public a() {
	}

	/**
	 * Same as a(); CapsuleActor calls it with a dummy argument.
	 */
	public a(byte unused) {
	}

	public void a(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void a(float radius) {
		this.radius = radius;
	}

	Convex toConvex() {
		Circle circle = new Circle(radius);
		circle.translate(x, y);
		return circle;
	}
}
