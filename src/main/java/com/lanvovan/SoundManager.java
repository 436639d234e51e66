/*
 * Queues sound effects from any caller and plays them on a background thread through a SoundPool.
 * playEffect writes effect numbers into a linked list of 13 SoundEntry nodes at writePos and sets
 * pending. run polls pending every 10 ms, plays the entries from readPos up to writePos, then
 * moves the played chain behind tail so those nodes can be written again. load must run before any
 * queued effect is played, because run reads soundPool and soundIds.
 */
package com.lanvovan;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

public class SoundManager extends Controller implements Runnable{
	
	private volatile boolean pending;

	private boolean stopRequested;
	
	protected Context		context			= null;
	protected volatile Thread			thread;

	protected MediaPlayer mediaPlayer;
	protected boolean musicPlaying = false;
	
	private boolean debug;

	protected SoundPool	soundPool		= null;
	protected int[]		soundIds		= null;
	protected boolean	enabled			= false;
	
	protected SoundEntry[]	entries			= null;
	/**
	 * Index of the last node; linkEntries makes it tail, so with 13 nodes up to 12 effects can
	 * wait at once.
	 */
	protected int			lastIndex	= 12;
	/**
	 * run plays only the first maxEffects - 1 entries of a batch, which is 5 with the default, and
	 * drops the rest.
	 */
	protected int maxEffects = 6;
	
	protected volatile SoundEntry readPos = null;
	protected volatile SoundEntry tail = null;
	protected volatile SoundEntry writePos = null;
	
	
	protected float volume = 1.0f;
	
	private void stopThread() {
		Thread t = thread;
		
		if (t != null) {
			stopRequested = true;

			// Gives run up to 100 ms to notice stopRequested, then interrupts it so a sleeping
			// loop wakes, then waits up to 100 ms more.
			try {
				t.join(100);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			
			t.interrupt();
			
			try {
				t.join(100);
			} catch (InterruptedException e) {
				Log.e("com.lanvovan", "SoundManager not stop successfully.");
			}
		}
		thread = null;
	}
	
	public SoundManager() {
		entries = new SoundEntry[13];
		for (int i = 0; i <= 12; i++) {
			entries[i] = new SoundEntry(i);
		}
		linkEntries();
	}

	private void linkEntries() {
		for(int i = 0; i < lastIndex; i++) {
			entries[i].next	= entries[i + 1];
		}
		entries[lastIndex].next	= null;
	
		writePos = readPos	= entries[0];
		tail = entries[lastIndex];
	}
    
	@Override
	public final void playEffect(int effect) {
		synchronized (this) {
			if(effect == -1) {							
				return;
			}
			// A full queue drops the effect: every free node up to tail is already waiting to be
			// played.
			if (writePos == tail) {							
				return;
			}
			SoundEntry next = writePos.next;
			if(next == null) {							
				return;
			}

			PlaySlot slot = writePos.slot;
			slot.soundId = effect;
			slot.callback = null;
			writePos = next;

			// Set after writePos moves, so run() sees the new entry whenever it sees the flag.
			pending = true;
		}
			
	}

	public final void load(Context context, int[] sounds) {
		this.context = context.getApplicationContext();
		// At most 6 streams play at once, on the music stream.
		soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);

		// soundIds is indexed by effect number, so effects must lie from 0 to 18, and sounds must
		// hold at least 19 resource ids.
		soundIds = new int[19]; 
		for (int i = 0; i < 19; i++) {
			soundIds[i] = soundPool.load(context, sounds[i], 1);
		}
	}

	@Override
	public final void stopMusic() {
		synchronized (this) {
			if (mediaPlayer != null) {
				try {
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
					}
				} catch (Exception e) {}
			}
			
			musicPlaying = false;
		}
	}
	
	@Override
	public final void release() {
		// The player thread stops first so that run cannot call soundPool.play after the pool is
		// released.
		stop();
		if(mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		soundPool.release();	
	}	

	@Override
	public final void start() {
		synchronized (this) {
			if(thread != null){
				stopThread();
			}
			// Relinking resets all three cursors, which discards any effects queued while no
			// thread ran.
			linkEntries();
			
			stopRequested = false;
			thread = new Thread(this);
			thread.start();
		}
	}
	
	@Override
	public final void stop(){
		synchronized (this){
			stopThread();
		}
	}
	
	@Override
	public void run() {
		while(!stopRequested && !Thread.interrupted()) { 
			if(pending) {
				//---------------
				//[---[XXX|XX]---]
				//---------------
				//readPos|writePos|tail
				pending = false;
				
				SoundEntry first = readPos;
				SoundEntry pos = first;
				SoundEntry posEnd = writePos;
				SoundEntry last = null;
				int c = 0;
				while (pos != posEnd) {
					PlaySlot slot = pos.slot;
					// c counts entries in this batch. For example, with 8 queued, entries 1 to 5
					// play and entries 6 to 8 are consumed without sound.
					if(++c < maxEffects) {						
						int sound = slot.soundId;
						if(sound != -1) {
							int id = soundPool.play(soundIds[sound],volume,volume,1,0,1.0f);
							if (debug) {
								Log.d("playEffectSyn", "id:" + String.valueOf(id));
							}
						}
					}
					slot.callback = null;
					last = pos;
					pos = pos.next;
				}
				
				// The played chain from first to last is cut off and appended after tail, so its
				// nodes become free again; readPos jumps to where the writer stood when the batch
				// began.
				if (last != null) {
					last.next = null;
					
					readPos = posEnd;
					
					// played entries go back behind the tail
					tail.next = first;
					tail = last;	
				}				
				
			} else {
				try {	
					Thread.sleep(10);
				} catch (InterruptedException e) {
					// An interrupt from stopThread during the sleep ends the loop.
					e.printStackTrace();
					break;
				}
			}
		}		
	}
}
