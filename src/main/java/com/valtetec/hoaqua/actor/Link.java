/*
 * Records a length and width given at construction, with four start values beginning at zero, for
 * its owning FruitPhysics.
 */
package com.valtetec.hoaqua.actor;

public final class Link {
	final FruitPhysics owner;
	protected float startX;
	protected float startY;
	protected float startZ;
	protected float startW;
	protected float length;
	protected float width;
	
	public Link(FruitPhysics paramFruitPhysics, float paramFloat1, float paramFloat2) {
		this.owner = paramFruitPhysics;
		this.startX = 0.0F;
		this.startY = 0.0F;
		this.startZ = 0.0F;
		this.startW = 0.0F;
		this.length = 0.0F;
		this.width = 0.0F;
		this.length = paramFloat1;
		this.width = paramFloat2;
	}
}
