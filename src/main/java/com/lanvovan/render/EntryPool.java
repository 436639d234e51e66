/*
 * Hands out PoolEntry objects created by a(), passing 8 to its superclass.
 */
package com.lanvovan.render;

public final class EntryPool extends org.a.a.a.a.b {

	public EntryPool() {
		super(8);
	}

	@Override
	protected final Object a() {
		return new PoolEntry();
	}

}
