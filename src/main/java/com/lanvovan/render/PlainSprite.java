/*
 * Sprite made from sheet region 0x7a, with a timeLeft counter field.
 */
package com.lanvovan.render;

import com.valtetec.hoaqua.FruitSheet;

public final class PlainSprite extends TexturedSprite {
	public float timeLeft = 0.0f;
	
	public PlainSprite(FruitSheet sheet)
	{		
		super(sheet,0x7a);
	}
}
