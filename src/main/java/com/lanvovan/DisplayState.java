package com.lanvovan;

public class DisplayState {

	public static int	worldWidth	= 0;

	public static int	displayHeight	= 0;
	public static int	displayWidth	= 0;

	public static int	surfaceWidth	= 0;
	public static int	surfaceHeight	= 0;

	
	public static float	scaleX	= 1.0f;
	public static float	scaleY	= 1.0f;

	public static int	alpha	= 255;

	/**
	 * True when the surface size differs from the display size.
	 */
	private static boolean surfaceResized = false;

	/**
	 * Stores the surface size and marks it resized unless it equals (displayWidth, displayHeight)
	 * exactly.
	 */
	public static void setSurfaceSize(int width, int height) {
		surfaceWidth = width;
		surfaceHeight = height;
		if (surfaceHeight - displayHeight == 0 && surfaceWidth - displayWidth == 0){
			surfaceResized = false;
		} else {
			surfaceResized = true;
		}
	}
	
	public static boolean isSurfaceResized() {
		return surfaceResized;
	}
	
	public static int	worldHeight	= 0;

}
