package com.lanvovan.render;

import com.lanvovan.graphics.TextureRegion;

public final class FrameAnimation extends TexturedSprite 
{ 
    public float[] frames;
	public  int frameCount = 0;
	public  int frameIndex = 0;
	public float frameTime = 0.0f;
	public float frameProgress = 1.0f; 
	public FrameAnimation(TextureRegion region,float[] frameData,float frameTime )
	{
		super(region);
		this.frames = frameData;
		this.frameCount = frameData.length;
		this.frameTime = frameTime;
		this.resetFrame();
    }
	public final void resetFrame()
	{
		 // Starts from the first frame value, which is used as the scale; frameData must not be
		 // empty.
		 this.scale = frames[0];
		 this.frameProgress = 1.0f;
	}
}
