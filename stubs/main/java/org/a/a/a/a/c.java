/*
 * Replacement for the obfuscated object-pool library the game was built with: c is the pooled item.
 * The pool runs its a_() hook each time it hands the item out; release() gives it back to that
 * pool.
 */
package org.a.a.a.a;

public class c {

	b pool;

	/**
	 * Runs when the pool hands the item out.
	 */
	public void a_() {
	}

	public void release() {
		pool.recycle(this);
	}
}
