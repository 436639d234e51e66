/*
 * Holds the edges and an angle for one owning actor; dirty stays true from a_ until that actor's
 * syncBody fills them.
 */
package com.valtetec.hoaqua.actor;

public final class CollisionBox {
	public float angle;
	final BaseActor owner;
	public float left;
	public float right;
	public float bottom;
	public float top;
	public volatile boolean dirty = true;
	
	public CollisionBox(BaseActor baseActor) {
		this.owner = baseActor;
		left = 0.0F;
		right = 0.0F;
		bottom = 0.0F;
		top = 0.0F;
	}
}
