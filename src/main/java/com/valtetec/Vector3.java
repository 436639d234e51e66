package com.valtetec;

import com.lanvovan.graphics.MatrixPool;

/**
 * Double-precision 3-vector. The instance methods that return a vector borrow it from
 * MatrixPool.instance and never return this; the caller recycles the result.
 */
public final class Vector3 {

	public double x;
	public double y;
	public double z;

	public Vector3() {
	}

	public Vector3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public final void set(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public final double length() {
		return Math.sqrt(x * x + y * y + z * z);
	}

	public final double dot(Vector3 v) {
		return x * v.x + y * v.y + z * v.z;
	}

	/**
	 * this x v, borrowed.
	 */
	public final Vector3 cross(Vector3 v) {
		// Borrowed from the pool; neither this nor v changes.
		return MatrixPool.instance.obtainVector(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
	}

	/**
	 * A scaled copy, borrowed.
	 */
	public final Vector3 scale(double s) {
		return MatrixPool.instance.obtainVector(x * s, y * s, z * s);
	}

	/**
	 * A unit-length copy, borrowed.
	 */
	public final Vector3 normalize() {
		// A zero vector gives NaN in every component.
		return scale(1.0D / length());
	}

	/**
	 * The static forms change v in place and borrow nothing from the pool.
	 */
	public static void scale(Vector3 v, double s) {
		v.x *= s;
		v.y *= s;
		v.z *= s;
	}

	public static void normalize(Vector3 v) {
		scale(v, 1.0D / v.length());
	}
}
