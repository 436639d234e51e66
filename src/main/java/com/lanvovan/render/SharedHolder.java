/*
 * Single shared instance of the int-array holder, created when the class loads.
 */
package com.lanvovan.render;

public final class SharedHolder extends IntArrayBase {

	public static SharedHolder instance = new SharedHolder();

}
