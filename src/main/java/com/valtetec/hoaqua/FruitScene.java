package com.valtetec.hoaqua;

import com.lanvovan.DisplayState;
import com.lanvovan.graphics.CacheableQueue;
import com.lanvovan.graphics.TextureRegion;
import com.lanvovan.render.FrameAnimation;
import com.lanvovan.render.FruitColumn;
import com.lanvovan.render.GlRenderer;
import com.lanvovan.render.TexturedSprite;
import com.lanvovan.render.grid.GridMesh;
import com.valtetec.hoaqua.actor.BaseActor;
import com.valtetec.hoaqua.actor.FrameQueue;
import com.valtetec.hoaqua.actor.MotionState;
import com.valtetec.hoaqua.actor.Stage;
import com.valtetec.hoaqua.sprites.Ball;

import javax.microedition.khronos.opengles.GL10;

public class FruitScene
	extends BaseGameScene
{
	private static float PI = 3.1415927f;
	
	protected long idleDeadline;
	protected boolean needsRefresh;
	private float elapsedTime;
	protected int specialCharges;
	protected float specialChance;
	private int[] tempIds = new int[16];
	
	
	protected long refillTime = 0;
	protected long pendingTime = 0;
	protected int launchLevel = 0;
	
	public long lastSlice = 0;
	public long lastMove = 0;
	public long lastSpawn = 0;


	protected FrameAnimation meter;
	
	// pattern origin and panel offset
	private float originX;
	private float originY;
	private float offsetX;
	private float offsetY;

	/** distance between the active and the next row */
	private float rowHeight;

	protected FruitColumn activeRow;
	private float rowX;
	private float rowY;
	/** row that scrolls in after the active one */
	protected FruitColumn nextRow;

	public float[] bounds;

	/** clip size */
	private int scissorX, scissorY, scissorWidth, scissorHeight;
	
	
	///// panels
	private TexturedSprite bonusPanel;
	private GridMesh stripe;
	protected Stage stage;

	public FruitScene(
			GameManager game)
	{
		super(game, 79);
		
		meter = new FrameAnimation( game.gameData.getRegion(155), PlayConstants.SCALE_CURVE, 0.6f);

		originX = -PlayConstants.worldWidth / 2;
		originY = -PlayConstants.worldHeight / 2;

		
		// bonus panel texture
		TextureRegion bonus = game.gameData.getRegion(157);

		// fruit row texture
		TextureRegion texture = game.gameData.getRegion(148);

		// panel background stripe texture
		TextureRegion background = game.gameData.getRegion(113);

		offsetX = PlayConstants.worldWidth / 2 - 5;
		offsetY = PlayConstants.worldHeight / 2 - bonus.width - 5;

		
		// The bonus panel height minus a 20-unit margin is split into 5 slots. For example, a
		// height of 120 gives a slot length of 20.
		float slotLength = (bonus.height - 20.0f) / 5.0f;
		float slotSize = texture.height / 10.0f;
		
		float rowSlot = slotLength - slotSize;

		// offset from strip down to filled row
		float p_offY = (background.width - texture.width) / 2;
		
		// distance to the next row
		rowHeight = background.width - p_offY;
		

		activeRow = new FruitColumn(texture, rowSlot); 
		activeRow.setAnchor(-1.0f, 0);
		
		rowX = -0.5f * rowSlot - 10;
	
		rowY = p_offY;
		activeRow.setPosition(rowX, rowY );

		// initialize a duplicate copy for switching after finishing bonus reached
		nextRow = new FruitColumn(texture, rowSlot);
		nextRow.setAnchor(-1.0f, 0.0f);
		nextRow.setPosition(
				rowX,
				rowY + rowHeight);

		// cache mask boundaries and apply for clipping effect during translation
		bounds = new float[4];

		// These bounds are in screen coordinates and feed glScissor, which takes window pixels;
		// this is why they are scaled below.
		bounds[0] = PlayConstants.worldWidth - bonus.height - 5 + 8;
		bounds[1] = PlayConstants.worldHeight - bonus.width - 5;
		bounds[2] = bonus.height - 16;
		bounds[3] = bonus.width;
				
		// cache clipping dimensions
		scissorX = (int)Math.round( bounds[0] * PlayConstants.scaleY );
		scissorY = (int)Math.round( bounds[1] * PlayConstants.scaleY);
		scissorWidth = (int)Math.round( bounds[2] * PlayConstants.scaleY );
		scissorHeight = (int)Math.round( bounds[3] * PlayConstants.scaleY );

		
		bonusPanel = new TexturedSprite(bonus);
		bonusPanel.setOffset(-1.0f, 0.0f);
		
		stripe = new GridMesh(
				background,
				(int)( (bonus.height - 16) / background.height) + 1);
		stripe.setOffset(-1.0f,  0.0f);
		stripe.setPosition(-8, 0);
		
		// initialize levels panel
		stage = new Stage(game);
		stage.setPosition( -PlayConstants.worldWidth / 2 + 5, PlayConstants.worldHeight / 2 - 5 );
		
		stage.restart();
	}

	/**
	 * Obtains a row from the panel and fills it with the given fruit ids
	 */
	private CacheableQueue buildRow(
			int length,
			int[] ids)
	{
		CacheableQueue result = panel.spawnFreeParticles(length);

		// assign fruit ids
		for(int col = 0; col < length; col++ )
		{
			((MotionState) result.get(col)).type = ids[col];
		}
		return result;
	}


	private void fillRow(
			int index,
			int count)
	{
		// generate IDs semi-randomly 
		for(int i = 0; i < count; i++, index++)
		{
			// index grows with each insert, so each new value is placed at random among all the
			// values already placed.
			insertAt(tempIds, index, panel.randomValue() );
		}
	}

	/**
	 * Randomly generate a new fruit pattern
	 */
	private void randomizeRow(CacheableQueue row)
	{

		int length = row.size();

		if( length < 3)
		{
			// any of the 6 patterns
			applyPattern(row, length, random .nextInt(6) );
		}
		else if(length < 6)
		{
			if( random.nextFloat() < 0.5f )
			{
				applyPattern(row, length, random.nextInt(3) );
			}
			else
			{
				applyPattern(row, length, random.nextInt(3) + 3 );
			}

		}
		else
		{
			applyPattern(row, length, random.nextInt(3) + 3 );
		}


	}

	private void applyPattern(
			CacheableQueue row,
			int length,
			int index)
	{
		switch(index)
		{
		case 0:
			panel.layoutArc(row,
					length,
					originX, originY, PlayConstants.worldWidth, PlayConstants.worldHeight);
			break;
		case 1:
			panel.layoutFan(row,
					length,
					originX, originY, PlayConstants.worldWidth, PlayConstants.worldHeight);
			break;
		case 2:
			panel.layoutPair(row,
					length,
					originX, originY, PlayConstants.worldWidth, PlayConstants.worldHeight);
			break;
		case 3:
			panel.layoutZigzag(row,
					length,
					originX, originY, PlayConstants.worldWidth, PlayConstants.worldHeight);
			break;
		case 4:
			panel.layoutSplit(row,
					length,
					originX, originY, PlayConstants.worldWidth, PlayConstants.worldHeight);
			break;
		case 5:
			panel.layoutStagger(row,
					length,
					originX, originY, PlayConstants.worldWidth, PlayConstants.worldHeight);
			break;
		}
	}

	private void fillFixedRow(
			CacheableQueue row)
	{
		int length = row.size();
		if(length < 5 )
		{
			applyPattern(row, length, random.nextInt(3));
		}
		else
		{
			applyPattern(row, length, random.nextInt(3) + 3);
		}
	}
	
	// inserts value at a random position among the first length entries
	private void insertAt(
			int[] data,
			int length,
			int value)
	{
		if(length == 0)
		{
			// With length 0, random.nextInt(0) would throw, so the value goes straight into slot
			// 0.
			data[0] = value;
		}
		else
		{
			int index = random.nextInt(length);
			// Entries from index up to length-1 shift one slot right, so data must have room for
			// length+1 items; tempIds holds 16.
			System.arraycopy(data, index, data, index + 1, length - index);
			data[index] = value;
		}
	}

	private void setOrigin(
			int index)
	{
		switch(index)
		{
		case 0:
			originX = -PlayConstants.worldWidth / 2;
			originY = -PlayConstants.worldHeight / 2;
			break;
		}
	}

	
	private void updateLayers(
			GameManager game)
	{
		controller.update(game);
		effects.update(game);
		panel.update(game);
		fruits.update(game);
		spawner.update(game);
		scoreBoard.updateScroll(game);
	}

	private boolean slideRow(
			GameManager game)
	{
		
		float nextOffset = activeRow.offsetY - 6.0f * game.getFraction();
		// When the slide passes a full row height, it is clamped to that height, and true tells
		// the caller the next row is in place.
		if( nextOffset < -rowHeight )
		{
			nextOffset = -rowHeight;
			
			// Both rows always share the same offset, so they scroll together as one strip.
			activeRow.offsetY = nextRow.offsetY = nextOffset;
			return true;
		
		}
		nextRow.offsetY = nextOffset;
		activeRow.offsetY = nextOffset;
		return false;
	
	}

	private void swapRows()
	{
		FruitColumn temp = activeRow;
		activeRow = nextRow;
		nextRow = temp;
		
		// reset the new active row
		activeRow.offsetY = 0;
		activeRow.setPosition(
				rowX,
				rowY);
		needsRefresh = true;
	}
	

	private void extendRow()
	{
		// copy active row to temp array
		int[] ids = activeRow.getValues();
		
		int length = activeRow.size();
		System.arraycopy(ids, 0, tempIds, 0, length);
		
		fillRow(length, 1);

		// add generated fruit type to new list
		CacheableQueue row = buildRow(length + 1, tempIds);


		// pick a pattern for the new row
		length = row.size();
		// next is 0–8. Values 6–8 become patterns 3–5, and values 0–5 become patterns 0–2 through
		// next / 2. So patterns 3–5 each have a 1/9 chance and patterns 0–2 each have 2/9.
		int next = random.nextInt(9);

		if( next > 5 )
		{
			next -= 3;

			applyPattern(row, length, next);
		}
		else
		{
			applyPattern(row, length, next / 2 );
		}

		panel.recycleParticles(row);
	}

	private void shiftRow()
	{
		// copy active row to temp array
		int[] ids = activeRow.getValues();
		
		int length = activeRow.size();
		
		if(length < 4)
		{
			System.arraycopy(ids, 0, tempIds, 0, length );
			
			fillRow(length, 1);
			length++;
		}
		else
		{
			// cut out 2 items 1 position down
			System.arraycopy(ids, 2, tempIds, 0, length - 2 );
			
			int index = length - 2;
			for(int i = 0; i < 2; i++)
			{
				insertAt(tempIds, index, ids[i]);
				
				index++;
			}
			fillRow(length, 1);
			length++;

		}

		// add fruit
		CacheableQueue row = buildRow(length, tempIds);

		// randomize it
		randomizeRow(row);

		// enqueue next row
		panel.recycleParticles(row);
	}


	@Override
	public final void onTouchEvent(
			float forceX,
			float forceY,
			int pressure)
	{
		super.onTouchEvent(forceX, forceY, pressure);

		// mark row for refresh
		if(pressure == 1 || pressure == 3)
		{
			needsRefresh = true;
		}
	}


	@Override
	public final void onCombo(int count, float x, float y)
	{

	}


	@Override
	public void draw(
			GlRenderer renderer)
	{
		gauge.draw(renderer);
		effects.draw(renderer);
		
		// draw level info no matter what
		stage.draw(renderer);
		
		GL10 gl = renderer.gl;
		gl.glPushMatrix();
		gl.glTranslatef(offsetX, offsetY, 0);

		// draw adjusted bounds
		gl.glEnable (GL10.GL_SCISSOR_TEST);
		// The scissor test clips the rows while they scroll, so a row outside the panel is not
		// drawn; it is disabled again before the panel frame is drawn.
		gl.glScissor(scissorX, scissorY, scissorWidth, scissorHeight);
	

		stripe.draw(renderer);

		// draw current rows
		switch(phase)
		{
		case 6:
		case 7:
			nextRow.drawOverlay(renderer);
			activeRow.drawOverlay(renderer);
			break;
		default:
			activeRow.draw(renderer);
		}
		
		gl.glDisable(GL10.GL_SCISSOR_TEST);
		bonusPanel.draw(renderer);
		
		gl.glPopMatrix();

		if(phase == 7)
		{
			meter.draw(renderer);
		}

		// draw layers
		fruits.draw(renderer);
		spawner.draw(renderer);
		controller.render(renderer);
		scoreBoard.draw(renderer);

		if(phase == 4 || phase == 5)
		{
			track.draw(renderer);
		}
			
	}

	// pass the hit on and add the fruit to the active row
	@Override
	public void onPress(BaseActor actor, Ball ball)
	{
		effects.spawn(actor, ball);
		spawner.spawnParticles(actor, ball);

		actor.gravity = -2.2f;
		activeRow.add(actor.type);

		if(activeRow.isFull())
		{
			// A full row gives the player 400 ms before updateRow advances the stage without
			// further input.
			idleDeadline = 400 + clock.getElapsed();
		}
	}


	public final void fillBonus(
			FrameQueue frameData)
	{
		Frame[] data = frameData.frames;
		
		// one random slot gets a random frame
		int targetIndex = random.nextInt(5);
		int score = 0;
		int remainder = 0;
		float scoreTotal = 0;

		for(int i = 0; i < 5; i++)
		{
			Frame item;

			if(i == targetIndex)
			{
				// The random slot always adds 1500 to the delay, whatever frame it picks.
				item = LevelTable.pickRandom(random.nextFloat());
				scoreTotal += 1500;
			}
			else
			{
				// aim at 45 per slot with some jitter
				int value = remainder + 45 - score + ( random.nextInt(40) - 20);

				// don't go too far out of bounds
				if(value < 20)
				{
					value = 20;
				}


				item = LevelTable.findByScore(value);

				// add to score total
				if(value > 4)
				{
					scoreTotal += 2000;
				}
				else if(value > 2)
				{
					scoreTotal += 1500;
				}
				else
				{
					scoreTotal += 1000;
				}
				score += value;

				// record difference
				remainder += 45;
			}

			data[i] = item;
		}
		
		// fixed last frame
		data[5] = LevelTable.LEVELS[4];

		// schedule time
		frameData.repeat = 0;
		frameData.elapsed = 0;
		
		// The delay is 4400 times (1.5 + the frame count + repeat), plus the per-slot totals. For
		// example, 6 frames with repeat 0 gives 4400 × 7.5 = 33000, plus scoreTotal.
		frameData.delay = 4400.0f *
				(1.5f +
					(data.length + frameData.repeat) ) + scoreTotal;
	}

	
	// replaces the active row's fruit
	public final void queueRow(
			int[] newData,
			int length,
			int pattern)
	{
		activeRow.setValues(newData, length, pattern);
		needsRefresh = true;
		
		specialCharges = 0;
		specialChance = 0;
	}

	// queue the next row and start filling the bonus meter
	public final void startSpecial(
			int[] ids,
			int length,
			int charges,
			float chance,
			int pattern)
	{
		nextRow.setValues(ids, length, pattern);
		nextRow.setPosition(
				rowX,
				rowY + rowHeight);
		nextRow.offsetY = 0;

		specialCharges = charges;
		specialChance = chance;

		meter.resetFrame();
		elapsedTime = 0;
		phase = 7;



		game.soundPlayer.playEffect(18);
	}


	@Override
	public void update(GameManager game)
	{
		switch(phase)
		{
		case 0:
			long now = clock.getElapsed();
			// An idle period starts only once the fruits and panel are empty and no idle period is
			// already pending, which pendingTime = -1 marks.
			if(fruits.getVisibleCount() == 0 &&
					panel.activeCount() == 0 &&
					pendingTime == -1)
			{
				pendingTime = now;
				refillTime = 400 + now;
			}

			if(now > refillTime)
			{
				// Long.MAX_VALUE stops the refill from running again until a new idle period sets
				// refillTime.
				refillTime = Long.MAX_VALUE;
				pendingTime = -1;
				
				
				{
					int stageIndex = stage.pickLevelValue();
					
					if(stageIndex != launchLevel)
					{
						launchLevel = stageIndex;
						setOrigin(launchLevel);
					}
				}


				// refill the active row with a fixed pattern
				if(stage.getFrameIndex() == 5 && activeRow.count < 6)
				{
					int[] ids = activeRow.getValues();
					int length = activeRow.size();

					// copy active row to temp array
					System.arraycopy(ids, 0, tempIds, 0, length);

					// add fruit
					CacheableQueue row = buildRow(length, tempIds);

					// fill blocks with a fixed pattern
					fillFixedRow(row);

					// enqueue next row
					panel.recycleParticles(row);
				}
				else if(specialCharges > 0 && random.nextFloat() < specialChance)
				{
					// randomly generate special series
					int length = random.nextInt(3) + 2;
					for(int i = 0; i < length; i++)
					{
						tempIds[i] = panel.randomValue();
					}

					CacheableQueue row = buildRow(length, tempIds);

					// randomize blocks with a good pattern
					randomizeRow(row);

					panel.recycleParticles(row);

					specialCharges--;
				}
				else
				{
					switch(launchLevel)
					{
					case 0:
						extendRow();
						break;
					case 1:
						extendRow();
						break;
					case 2:
						extendRow();
						break;
					case 3:
					{
						// copy active row to temp array
						int[] ids = activeRow.getValues();
						int length = activeRow.size();

						int newSize;

						// copy active row to temp array
						System.arraycopy(ids, 0, tempIds, 0, length);

						if(length < 4)
						{
							if( random.nextFloat() < 0.8f )
							{
								fillRow(length, 1);
								newSize = length + 1;
							}
							else
							{
								// fill 2 blocks instead of 1
								fillRow(length, 2);
								newSize = length + 2;
							}
						}
						else
						{
							fillRow(length, 1);
							newSize = length + 1;
						}

						// add fruit
						CacheableQueue row = buildRow(newSize, tempIds);

						// fill blocks with a fixed pattern
						fillFixedRow(row);

						// enqueue next row
						panel.recycleParticles(row);
						break;
					}
					case 4:
					{
						// copy active row to temp array
						int[] ids = activeRow.getValues();
						int length = activeRow.size();

						if(length < 3)
						{
							System.arraycopy(ids, 0, tempIds, 0, length);

						}
						else if( length< 5)
						{
							// remove first column to make room for new slot
							System.arraycopy(ids, 1, tempIds, 0, length - 1);
							
							// reinsert first column at a random position
							insertAt(tempIds, length - 1, ids[0]);
						}
						else
						{
							System.arraycopy(ids, 0, tempIds, 0, length);
						}
						
						fillRow(length, 1);
						length++;

						// add fruit
						CacheableQueue row = buildRow(length, tempIds);

						// fill blocks with a fixed pattern
						fillFixedRow(row);

						// enqueue next row
						panel.recycleParticles(row);
					}
					break;

					case 5:
					{
						// copy active row to temp array
						int[] ids = activeRow.getValues();
						int length = activeRow.size();

						int newSize;
						if(length > 3)
						{

							// cut out 2 items 1 position down
							System.arraycopy(ids, 2, tempIds, 0, length - 2 );
							
							int index = length - 2;
							for(int i = 0; i < 2; i++)
							{
								insertAt(tempIds, index, ids[i]);

								index++;
							}
							fillRow(length, 1);
							newSize = length + 1;
						}
						else
						{
							// copy active row to temp array
							System.arraycopy(ids, 0, tempIds, 0, length);

							if( random.nextFloat() < 0.5f )
							{
								fillRow(length, 1);
								newSize = length + 1;
							}
							else
							{
								fillRow(length, 2);
								newSize = length + 2;
							}
						}

						// add fruit
						CacheableQueue row = buildRow(newSize, tempIds);

						// fill blocks with a fixed pattern
						fillFixedRow(row);

						// enqueue next row
						panel.recycleParticles(row);
					}
					break;
					case 6:
					{
						int[] ids = activeRow.getValues();
						int length = activeRow.size();

						int newSize;
						if(length >= 4)
						{


							int index = length - 2;
							System.arraycopy(ids, 2, tempIds, 0, length - 2 );

							for(int i = 0; i < 2; i++)
							{
								insertAt(tempIds, index, ids[i]);

								index++;
							}


							fillRow(length, 1);
							newSize = length + 1;
						}
						else
						{
							// copy active row to temp array
							System.arraycopy(ids, 0, tempIds, 0, length);

							fillRow(length, 1);
							newSize = length + 1;
						}

						// add fruit
						CacheableQueue row = buildRow(newSize, tempIds);

						// randomize blocks
						randomizeRow(row);

						// enqueue next row
						panel.recycleParticles(row);
					}
					break;
					case 7:
						shiftRow();
						break;
					case 8:
						shiftRow();
						break;
					case 9:
					{
						// copy active row to temp array
						int[] ids = activeRow.getValues();
						int length = activeRow.size();

						int newSize;
						if(length < 3)
						{
							System.arraycopy(ids, 0, tempIds, 0, length);

							if( random.nextFloat() < 0.5f)
							{
								fillRow(length, 2);
								newSize = length + 2;
							}
							else
							{
								fillRow(length, 1);
								newSize = length + 1;
							}
						}
						else if( length  >= 5)
						{
							int index = length - 2;
							System.arraycopy(ids, 2, tempIds, 0, length - 2 );

							for(int i = 0; i < 2; i++)
							{
								insertAt(tempIds, index, ids[i]);

								index++;
							}


							fillRow(length, 1);
							newSize = length + 1;
						}
						else
						{
							// copy active row to temp array
							System.arraycopy(ids, 0, tempIds, 0, length);

							fillRow(length, 1);
							newSize = length + 1;
						}

						// add fruit
						CacheableQueue row = buildRow(newSize, tempIds);

						// randomize blocks
						randomizeRow(row);

						// enqueue next row
						panel.recycleParticles(row);
					}
					break;
					}
				}
				
				
				needsRefresh = true;
			}



			// update panels and effects
			updateLayers(game);
			stage.tryFinish(this);
			updateRow();

			break;
		case 7:
		{
			updateLayers(game);
			boolean rest = slideRow(game);

			// fill bonus meter by emulating what FrameAnimation() does,
			// except it only allows frames to increase
			boolean idle = false;
			float advance = meter.frameProgress +
					game.getFraction() * meter.frameSpeed;
			// animation finished?
			if( advance > meter.frameCount)
			{
				meter.scale = meter.scales[ meter.scales.length - 1];
				elapsedTime += game.getFraction();

				// The last row swap waits more than 40 time units after the meter fills up.
				idle = elapsedTime > 40;
			}
			else
			{
				// increase valid index
				meter.frameProgress = advance;
				// advance - 1 is cast to int, so it stays within the frame array only while
				// advance is between 1 and frameCount.
				meter.scale = meter.scales[(int) (advance - 1) ];
			}

			// wait for current row to exit
			if(rest && idle)
			{
				swapRows();

				// restart the idle timer
				pendingTime = clock.getElapsed();
				// refillTime = 0 makes the next phase-0 frame refill at once, because any current
				// time is greater than 0.
				refillTime = 0;
				
				stage.clearGauge();
				
				// back to start
				phase = 0;
			}
		}
		break;

		case 4:
			controller.update(game);
			effects.update(game);
			fruits.update(game);
			spawner.update(game);
			scoreBoard.updateScroll(game);

			advanceTrack(game, 140);
			break;
		case 6:
			updateLayers(game);
			if(slideRow(game))
			{
				swapRows();
				phase = 0;
			}

			break;
		}
	}

	public final void queueBonusRow(
			int[] newLayer,
			int length,
			int pattern)
	{
		// queue the next row below the active one
		nextRow.setValues(newLayer, length, pattern);
		nextRow.setPosition(
				rowX,
				rowY + rowHeight);
		nextRow.offsetY = 0;

		// begin scrolling
		phase = 6;
	}


	/**
	 * Called at top level to reset all sprites, particle each new run
	 */
	@Override
	public void restart()
	{
		super.restart();

		refillTime = 0;
		pendingTime = -1;
		
		stage.restart();
		stage.begin(this);
		launchLevel = 0;
		setOrigin(0);
		


		// reset idle deadline
		idleDeadline = 0;

		if( DisplayState.isSurfaceResized() )
		{

			// fit clip size to current display viewport element by element
			float scaleXRcp = (float) DisplayState.surfaceWidth / (float)DisplayState.worldWidth;
			float scaleYRcp = (float) DisplayState.surfaceHeight / (float)DisplayState.worldHeight;
			// cache clipping dimensions
			scissorX = (int) Math.round(
					bounds[0] * scaleXRcp );
			
			scissorY = (int) Math.round(
					bounds[1] * scaleYRcp );
			
			scissorWidth = (int) Math.round(
					scaleXRcp * bounds[2] );
			
			scissorHeight = (int) Math.round(
					bounds[3] * scaleYRcp );

		}

		meter.resetFrame();
	}


	/**
	 * Switches to the ending phase and plays its sound
	 */
	public final void startFall ()
	{
		phase = 4;
		game.soundPlayer.playEffect(16);
	}


	@Override
	public final void onExit()
	{
		super.onExit();
		
		effects.releaseAll();
		spawner.recycle();
	}
	
	protected void updateRow()
	{
		// active column/row dirty flag?
		if(needsRefresh)
		{
			if(activeRow.isFull() )
			{
				stage.advance(this);
			}
			else
			{
				activeRow.settle();
			}
			needsRefresh = false;
		}
		else if(clock.getElapsed() > idleDeadline)
		{
			// make sure conveyor is full
			if( activeRow.isFull() )
			{
				stage.advance(this);
				
				// wait until next touch
				idleDeadline = Long.MAX_VALUE;
			}
			
		}
	}
	
	public final int getStageIndex()
	{
		return stage.getStep();
	}

	protected final boolean isRowFull()
	{
		return activeRow.isFull();
	}
}
