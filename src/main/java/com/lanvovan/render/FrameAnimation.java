/*
 * Sprite that keeps per-frame scale values, their count in frameCount, and a frame speed. The
 * constructor ends with resetFrame, so a new animation starts with frameProgress at 1.
 */
package com.lanvovan.render;

import com.lanvovan.graphics.TextureRegion;

public final class FrameAnimation extends TexturedSprite 
{ 
    public float[] scales;
	public  int frameCount = 0;
	public  int frameIndex = 0;
	public float frameSpeed = 0.0f;
	public float frameProgress = 1.0f; 
	public FrameAnimation(TextureRegion region,float[] scales,float frameSpeed )
	{
		super(region);
		this.scales = scales;
		this.frameCount = scales.length;
		this.frameSpeed = frameSpeed;
		this.resetFrame();
    }
	public final void resetFrame()
	{
		 // Starts from the first frame's scale; scales must not be empty.
		 this.scale = scales[0];
		 this.frameProgress = 1.0f;
	}
}
