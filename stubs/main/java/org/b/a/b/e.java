/*
 * Replacement for the obfuscated 2D collision library the game was built with (org.b.a.b): e is the
 * common type of the shapes the overlap test b takes, each of which converts itself into a dyn4j
 * shape.
 */
package org.b.a.b;

import org.dyn4j.geometry.Convex;

public abstract class e {

	abstract Convex toConvex();
}
