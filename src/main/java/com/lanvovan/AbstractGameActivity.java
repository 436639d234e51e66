/*
 * Base activity for the game. onCreate keeps the screen on, sends the volume keys to the music
 * stream and creates an ActivityHandler. After that, postMessage wraps an int command in a
 * Message, and the handler passes it to the subclass's onGameMessage on the thread that ran
 * onCreate.
 */
package com.lanvovan;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

public abstract class AbstractGameActivity extends Activity {

	// event handler:
	protected Handler		handler		= null;
	
	public long			frameTime		= 0;
	public long			elapsed			= 0;
	public long			frameInterval	= 25;
	
	public final void postMessage(int command) {
		// handler stays null until onCreate has run, so this must not be called before then.
		Message message = handler.obtainMessage(command, 0, 0);
		handler.sendMessage(message);
	}

	protected abstract boolean onGameMessage(Message message);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		handler = new ActivityHandler(this);
		setVolumeControlStream(AudioManager.STREAM_MUSIC); 
	}	

}
