/*
 * Stand-in for the obfuscated object-pool library the game was built with: c is the pooled item.
 * release() gives it back to the pool (b) that handed it out, which runs the a_() hook.
 */
package org.a.a.a.a;

public class c {

	b pool;

	/**
	 * Runs when the item goes back to its pool.
	 */
	public void a_() {
	}

	public void release() {
		pool.recycle(this);
	}
}
