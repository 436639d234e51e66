package com.lanvovan.render;

/**
 * Pool item; a_ clears active each time the pool hands it out.
 */
public final class PoolEntry extends org.a.a.a.a.c {
	public int index;
	public boolean active;
	public float beltPosition;
	public TexturedSprite sprite;
	@Override
	public final void a_()
	{
		this.active = false;
	}

}
