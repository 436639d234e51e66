/*
 * Draws a child node, rotated by angle and shifted by offsetX and offsetY, inside the node's own
 * translation and scale. It then draws an unrotated bobbing sprite from sheet region 134, which
 * update moves up and down. The inner push and pop keep the rotation off the bobbing sprite. reset
 * hides the sprite again, and the next update shows it.
 */
package com.lanvovan.render;

import javax.microedition.khronos.opengles.GL10;

import com.valtetec.hoaqua.FruitSheet;
import com.valtetec.hoaqua.GameManager;

public final class WaveSprite extends ChainNode {
	private boolean showBob = false;
	private float bobOffset =0.0f;
	private float bobLimit = 4.0f;
	private float bobSpeed = 0.66f;
	private boolean bobRising = true;
	private TexturedSprite bobSprite;
	public WaveSprite(FruitSheet sheet)
	{
		super(19,sheet,115,133);
		
		
		this.bobSprite = new TexturedSprite(sheet,134);
		this.bobSprite.setPivot(-4.0f,0.0f);
		this.bobSprite.setPosition(22,22);
		this.bobSprite.scale = 0.7f;
	}
	@Override
	public final void setPosition(float x, float y,float z)
	{
		super.setPosition(x,y,z);
	}
	@Override
	public final void draw(GlRenderer renderer) {
		if(this.visible)
		{
			GL10 gl = renderer.gl;

			gl.glPushMatrix();
		    gl.glTranslatef(this.x, this.y, 0.0f);
		    if(this.scale != 1.0f)
		    {
		    	gl.glScalef(this.scale, this.scale,this.scale);
		    }
		    
		    gl.glPushMatrix();
		    
		    if(this.angle != 0.0f)
		    {
			    gl.glRotatef(this.angle, 0, 0, 1);
		    }
		    
		    gl.glTranslatef(this.offsetX, this.offsetY, 0);
		    this.child.draw(renderer);
		    
		    gl.glPopMatrix();
			
			if(this.showBob)
			{
			    // Applied after the inner pop, so only the position and scale carry over to the
			    // bobbing sprite.
			    gl.glTranslatef(0.0f, this.bobOffset, 0.0f);
			    this.bobSprite.draw(renderer);
			}
		    
		    gl.glPopMatrix();
		}
	}
	
	// shows the bobbing sprite and bounces its offset between 0 and bobLimit
	public final void update(GameManager manager)
	{
		this.showBob = true;
		if(this.bobRising)
		{
			this.bobOffset += manager.getFraction() * this.bobSpeed;
			if((this.bobOffset > this.bobLimit))
			{
				// Bounces off the limit: an offset of 3.8 plus a step of 0.5 gives 4.3, which
				// reflects to 8 - 4.3 = 3.7, and the offset now falls.
				this.bobOffset = (2.0f * this.bobLimit) - this.bobOffset;
				this.bobRising = false;
			}
		}
		else
		{
			this.bobOffset -= manager.getFraction() * this.bobSpeed;
			if((this.bobOffset < 0.0f))
			{
				this.bobOffset = -this.bobOffset;
				this.bobRising = true;
			}
		}
	}
	@Override
	public final void reset()
	{
		super.reset();
		this.showBob = false;
	}

}
