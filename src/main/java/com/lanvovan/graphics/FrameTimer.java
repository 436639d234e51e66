/*
 * Measures game time in nanoseconds. Each update adds the time since the previous update to
 * accumulated and sets fraction to that step as a share of a 50 ms tick; with fixedStep set, it
 * forces a full 50 ms tick instead. reset makes the next update a first frame and resume re-bases
 * lastNanoTime, so the gap before the next update is not counted. Timer reads accumulated, so it
 * only advances when update is called.
 */
package com.lanvovan.graphics;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

public class FrameTimer {
	   private boolean paused;
	   private float fraction;
	   private long delta;
	   private long lastNanoTime;
	   private long accumulated;
	   private Map values;
	   protected boolean firstFrame;
	   protected Resources resources;
	   protected Context context;
	   protected Handler handler;
	  
	   public static boolean fixedStep = false;
	   
	   public FrameTimer(Context context, Handler handler){
	      values = new HashMap();
	      this.context = context;
	      this.resources = context.getResources();
	      this.handler = handler;
	      firstFrame = true;
	   }
	 
	   protected String tag = ""; 
	   
	   public final long getCurrentTime() {
	      // Adds the time since the last update, so between updates this runs ahead of
	      // getAccumulatedTime.
	      return this.accumulated + (System.nanoTime()-this.lastNanoTime);
	   }
	   
	   public final void postMessage(int msgType) {
	   	Message message = handler.obtainMessage(msgType, 0, 0);
	   	this.handler.sendMessage(message);
	   }

	   public final void postMessageWithArgs(int msgType, int arg1, int arg2) {
	   	Message message = handler.obtainMessage(msgType, arg1, arg2);
	   	this.handler.sendMessage(message);
	   }
	   
	   public final long getAccumulatedTime() {
	      return this.accumulated;
	   }

	   public final float getFraction() {
	      return this.fraction;
	   }

	   public final boolean isPaused() {
	      synchronized(this){
	         return this.paused;
	      }
	   }
	 
	   public final void reset() {
	      synchronized(this){
	         this.firstFrame = true;
	         this.paused = true;
	         this.delta = 0;
	         this.fraction = 0;
	      }
	   }
 
	   public final void resume() {
	      synchronized(this){
	         this.paused = false;
	         this.lastNanoTime = System.nanoTime();
	      }
	   }
	   
	   public final void update() {
	      synchronized(this){
	         
	         // Re-basing here makes the first step after construction or reset close to zero,
	         // instead of the whole gap since the last update.
	         if( this.firstFrame ){
	            this.lastNanoTime = System.nanoTime();
	            this.firstFrame = false;           
	         }
	         
	         long timeNano = System.nanoTime();
	         if (fixedStep) {
	        	 this.delta = 50000000L;
	        	 this.fraction = 1f;          
	        	 this.lastNanoTime = timeNano;
	        	 this.accumulated += this.delta;
	         } else {	        	 
		         // For example, 25 ms since the last update gives a delta of 25,000,000 ns and a
		         // fraction of 0.5; a 100 ms stall gives 2.0.
		         this.delta = timeNano - this.lastNanoTime;
		         
		         // fraction of a 50 ms tick
		         this.fraction = this.delta / 5.0E7f;          
		         this.lastNanoTime = timeNano;
		         this.accumulated += this.delta;
	         }
	      }
	   }  
	 

}
