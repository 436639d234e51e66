/*
 * Replacement for the obfuscated 2D collision library the game was built with (org.b.a.b): c is a
 * polygon given by its vertices.
 */
package org.b.a.b;

public class c {

	private g[] vertices;

	public void a(g[] vertices) {
		this.vertices = vertices;
	}
}
