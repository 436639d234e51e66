/*
 * Index-based iterator over a Sequence, reused by CacheableQueue; reset must be called before each
 * pass.
 */
package com.lanvovan.graphics;

import java.util.Iterator;

public final class QueueIterator implements Iterator {
	   protected int cursor;
	   protected int lastReturned;
	   protected Sequence queue;

	   public QueueIterator(Sequence queue){
	      this.cursor = 0;
	      this.lastReturned = -1;
	      this.queue = null;
	      this.queue = queue;
	   }
	   
	   public final void reset() {
	      this.cursor = 0;
	      this.lastReturned = -1;
	   }

	   @Override
	   public final boolean hasNext() {
	      return this.cursor<this.queue.size();
	   }

	   @Override
	   public final Object next() {
	      Object entry = this.queue.get(this.cursor);
	      this.lastReturned = this.cursor;
	      ++this.cursor;
	      return entry;
	   }

	   @Override
	   public final void remove() {
	      if( this.lastReturned==-1 ) throw new IllegalStateException();
	      this.queue.removeAt(this.lastReturned);
	      // Stepping back keeps the next item in view. After next returns index 2, cursor is 3;
	      // removing index 2 shifts the old item 3 down, and cursor 2 then points at it.
	      if( this.lastReturned<this.cursor ) --this.cursor;
	      this.lastReturned = -1;
	   }   
}
