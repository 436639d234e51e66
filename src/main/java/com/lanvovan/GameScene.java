package com.lanvovan;

import com.lanvovan.render.GlRenderer;
import com.valtetec.hoaqua.GameManager;
import com.valtetec.hoaqua.sprites.Trail;

/**
 * Base class for a scene. A scene belongs to one GameManager and draws on a fixed layer.
 */
public abstract class GameScene extends Trail {

	protected boolean	 frozen;

	public int layer  = -1;

	// application info:
	protected GameManager	game	= null;
	
	public GameScene(GameManager game, int layer) {
	   	this.layer 		= layer;
		this.game  		= game;
	}

	public abstract void update(GameManager game);

	public void onTouchEvent(float touchX, float touchY, int eventAction) {
		
	}

	public static void tickClock(GameManager game) {
		game.update();
	}

	/**
	 * A key above 3 plays effect 14. A key of exactly 3 plays effect 13. Lower keys play
	 * nothing.
	 */
	@Override
	protected void flush(int key) {
		super.flush(key);
		if(key > 3) {
			game.soundPlayer.playEffect(14);
		} else if(key > 2) {
			game.soundPlayer.playEffect(13);
		}	}

	public abstract void draw(GlRenderer renderer);

	public boolean isFrozen() {
		return frozen;
	}
	
	/**
	 * Freezing or unfreezing a scene also resumes or resets the game clock.
	 */
	public void freeze() {
		frozen = true;
		game.resume();
	}

	public void unfreeze() {
		frozen = false;
		game.reset();
	}

	public abstract void restart();

	public abstract void onExit();
}
