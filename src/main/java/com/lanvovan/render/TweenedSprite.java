/*
 * An animated sprite that steps through its frames at speed per unit of the game's frame fraction,
 * then holds the last frame and hides itself.
 */
package com.lanvovan.render;

import com.valtetec.hoaqua.FruitSheet;
import com.valtetec.hoaqua.GameManager;

public final class TweenedSprite extends AnimatedSprite
{
	public TweenedSprite(FruitSheet sheet, int[] frames)
	{
		super(sheet, frames);
	}
	
	
	public final void update(GameManager game)
	{
		if (!finished)
		{
			position += speed * game.getFraction();
			
			// Rounding shows frame k while position is within 0.5 of k; speed 0.25 with fraction 1
			// reaches frame 1 after two updates.
			int newIndex = Math.round(position);
			
			if (newIndex >= frames.length)
			{
				// finished stays set, so later updates change nothing.
				finished = true;
				visible = false;
				newIndex = frames.length - 1;
			}
			
			setFrame(newIndex);
		}
	}

	
	public float position;
	public float speed;
}
