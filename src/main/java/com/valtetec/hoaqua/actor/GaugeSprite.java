/*
 * Draws a gauge made of a body, a stretchable chain and a tip. It maps a progress value onto the
 * chain's drawn length, between a base of 2 and a full 47.
 */
package com.valtetec.hoaqua.actor;

import com.lanvovan.graphics.TextureRegion;
import com.lanvovan.render.GlRenderer;
import com.lanvovan.render.Node2D;
import com.lanvovan.render.TexturedQuad;
import com.lanvovan.render.TexturedSprite;
import com.valtetec.hoaqua.FruitSheet;

import javax.microedition.khronos.opengles.GL10;

public final class GaugeSprite extends Node2D {
	private TexturedSprite bodySprite;
	private TexturedQuad chainSprite;
	private TexturedSprite tipSprite;
	private float currentSpeed;
	private float baseSpeed;
	private float extraSpeed;
	private float limit;
	
	public GaugeSprite(FruitSheet paramFruitSheet) {
	    TextureRegion localTextureRegion01 = paramFruitSheet.getRegion(159);
	    TextureRegion localTextureRegion02 = paramFruitSheet.getRegion(161);
	    TextureRegion localTextureRegion03 = paramFruitSheet.getRegion(160);
	    this.bodySprite = new TexturedSprite(localTextureRegion01);
	    this.bodySprite.setOffset(-0.5F, -1.0F);
	    this.chainSprite = new TexturedQuad(localTextureRegion02);
	    this.chainSprite.setSize(localTextureRegion02.height, 40.0F);
	    this.chainSprite.setYOffset(-1.0F);
	    this.tipSprite = new TexturedSprite(localTextureRegion03);
	    this.tipSprite.setOffset(-0.5F, -1.0F);
	    // width and height take the chain region's height and width in swapped order, and draw
	    // stretches the chain to width by currentSpeed.
	    this.width = localTextureRegion02.height;
	    this.height = localTextureRegion02.width;
	    this.baseSpeed = 2.0F;
	    this.extraSpeed = 45.0F;
	    this.currentSpeed = this.baseSpeed;
	}
	
	/**
	 * Resets the chain to its base length so that a new limit starts from empty.
	 */
	public final void setLimit(float paramFloat) {
		this.currentSpeed = this.baseSpeed;
		this.limit = paramFloat;
	}
	
	public final void draw(GlRenderer paramGlRenderer) {
		GL10 localGL10 = paramGlRenderer.gl;
		localGL10.glPushMatrix();
		localGL10.glTranslatef(x, y, 0.0F);
		this.bodySprite.draw(paramGlRenderer);
		this.chainSprite.setSize(this.width, this.currentSpeed);
		this.chainSprite.draw(paramGlRenderer);
		this.tipSprite.draw(paramGlRenderer);
		localGL10.glPopMatrix();
	}
	
	/**
	 * Once the value passes limit, this pins the length at 47 and returns true. Otherwise the
	 * length grows linearly, so limit 60000 and value 30000 give 2 + 45 * 0.5 = 24.5.
	 */
	public final boolean advance(float paramFloat) {
		if (paramFloat > this.limit) {
			this.currentSpeed = (this.baseSpeed + this.extraSpeed);
			return true;
		}
		this.currentSpeed = (this.baseSpeed + this.extraSpeed * paramFloat / this.limit);
	    return false;
	}
}
