package com.lanvovan;

public class DisplayState {

	public static int	mode	= 0;

	public static int	baseY	= 0;
	public static int	baseX	= 0;

	public static int	touchX	= 0;
	public static int	touchY	= 0;

	
	public static float	scaleX	= 1.0f;
	public static float	scaleY	= 1.0f;

	public static int	alpha	= 255;

	/**
	 * True when the last touch position differs from the base point.
	 */
	private static boolean dirty = false;

	/**
	 * Stores the touch point and marks the state dirty unless it equals (baseX, baseY) exactly.
	 */
	public static void setTouchPosition(int x, int y) {
		touchX = x;
		touchY = y;
		if (touchY - baseY == 0 && touchX - baseX == 0){
			dirty = false;
		} else {
			dirty = true;
		}
	}
	
	public static boolean isDirty() {
		return dirty;
	}
	
	public static int	state	= 0;

}
