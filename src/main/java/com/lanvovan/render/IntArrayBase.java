/*
 * Base holding a protected int array, null until a subclass sets it.
 */
package com.lanvovan.render;

public abstract class IntArrayBase {
	
	public IntArrayBase() {
    }
	protected int[] values = null;
}
