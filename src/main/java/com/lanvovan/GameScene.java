package com.lanvovan;

import com.lanvovan.render.GlRenderer;
import com.valtetec.hoaqua.GameManager;
import com.valtetec.hoaqua.sprites.Trail;

/**
 * Base class for a scene. A scene belongs to one GameManager and draws on a fixed layer.
 */
public abstract class GameScene extends Trail {

	protected boolean	 active;

	public int layer  = -1;

	// application info:
	protected GameManager	game	= null;
	
	public GameScene(GameManager game, int layer) {
	   	this.layer 		= layer;
		this.game  		= game;
	}

	public abstract void init(GameManager game);

	public void onTouchEvent(float touchX, float touchY, int eventAction) {
		
	}

	public static void releaseGame(GameManager game) {
		game.release();
	}

	/**
	 * A key above 3 posts message 14. A key of exactly 3 posts message 13. Lower keys post
	 * nothing.
	 */
	@Override
	protected void flush(int key) {
		super.flush(key);
		if(key > 3) {
			game.eventBus.postMessage(14);
		} else if(key > 2) {
			game.eventBus.postMessage(13);
		}	}

	public abstract void onEnter(GlRenderer render);

	public boolean isActive() {
		return active;
	}
	
	/**
	 * Activating or deactivating a scene also resumes or pauses the whole game.
	 */
	public void activate() {
		active = true;
		game.resume();
	}

	public void deactivate() {
		active = false;
		game.pause();
	}

	public abstract void update();

	public abstract void render();
}
