/*
 * Lazily created singleton guarded by the class lock, whose playback methods do nothing.
 * SoundManager overrides them, though getInstance itself only ever builds a plain Controller.
 */
package com.lanvovan;

public class Controller {

	private static Controller instance = null;

	public static Controller getInstance() {
		synchronized (Controller.class) {
			if (instance == null) {
				instance = new Controller();
			}
			return instance;
		}
	}
	
	public void stop() {
		synchronized (this) {
		}
	}

	public void start() {
		synchronized (this) {
		}
	}
	
	public void stopMusic() {
		synchronized (this) {
		}
	}
	
	public void playEffect(int effect) {	
	}

	public void release() {	
	}


}
