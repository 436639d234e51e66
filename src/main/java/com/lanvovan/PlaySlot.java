/*
 * Holds the effect number that SoundManager.playEffect queues, plus a callback reference.
 */
package com.lanvovan;

/**
 * play slot.
 */
public final class PlaySlot {

	public int		soundId	= 0;
	
	public Callback	callback = null;

	protected PlaySlot() {
	}

}
