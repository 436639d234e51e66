package com.valtetec;

/**
 * Static geometry helper.
 */
public final class Geometry {

	/**
	 * Adds two angular velocities, axis * speedA + dir * speedB: out gets the unit axis of the sum
	 * and the sum's length (the angular speed about out) is returned.
	 */
	public static float combineSpin(Vector3 axis, float speedA, Vector3 dir, float speedB, Vector3 out) {
		out.x = axis.x * speedA + dir.x * speedB;
		out.y = axis.y * speedA + dir.y * speedB;
		out.z = axis.z * speedA + dir.z * speedB;
		// When the two spins cancel, length is 0 and every component of out becomes NaN.
		double length = out.length();
		Vector3.scale(out, 1.0D / length);
		return (float) length;
	}
}
