/*
 * Holds an array of textured sprites and draws only one of them, children[start + index], inside
 * the group's own translation, scale and rotation. One constructor makes a sprite for each frame
 * id from a sheet; the other takes an array as given. start and end bound the range that
 * layoutChildren touches, and count is the array length at construction.
 */
package com.lanvovan.render.grid;

import com.lanvovan.render.GlRenderer;
import com.lanvovan.render.Node2D;
import com.lanvovan.render.TexturedSprite;
import com.valtetec.hoaqua.FruitSheet;

import javax.microedition.khronos.opengles.GL10;

public class SpriteGroup extends Node2D
{
	public SpriteGroup(FruitSheet sheet, int[] frames)
	{
		TexturedSprite[] sprites = new TexturedSprite[frames.length];

		for (int i = 0; i < sprites.length; i++)
		{
			sprites[i] = new TexturedSprite(sheet.getRegion(frames[i]));
		}
		
		this.children = sprites;
		this.start = 0;
		this.end = this.count = this.children.length;
	}
	
	
	public SpriteGroup(TexturedSprite[] sprites)
	{
		this.children = sprites;
		this.start = 0;
		this.end = this.count = sprites.length;
	}

	
	public void draw(GlRenderer renderer)
	{
		int index = this.index;
		GL10 gl = renderer.gl;

		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);

		if (scale != 1.0f)
			gl.glScalef(scale, scale, scale);

		if (this.rotation != 0)
			gl.glRotatef(this.rotation, 0, 0, 1);
		
		// start + index must fall inside children; the child's own transform is applied within the
		// group's.
		this.children[start + index].draw(renderer);
		gl.glPopMatrix();
	}
	
	
	@Override
	public final void setPosition(float x, float y)
	{
		// Sets only the two fields; the parent's setPosition is not called.
		super.x = x;
		super.y = y;
	}


	public final void layoutChildren()
	{
		for (int i = start; i < end; i++)
		{
			// Gives every child from start to end - 1 the same fixed offset.
			this.children[i].setOffset(-0.5f, -0.55f);
		}
	}


	public final int getCount()
	{
		// Set at construction and not updated by any method here.
		return this.count;
	}


	public TexturedSprite[] children = null;
	public int index = 0;
	public int start = 0;
	public int end = 0;
	protected int count = 0;
}
