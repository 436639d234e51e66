/*
 * Indexed access and removal that QueueIterator needs; CacheableQueue implements it.
 */
package com.lanvovan.graphics;

public interface Sequence {

	public abstract int size();

	public abstract Object get(int index);

	public abstract Object removeAt(int index);
	
}
