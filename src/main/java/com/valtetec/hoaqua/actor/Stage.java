/*
 * Runs the wave progression and its HUD: a gauge filled by a timer, a head icon, a step counter
 * and a selector marking the current frame. begin loads the first wave and queues its first frame.
 * Each advance queues the next frame of the wave or, after the sixth, moves to the next step and
 * starts a special row. tryFinish triggers the scene's fall once the timer passes the gauge limit.
 * loadFrames fills the shared FrameQueue from waveTable until the table runs out; after that the
 * scene supplies bonus frames.
 */
package com.valtetec.hoaqua.actor;

import com.lanvovan.graphics.TextureRegion;
import com.lanvovan.graphics.Timer;
import com.lanvovan.render.GlRenderer;
import com.lanvovan.render.Node2D;
import com.lanvovan.render.SelectorSprite;
import com.lanvovan.render.TexturedSprite;
import com.lanvovan.render.grid.DigitCounter;
import com.valtetec.hoaqua.Frame;
import com.valtetec.hoaqua.FruitScene;
import com.valtetec.hoaqua.FruitSheet;
import com.valtetec.hoaqua.GameManager;
import com.valtetec.hoaqua.LevelTable;

import javax.microedition.khronos.opengles.GL10;

public final class Stage extends Node2D {
	/**
	 * Step values at which pickLevelValue moves on to the next LEVEL_VALUES entry; thresholdIndex
	 * only rises until restart.
	 */
	protected static final int[] THRESHOLDS = {
			1, 2, 3, 4, 5, 6, 7, 8, 9
	};
	protected static final int[] LEVEL_VALUES = {
		0, 1, 2, 3, 4, 5, 6, 7, 8, 9
	};
	protected int thresholdIndex;
	private int step;
	private int[][] waveTable = {
			{ 11, 11, 2, 2, 11, 11 },
			{ 12, 111, 3, 3, 22, 112 },
			{ 22, 12,111, 112, 22, 111 },
			{ 3, 11, 12, 112,111, 22 },
			{ 112, 112,22, 111, 112, 4 },
			{ 4, 22, 111, 23, 111, 22 },
			{ 12, 13, 111, 23, 1111, 22 },
			{ 112, 112, 23, 1111, 22, 111 },
			{ 111, 1111, 122, 23, 22, 122 },
			{ 22, 23, 122, 1111, 1111, 23 }
	};
	/**
	 * Per-step gauge limit in the timer's units; the constructor's 60000 is replaced by delays[0]
	 * in begin.
	 */
	private float[] delays = {
			45000.0F, 45000.0F, 45000.0F, 45000.0F, 45000.0F, 
			45000.0F, 45000.0F, 45000.0F, 45000.0F, 45000.0F
	};
	private FrameQueue sequence = new FrameQueue(this);
	private int[] buffer;
	private GaugeSprite gauge;
	private Timer progress;
	private TexturedSprite headSprite;
	private DigitCounter counterSprite;
	SelectorSprite hud;
	
	public Stage(GameManager paramGameManager) {
		this.thresholdIndex = 0;
		FruitSheet localFruitSheet = paramGameManager.gameData;
		this.buffer = new int[5];
		GaugeSprite localGaugeSprite = new GaugeSprite(localFruitSheet);
		this.gauge = localGaugeSprite;
		localGaugeSprite.setLimit(60000.0F);
		// Positions are relative. The head sits 4 units right of the gauge at height f3, and the
		// counter starts at the head's right edge. The selector sits 3 units left of the head,
		// lower by 4 plus half the digit region's width.
		this.gauge.setPosition(this.gauge.getWidth() / 2.0F, 0.0F);
		this.progress = new Timer(paramGameManager);
		float f1 = 4.0F + this.gauge.getWidth();
	    TextureRegion localTextureRegion = localFruitSheet.getRegion(149);
	    float f3 = -(localTextureRegion.width / 2.0F) - 6.0F;
		this.headSprite = new TexturedSprite(localTextureRegion);
		this.headSprite.setOffset(0.0F, -0.5F);
		this.headSprite.setPosition(f1, f3);
		localTextureRegion = localFruitSheet.getRegion(156);
		this.counterSprite = new DigitCounter(localTextureRegion, -2.0F, 8);
		this.counterSprite.prefixGlyph = 10;
		this.counterSprite.setAnchor(0.0F, -0.5F);
		this.counterSprite.setPosition(this.headSprite.x + this.headSprite.getWidth(), f3);
		float f4 = localTextureRegion.width;
		float f5;
		localTextureRegion = localFruitSheet.getRegion(144);
		f5 = f3 - (4.0F + f4 / 2.0F);
		hud = new SelectorSprite(localTextureRegion);
		hud.setAnchor(0.0F, -1.0F);
		hud.setPosition(f1 - 3.0F, f5);
	}
	
