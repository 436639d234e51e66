/*
 * Checks CacheableQueue: add past the capacity is ignored, pop returns the last item added, and
 * pop and removeAt give null on an empty queue. It also checks that removing through the iterator
 * during a walk neither skips nor repeats items, and that a second remove without next throws.
 */
package com.lanvovan.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheableQueueTest {

	@Test
	public void addStopsAtItsCapacity() {
		CacheableQueue queue = new CacheableQueue(3);
		for (int i = 0; i < 5; i++) {
			// Items 3 and 4 arrive when the queue is full and are dropped, so pop then gives 2.
			queue.add(i);
		}
		assertEquals(3, queue.size());
		assertTrue(queue.isFull());
		assertEquals(2, queue.pop());
		assertFalse(queue.isFull());
		queue.clear();
		assertEquals(null, queue.pop());
		assertEquals(null, queue.removeAt(0));
	}

	@Test
	public void removeDuringAWalkSkipsNothing() {
		CacheableQueue queue = new CacheableQueue(8);
		for (int i = 0; i < 6; i++) {
			queue.add(i);
		}
		List<Object> seen = new ArrayList<Object>();
		for (Iterator it = queue.iterator(); it.hasNext();) {
			Object item = it.next();
			seen.add(item);
			// Removes 0, 2 and 4; the walk still visits all six, and 1, 3 and 5 stay in order at
			// indices 0 to 2.
			if ((Integer) item % 2 == 0) {
				it.remove();
			}
		}
		assertEquals(6, seen.size());
		assertEquals(3, queue.size());
		assertEquals(1, queue.get(0));
		assertEquals(5, queue.get(2));
	}

	@Test(expected = IllegalStateException.class)
	public void removeTwiceWithoutNextThrows() {
		CacheableQueue queue = new CacheableQueue(2);
		queue.add("a");
		Iterator it = queue.iterator();
		it.next();
		it.remove();
		// A repeated remove with no next in between must throw IllegalStateException, as
		// java.util.Iterator requires.
		it.remove();
	}
}
