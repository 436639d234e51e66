package com.lanvovan.render;

import javax.microedition.khronos.opengles.GL10;

import com.valtetec.hoaqua.FruitSheet;
import com.valtetec.hoaqua.actor.BaseActor;

/**
 * A node of the menu rings: a spinning ring body, a label and the fruit frozen on it. The
 * controller draws the body under its own transform; draw adds the label on top of the fruits.
 */
public class ChainNode extends Node2D
{
	public int id = 0;
	public float scaleFactor = 1.0f;
	public float spin = 0.0f;
	/**
	 * Rotation of the label alone; the ring spins with rotation.
	 */
	public float angle = 0.0f;
	public int zoomState = 0;
	public boolean enabled = true;
	public boolean held = false;
	public BaseActor actor = null;
	public float fallX = 0.0f;
	public float fallY = 0.0f;
	public float fallGravity = 0.0f;
	protected float offsetX = 0.0f;
	protected float offsetY = 0.0f;
	public TexturedSprite drawable = null;
	protected TexturedSprite child = null;

	/**
	 * id is the message posted when the node is chosen.
	 */
	public ChainNode(int id, FruitSheet sheet, int bodyRegion, int labelRegion)
	{
		this.id = id;
		this.drawable = new TexturedSprite(sheet, bodyRegion);
		this.child = new TexturedSprite(sheet, labelRegion);
	}

	/**
	 * draw translates by x and y only, so z has no effect on where the label is drawn.
	 */
	public void setPosition(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * The arguments are gravity, y speed and x speed, in that order; they are handed to the
	 * fruit's startFalling as (fallX, fallY, fallGravity) when a node is chosen.
	 */
	public final void setFall(float gravity, float y, float x)
	{
		this.fallX = x;
		this.fallY = y;
		this.fallGravity = gravity;
	}

	/**
	 * Label position relative to the node centre.
	 */
	public final void setOffset(float x, float y)
	{
		this.offsetX = x;
		this.offsetY = y;
	}

	public final void shrink()
	{
		this.zoomState = 1;
	}

	public void draw(GlRenderer renderer)
	{
		// A hidden or disabled node draws no label. The ring body is drawn elsewhere and is not
		// affected by this test.
		if(this.visible && this.enabled)
		{
			GL10 gl = renderer.gl;

			gl.glPushMatrix();
			gl.glTranslatef(this.x, this.y, 0.0f);
			if(this.scale != 1.0f)
			{
				gl.glScalef(this.scale, this.scale, this.scale);
			}
			if(this.angle != 0.0f)
			{
				gl.glRotatef(this.angle, 0, 0, 1);
			}
			// The offset comes after the scale and the rotation, so it is scaled and turned with
			// the label. For example, an offset of (10, 0) at scale 0.5 and angle 90 lands at (0,
			// 5) from the node centre.
			gl.glTranslatef(this.offsetX, this.offsetY, 0);
			this.child.draw(renderer);
			gl.glPopMatrix();
		}
	}

	public void reset()
	{
	}
}
