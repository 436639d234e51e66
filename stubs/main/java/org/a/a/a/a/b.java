/*
 * Replacement for the obfuscated object-pool library the game was built with: b is the abstract pool
 * of c items. a() makes a new item, b() hands out a released item or a new one after running its
 * a_() hook, and the item's release() brings it back. Items are made only when asked for, because
 * some a() overrides read fields their subclass sets after super(initialSize) (SlicePool).
 */
package org.a.a.a.a;

import java.util.ArrayList;

public abstract class b {

	private final ArrayList<c> free;

	public b(int initialSize) {
		free = new ArrayList<c>(initialSize);
	}

	protected abstract Object a();

	public synchronized Object b() {
		c item;
		if (free.isEmpty()) {
			item = (c) a();
		} else {
			item = free.remove(free.size() - 1);
		}
		item.pool = this;
		item.a_();
		return item;
	}

	synchronized void recycle(c item) {
		free.add(item);
	}
}
