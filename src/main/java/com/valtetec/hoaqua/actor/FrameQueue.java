/*
 * Walks the Stage's six frames with a cursor; current also moves the Stage selector to the cursor.
 */
package com.valtetec.hoaqua.actor;

import com.valtetec.hoaqua.Frame;

public final class FrameQueue {
	final Stage owner;
	int cursor;
	public Frame[] frames;
	public float delay;
	public int repeat;
	public float elapsed;
	
	public FrameQueue(Stage paramStage) {
		this.owner = paramStage;
		this.frames = new Frame[6];
	}

	public final Frame current() {
		this.owner.hud.setSelected(this.cursor);
		return this.frames[this.cursor];
	}

	public final boolean hasNext() {
		return this.cursor < this.frames.length - 1;
	}

	/**
	 * Has no bounds check: call hasNext first, which turns false once the cursor reaches index 5.
	 */
	public final Frame next() {
		this.cursor = (1 + this.cursor);
		return this.frames[this.cursor];
	}
	
	public final void rewind() {
	    this.cursor = 0;
	}
}
