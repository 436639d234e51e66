package com.lanvovan.render;

import javax.microedition.khronos.opengles.GL10;

import com.lanvovan.render.grid.DigitCounter;
import com.valtetec.hoaqua.FruitSheet;

/**
 * Board of the result screen: the run's value in the large digits, with a banner above it when
 * the value is a new best.
 */
public class FrameSprite extends Node2D
{
	public FrameSprite(FruitSheet sheet)
	{
		this.digits = new DigitCounter(sheet.getRegion(137), -1.5f, 10);
		this.digits.setAnchor(0.0f, -0.5f);
		this.badge = new TexturedSprite(sheet, 164);
		this.badge.setOffset(0.0f, 0.0f);
		// The banner sits 25 units above the board origin and is drawn at half size.
		this.badge.setPosition(0.0f, 25.0f);
		this.badge.scale = 0.5f;
	}

	/**
	 * The score, or the stage reached in the task mode.
	 */
	public final void setScore(int score)
	{
		this.digits.setValue(score);
	}

	/**
	 * mode is the game mode that ended (79, 81, 82 or 83); the board looks the same for each.
	 */
	public final void draw(GlRenderer renderer, boolean newBest, int mode)
	{
		GL10 gl = renderer.gl;

		// Push and pop keep the board's translation out of the draws that follow.
		gl.glPushMatrix();
		gl.glTranslatef(this.x, this.y, 0.0f);
		this.digits.draw(renderer);
		if (newBest)
		{
			this.badge.draw(renderer);
		}
		gl.glPopMatrix();
	}

	protected DigitCounter digits = null;
	protected TexturedSprite badge = null;
}
