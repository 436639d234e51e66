/*
 * Abstract base that holds an actor's position, size and visibility, plus references taken from
 * the game manager when the actor is built.
 */
package com.lanvovan.render;

import com.valtetec.hoaqua.FruitSheet;
import com.valtetec.hoaqua.GameManager;
import com.valtetec.hoaqua.sprites.SpriteTable;

public abstract class BaseActor
{
	public BaseActor(GameManager scene)
	{
		// scene must be non-null. The two references below are read once here, so if the manager
		// later reassigns those fields the actor keeps the old objects.
		this.scene = scene;
		this.camera = scene.gameData;
		this.resources = scene.spriteSheet;
	}
	
	
	protected GameManager scene = null;

	protected float x = 0.0f;
	protected float y = 0.0f;
	protected float width = 0.0f;
	protected float height = 0.0f;

	protected FruitSheet camera = null;
	protected SpriteTable resources = null;
	public boolean visible = false;
}
