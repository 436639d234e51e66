/*
 * Replacement for the obfuscated 2D collision library the game was built with (org.b.a.b): h hands
 * out vectors (g).
 */
package org.b.a.b;

public final class h {

	public static g b() {
		return new g();
	}
}
