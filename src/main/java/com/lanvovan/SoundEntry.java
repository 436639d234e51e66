/*
 * Node in SoundManager's linked list of effect slots; index is fixed at construction, while next
 * is relinked as entries are recycled.
 */
package com.lanvovan;

/**
 * sound slot.
 */
public final class SoundEntry {

	public final int		index;

	public SoundEntry		next	= null;
	public PlaySlot			slot	= null;

	public SoundEntry(int index) {
		this.slot	= new PlaySlot();

		this.index	= index;
	}

	@Override
	public final String toString() {
		// Prints the index, then the next node's index or -1 when there is none, then Object's
		// default text.
		StringBuilder strbud = new StringBuilder();

		strbud.append("entry:")
		.append(this.index)
		.append(", next[")
		.append(next == null ? "-1" : next.index)
		.append("]")
		.append(super.toString());

		return strbud.toString();
	}

}
