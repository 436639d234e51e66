package com.valtetec.hoaqua;

import com.lanvovan.graphics.TextureRegion;
import com.lanvovan.render.GlRenderer;
import com.valtetec.hoaqua.actor.BaseActor;
import com.valtetec.hoaqua.actor.FadingSprite;
import com.valtetec.hoaqua.sprites.Ball;

/** Scene that shows hint sprites while playing */
public final class TutorialScene
	extends ConveyorScreen
{

	/**
	 * Creates the scene and its hint sprites
	 */
	public TutorialScene (GameManager game)
	{
		super(game);

		// hint sprites are positioned relative to this texture
		TextureRegion texture = game.gameData.getRegion(114);
		// The texture's height is subtracted from the x position and its width from the y
		// position, so the hint is placed as if the texture were rotated a quarter turn.
		float boost_x = PlayConstants.worldWidth / 2 - texture.height - 5;
		float boost_y = PlayConstants.worldHeight / 2 - texture.width / 2 - 5;

		hintSprites = new FadingSprite[3];
		// initialize first hint sprite
		hintSprites[0] =  new FadingSprite(game.gameData, 125);	//hint0
		hintSprites[0].setPivot(-95.0f, -63.0f);
		hintSprites[0].setPosition(boost_x,  boost_y);

		// initialize 2nd hint sprite position
		boost_x = PlayConstants.worldWidth * 0.5f - 5;
		boost_y = PlayConstants.worldHeight / 2 - texture.width - 5;

		hintSprites[1] = new FadingSprite(game.gameData, 126);
		hintSprites[1].setOffset(-1.0f, -1.0f);	// set pivot point
		// set new hint position
		hintSprites[1].setPosition(boost_x, boost_y);

		// initialize 3rd hint sprite at the same position
		hintSprites[2] = new FadingSprite(game.gameData, 127);
		hintSprites[2].setOffset(-1.0f, -0.9f);	// set pivot point
		// set new hint position
		hintSprites[2].setPosition(boost_x, boost_y);


		// hint show cooldown timers
		hintTimes = new long[3];
		for(int i = 0; i < 3; i++)
		{
			// -5000 puts the last show time a full cooldown in the past, so the first canShowHint
			// call for each hint passes when the clock is near zero.
			hintTimes[i] = -5000;
		}

		// display 1st hints sprite
	    firstFrame = true;
		currentHint = hintSprites[0];
	}

	/**
	 * Begin show hint sprite
	 */

	public static void setupHintSprite(
			FadingSprite sprite)
	{
		// display hint sprite again
		sprite.alpha = 1.0f;
		sprite.finished = false;
		// Each time a hint is set up, fadeState is reset to 0 and fadeTimer to 35, so a hint shown
		// twice restarts its fade from the beginning.
		sprite.fadeState = 0;	// wait for show
		sprite.visible = true;
		sprite.fadeSpeed = -0.08f;
		sprite.fadeTimer = 35;	// wait some frames before hidding

	}

	/**
	 * This is a guard to make sure each hint cannot be shown again in given time,
	 * intended to avoid flooding user's view and/or additional player input
	 */
	private boolean canShowHint(
			int index)
	{
		// current time for the cooldown check
		long now = clock.getElapsed();

		// A hint is allowed again only after 5000 ms have passed since its last showing; the
		// initial value of -5000 lets each hint show at once when the clock starts near zero.
		if( now - 5000 < hintTimes[index] )
		{
			// cannot display hint yet
			return false;
		}

		// store new show time
		hintTimes[index] = now;

		return true;
	}

	/**
	 * Draws the scene and the current hint sprite
	 */
	@Override
	public final void draw (GlRenderer renderer)
	{
		// draw the scene, then the current hint on top
		super.draw(renderer);
		FadingSprite sprite = currentHint;
		if( sprite!= null && sprite.finished == false )
			sprite.draw(renderer);
	}

	/**
	 * Called when a new fruit is tapped
	 * @param model Tapped model
	 */
	@Override
	public final void onHit(BaseActor model, Ball ball)
	{
		if( tryTakeHead( model ) )
		{
			// reset stack state
			stackedCount = 0;
			stackTimer = 0;
			blinkPhase = -1;

			// reset floating value
			needsHint = true;

			// hide 2nd hint
			hintSprites[1].finished = true;
			// Setting fadeState to 2 along with hidden makes the second hint disappear at once
			// instead of finishing its current fade.
			hintSprites[1].fadeState = 2;

			// intro hint?
			if( firstFrame)
			{
				// finish showing hint sprite
				firstFrame = false;
			}
			// The frame update runs immediately after a queued hit, so the stacking check and the
			// score board see the new state in the same frame.
			update( game );

			// restart frame counts since last touch
			frameCount = 0;
		}
		else
		{
			// count misses since last queued hit
			frameCount++;

			// boosting state?
			if( boosted )
			{
				// process tap during frame
				onBoostTap();
			}
			else
			{
				boosted = true;

				// process boost right away
				startBoost();
			}

			// show a tap-here hint
			if( frameCount >= 3 || firstRun )
			{
				if( canShowHint(2) )
				{
					setupHintSprite(hintSprites[2]);
					currentHint = hintSprites[2];
				}
			}
			// firstRun is cleared after any miss, so only the first miss of each run can trigger
			// the hint early.
			firstRun = false;
		}

		scoreBoard.setScore(score);

		effects.spawn(model, ball);
		spawner.spawnParticles(model, ball);

		model.gravity = -2.2f;
	}

	/**
	 * Called every AnimationThread frame
	 */ 
	@Override
	public final void update (GameManager game)
	{
		updateStage();
		if(score > targetScore)
		{
			scoreBoard.setBest(score);
		}
		
		switch(phase)
		{
			case 0:
				// update panels
				scoreBoard.setScore(score);
				controller.update(game);
				effects.update(game);
				panel.update(game);
				fruits.update(game);
				spawner.update(game);
				scoreBoard.updateScroll(game);
				updateItems(game);
				updateSpawning();


				///// prevent hint fade flooding
				if( stackedCount >= 6)
				{
					// show 2nd hint once when stacking starts
					if( needsHint)
					{
						needsHint = false;

						// respect hint cooldown
						if( canShowHint(1) )
						{
							// only the first time
							if( !fruitHintShown )
							{
								fruitHintShown = true;

								setupHintSprite(hintSprites[1]);
								currentHint = hintSprites[1];
							}

						}
					}

					// began counting time
					stackTimer += game.getFraction();
					// Once stacking has been held for more than 45 time units, the stage ends;
					// phase 4 then only advances the track.
					if( stackTimer > 45 )
					{
						// signal to finish this stage
						phase = 4;

						// tell controller to finish this stage
						controller.paused = true;
					}

					// play a sound each time the elapsed time enters an even span of 10
					int mode = ( (int) (stackTimer / 10.0f) ) & 1;
					if( blinkPhase != mode )
					{
						if( mode == 0 )
						{
							game.soundPlayer.playEffect(15);
						}
					}

					blinkPhase = mode;
				}
				break;
			case 4:
				// update panels
				scoreBoard.setScore(score);
				controller.update(game);
				effects.update(game);
				fruits.update(game);
				spawner.update(game);
				scoreBoard.updateScroll(game);

				advanceTrack(game, 153);
				break;
		}


		// count fade for hints
		for(int i = 0; i < hintSprites.length; i++)
		{
			hintSprites[i].updateFade(game);
		}

		// first frame: setup hint fading
		if( firstFrame )
		{
			// The intro hint is set up again on every frame while firstFrame is true, which keeps
			// it fully visible until the first queued hit clears the flag.
			setupHintSprite(hintSprites[0]);
		}

	}

	/**
	 * Called at top level to reset all sprites, particle each new run
	 */
	@Override
	public final void restart ()
	{
		super.restart();

		// reset hint cooldown times
		for(int i = 0; i < 3; i++)
		{
			hintTimes[i] = -5000;
		}

		// reset hint state for the new run
	    firstFrame = true;
		frameCount = 0;
		firstRun = true;
		needsHint = true;
		// hintShown is static, so the intro hint appears only in the first run of the process;
		// later runs clear currentHint instead.
		if( !hintShown )
		{
			if( canShowHint(0) && !hintShown)
			{
				// show hint first stacking
				hintShown = true;

				// allow to display stacking hint sprite
				setupHintSprite(hintSprites[0]);
				currentHint = hintSprites[0];
			}
		}
		else
		{
			currentHint = null;
		}

	}
	
	private boolean firstFrame = true;

	// misses since last queued hit
	private int frameCount = 0;
	private boolean firstRun = true;
	private boolean needsHint = true;	// 2nd hint may be shown when stacking starts

	// sprite showing hint 
	private FadingSprite[] hintSprites;

	// last show times of each hint
	private long[] hintTimes;

	// currently processing hint
	private FadingSprite currentHint;

	// already shows hint sprite for the first time
	public static boolean hintShown = false;

	// already shows hint for fruit matching
	public static boolean fruitHintShown = false;
}
