/*
 * Replacement for the obfuscated 2D collision library the game was built with (org.b.a.b): g is a
 * 2D vector.
 */
package org.b.a.b;

public class g {

	public float x;
	public float y;
}
