/*
 * Replacement for the obfuscated 2D collision library the game was built with (org.b.a.b): b is the
 * overlap test. It converts the shapes and transforms into dyn4j ones and hands them to dyn4j's
 * separating-axis test.
 */
package org.b.a.b;

import org.dyn4j.collision.narrowphase.Sat;

public class b {

	private final Sat sat = new Sat();

	/**
	 * True when shape s1 placed by t1 overlaps shape s2 placed by t2.
	 */
	public boolean a(e s1, f t1, e s2, f t2) {
		return sat.detect(s1.toConvex(), t1.toTransform(), s2.toConvex(), t2.toTransform());
	}
}
