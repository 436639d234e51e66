package com.lanvovan.render;

import com.lanvovan.graphics.TextureRegion;

public final class ScaledSprite extends TexturedSprite {
	/**
	 * ratio is not read by the draw, which draws exactly like TexturedSprite.
	 */
	public float ratio = 10.0f;
	
	public ScaledSprite(TextureRegion region)
	{
		super(region);
	}
	@Override
	public final void draw(GlRenderer renderer) {
		super.draw(renderer);
	}
}
