package com.lanvovan.render;

import com.lanvovan.graphics.TextureRegion;

public final class ScaledSprite extends TexturedSprite {
	/**
	 * lifetime is not read by the draw, which draws exactly like TexturedSprite.
	 */
	public float lifetime = 10.0f;
	
	public ScaledSprite(TextureRegion region)
	{
		super(region);
	}
	@Override
	public final void draw(GlRenderer renderer) {
		super.draw(renderer);
	}
}