	private void loadFrames(FruitScene paramFruitScene, int index) {
		int count = 0;
		// Only the first five ids of the row are read, and slot 5 is always LEVELS[4]. delays is
		// indexed by step, which equals index for both callers.
		if (index < this.waveTable.length) {
			int[] arrayOfInt = this.waveTable[index];
			Frame[] arrayOfFrame = this.sequence.frames;
			int max = 5;
			for (count = 0; count < max; count++) {
				arrayOfFrame[count] = LevelTable.findById(arrayOfInt[count]);
			}
			arrayOfFrame[5] = LevelTable.LEVELS[4];
			this.sequence.delay = this.delays[this.step];
			this.sequence.repeat = 0;
		}else {
			// Past the last row, the scene fills the queue instead.
			paramFruitScene.fillBonus(this.sequence);
		}
		this.sequence.rewind();
	}

	public final void draw(GlRenderer paramGlRenderer) {
		GL10 localGL10 = paramGlRenderer.gl;
		localGL10.glPushMatrix();
		localGL10.glTranslatef(x, y, 0.0F);
		this.gauge.draw(paramGlRenderer);
		this.headSprite.draw(paramGlRenderer);
		this.hud.draw(paramGlRenderer);
		this.counterSprite.draw(paramGlRenderer);
		localGL10.glPopMatrix();
	}
	
	/**
	 * Does not reset thresholdIndex or the counter; restart does that. fillDigits writes the frame
	 * id's digits into the five-slot buffer, and its return value goes to the scene with the
	 * buffer.
	 */
	public final void begin(FruitScene paramFruitScene) {
		Frame localFrame = null;
		int[] arrayOfInt02;
		this.hud.setSelected(0);
		this.gauge.setLimit(this.delays[0]);
		this.gauge.advance(0.0F);
		Timer localTimer = this.progress;
		localTimer.restart();
		this.step = 0;
		loadFrames(paramFruitScene, 0);
		localFrame = this.sequence.current();
		int[] arrayOfInt01 = this.buffer;
		int i = LevelTable.fillDigits(arrayOfInt01, localFrame.id);
		arrayOfInt02 = this.buffer;
		paramFruitScene.queueRow(arrayOfInt02, i, localFrame.id);
	}
	
	public final void advance(FruitScene paramFruitScene) {
		Frame localFrame = null;
		int i;
		int[] arrayOfInt01;
		// Frames 0 to 5 are queued one by one. After the last one, step grows and the counter
		// shows step + 1, so the second wave shows 2.
		if (this.sequence.hasNext()) {
			localFrame = this.sequence.next();
			this.hud.setSelected(this.sequence.cursor);
			arrayOfInt01 = this.buffer;
			i = LevelTable.fillDigits(arrayOfInt01, localFrame.id);
			int[] arrayOfInt02 = this.buffer;
			paramFruitScene.queueBonusRow(arrayOfInt02, i, localFrame.id);
		}else {
			this.step++;
			loadFrames(paramFruitScene, this.step);
			this.hud.setSelected(0);
			this.counterSprite.setValue(1 + this.step);
			this.gauge.setLimit(this.sequence.delay);
			this.gauge.advance(0.0F);
			Timer localTimer = this.progress;
			localTimer.restart();
			localFrame = this.sequence.current();
			arrayOfInt01 = this.buffer;
			i = LevelTable.fillDigits(arrayOfInt01, localFrame.id);
			paramFruitScene.startSpecial(this.buffer, i, this.sequence.repeat, this.sequence.elapsed, localFrame.id);
		}
	}

	public final int getStep() {
	      return this.step;
	}
	
	/**
	 * Once elapsed passes the gauge limit, startFall is called on every later call, not only the
	 * first.
	 */
	public final void tryFinish(FruitScene paramFruitScene) {
		float f1 = this.progress.getElapsed();
		if (this.gauge.advance(f1))
			paramFruitScene.startFall();
	}

	public final int getFrameIndex() {
		return this.sequence.cursor;
	}
	
	// Moves thresholdIndex past every threshold the current step has reached.
	public final int pickLevelValue() {
		int i = 0;
		int j = 0;
		int k = 0;
		// With thresholdIndex 0 and step 3, the scan stops at THRESHOLDS[3] = 4, so thresholdIndex
		// becomes 3 and 3 is returned. Step 0 returns 0, and any step from 9 returns the last
		// value, 9.
		if (this.thresholdIndex < THRESHOLDS.length) {
			j = this.step;
			k = THRESHOLDS[this.thresholdIndex];
			if (j >= k) {
				i = THRESHOLDS.length;
				k = 1 + this.thresholdIndex;
				while (k < i) {
					if (j < THRESHOLDS[k]) {
						this.thresholdIndex = k;
						return LEVEL_VALUES[this.thresholdIndex];
					}
					k++;
				}
				this.thresholdIndex = THRESHOLDS.length;
				return LEVEL_VALUES[(-1 + LEVEL_VALUES.length)];
			}
			return LEVEL_VALUES[this.thresholdIndex];
		}
	
		return LEVEL_VALUES[(-1 + LEVEL_VALUES.length)];
	}


	/**
	 * Returns the HUD, counter and timer to step one without loading a wave; begin does the
	 * loading.
	 */
	public final void restart() {
		this.step = 0;
		this.sequence.rewind();
		this.hud.setSelected(0);
		this.counterSprite.setValue(1 + this.step);
		this.progress.restart();
		this.thresholdIndex = 0;
	}
	/**
	 * Empties the gauge and restarts the timer but keeps the current limit.
	 */
	public final void clearGauge() {
		this.progress.restart();
		this.gauge.advance(0.0F);
	}
}
