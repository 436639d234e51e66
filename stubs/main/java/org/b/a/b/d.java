/*
 * Replacement for the obfuscated 2D collision library the game was built with (org.b.a.b): d is a
 * rectangle of full width w (along x) and height h (along y) centred on the origin of its own
 * space. Its vertices and centre may be moved in place by the caller; c() then updates the
 * bounding box in the public fields.
 */
package org.b.a.b;

import org.dyn4j.geometry.Convex;
import org.dyn4j.geometry.Polygon;
import org.dyn4j.geometry.Vector2;

public class d extends e {

	/** Bounding box: a = min y, c = min x, d = max x, e = max y. */
	public float a;
	public float c;
	public float d;
	public float e;

	private float width;
	private float height;
	private final g[] vertices = { new g(), new g(), new g(), new g() };
	private final g center = new g();

	public d() {
	}

	public d(float width, float height) {
		a(width, height);
		d();
	}

	/**
	 * Sets the size; e() or d() builds the vertices from it.
	 */
	public void a(float width, float height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Builds the vertices (counter-clockwise) and centre from the size.
	 */
	public void e() {
		float hw = width / 2.0F;
		float hh = height / 2.0F;
		vertices[0].x = -hw; vertices[0].y = -hh;
		vertices[1].x = hw;  vertices[1].y = -hh;
		vertices[2].x = hw;  vertices[2].y = hh;
		vertices[3].x = -hw; vertices[3].y = hh;
		center.x = 0.0F;
		center.y = 0.0F;
	}

	/**
	 * Builds the vertices and the bounding box from the size.
	 */
	public void d() {
		e();
		c();
	}

	/**
	 * Updates the bounding box from the current vertices.
	 */
	public void c() {
		c = d = vertices[0].x;
		a = e = vertices[0].y;
		for (int i = 1; i < vertices.length; i++) {
			c = Math.min(c, vertices[i].x);
			d = Math.max(d, vertices[i].x);
			a = Math.min(a, vertices[i].y);
			e = Math.max(e, vertices[i].y);
		}
	}

	public g[] b() {
		return vertices;
	}

	public g a() {
		return center;
	}

	Convex toConvex() {
		Vector2[] points = new Vector2[vertices.length];
		for (int i = 0; i < vertices.length; i++) {
			points[i] = new Vector2(vertices[i].x, vertices[i].y);
		}
		return new Polygon(points);
	}
}
