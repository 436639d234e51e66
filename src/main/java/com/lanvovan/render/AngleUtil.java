/*
 * Converts a point, given with its distance from the origin, into an angle in radians between -PI
 * and PI, or 0 when the distance is under 0.01.
 */
package com.lanvovan.render;

public final class AngleUtil
{
	public static float angleOf(float length, float x, float y)
	{
		if (length < 0.01)
			return 0;
		
		float horizontal = (x - 0);
		float vertical = (y - 0);
		float hyp = length;
		float angle = (float)Math.asin((vertical / hyp));

		// asin alone covers only -PI/2..PI/2, so left-hand points are mirrored: (-1, 1) with
		// length 1.414 gives PI - PI/4 = 3PI/4, and (-1, 0) gives -PI.
		if (horizontal < 0)
		{
			if (angle > 0)
				angle = (float)Math.PI - angle;

			else
				angle = -(float)Math.PI - angle;
		}

		return angle;
	}
}
