/*
 * Bounded list of objects exposed as a Sequence. add and insert refuse and log an object once
 * capacity items are held, pop takes the newest item, and drainInto copies everything into an
 * array under a lock the caller supplies. iterator hands back the one shared QueueIterator after
 * resetting it, so two passes cannot run at the same time.
 */
package com.lanvovan.graphics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public final class CacheableQueue implements Sequence {

	protected ArrayList items;
	protected int capacity;
	protected QueueIterator iterator;

	public CacheableQueue(int capacity) {
		this.capacity = 0;
		this.items = null;
		this.iterator = null;
		this.capacity = capacity;
		this.items = new ArrayList(capacity);
		this.iterator = new QueueIterator(this);
	}

	public static int drainInto(CacheableQueue queue, Object[] target, Object locker) {
		synchronized (locker) {
			int size = queue.items.size();
			// target must have room for size items: ArrayList.toArray fills the given array only
			// when it is long enough, and when the array is longer it nulls the slot after the
			// last item.
			if(size > 0) {
				queue.toArray(target);
			}
			return size;
		}
	}

	@Override
	public final int size() {
		return this.items.size();
	}

	@Override
	public final Object get(int index) {
		return items.get(index);
	}

	public final void insert(int index, Object object) {
		// Like add, a full list drops the object.
		if (index <= -1 + this.capacity && !isFull()) {
			this.items.add(index, object);
			return;
		} else {
			Log.d("ICacheableQueue.append", (new StringBuilder())
							.append("memory leak[").append(object).append("]")
							.toString());
			return;
		}
	}

	public final void add(Object object) {
		if (items.size() <= -1 + capacity) {
			items.add(object);
		} else {
			Log.d("ICacheableQueue.append", (new StringBuilder()).append(
					"memory leak[").append(object).append("]").toString());
		}
	}

	public final void toArray(Object a[]) {
		items.toArray(a);
	}

	@Override
	public final Object removeAt(int index) {
		return items.size() == 0 ? null : items.remove(index);
	}

	public final void clear() {
		items.clear();
	}

	public final boolean isFull() {
		return items.size() >= capacity;
	}

	public final Iterator iterator() {
		iterator.reset();
		return iterator;
	}

	public final Object pop() {
		return items.size() == 0 ? null : items.remove(-1 + items.size());
	}

}
