/*
 * Measures milliseconds of FrameTimer accumulated time since creation or restart, so it advances
 * only when the clock's update runs.
 */
package com.lanvovan.graphics;

public final class Timer {
	   private long startTime = 0;
	   private long duration = 0;
	   private FrameTimer clock;
	   
	   public Timer(FrameTimer clock){
	      this.clock = clock;
	      startTime = clock.getAccumulatedTime();
	   }
	   
	   public final void setDuration(int duration){
	      // Stored in ms so it can be compared with getElapsed. For example, setDuration(3) with
	      // 1200 ms elapsed leaves getRemaining at 1800, and the result goes negative once the
	      // time is up.
	      this.duration = duration * 1000;
	   }
	   
	   public final long getElapsed(){
	      return (clock.getAccumulatedTime()-startTime) / 1000000;
	   }
	   
	   public final long getRemaining(){
	      return duration - getElapsed();
	   }
	   
	   public final void restart() {
	      startTime = clock.getAccumulatedTime();
	   }
}
