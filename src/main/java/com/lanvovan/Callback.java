/*
 * Empty interface; PlaySlot keeps a reference of this type, which SoundManager clears.
 */
package com.lanvovan;

public interface Callback {

}
