package com.valtetec.hoaqua;

/**
 * Bộ điều khiển thời gian của game.
 */
public final class TimeBudget {
	/** Thời gian còn lại của người chơi*/
	private long timeLeft = 0;
	/** Bonus thời gian*/
	private long bonusTime=0;
	/** Thời gian tối đa*/
	private long maxTime=0;
	
	/**
	 * Khởi tạo
	 */
	public TimeBudget() {
		// Remaining time and cap both start at 100000, so a new game begins with a full budget.
		this.timeLeft = 100000;
		this.maxTime =  100000;
	}
}
