/*
 * Plain stand-in for an outside one-time engine setup that is not available; nothing in the game
 * reads anything it would set, so init() does nothing.
 */
package org.engine.core;

public final class EngineSetup {

	public static void init() {
	}
}
