/*
 * Runs a timed round on top of the base scene. The constructor and restart both start a clock
 * label at 100 seconds. In phase 0, update steps the controller, effects, panel, fruits, spawner
 * and scroll on each frame, and mirrors the clock's remaining time into the label. Every 40 units
 * of accumulated frame fraction it also asks the panel for a random emission. When the shown
 * seconds reach zero it enters phase 4, which keeps the world moving without the panel and
 * advances the track with 131 instead.
 */
package com.valtetec.hoaqua;

import com.lanvovan.render.GlRenderer;
import com.lanvovan.render.grid.ClockDisplay;
import com.valtetec.hoaqua.actor.BaseActor;

public final class CountdownScreen extends BaseGameScene {
    private ClockDisplay timerLabel;
    private int secondsLeft;
    protected float spawnTimer;

    public CountdownScreen(final GameManager game) {
        super(game, 82);
        this.timerLabel = null;
        this.secondsLeft = 0;
        this.spawnTimer = 0.0f;
        this.timerLabel = new ClockDisplay(this.game.gameData.getRegion(138));
        this.timerLabel.resetColon();
        this.timerLabel.setPosition(PlayConstants.worldWidth / 2 - 5, PlayConstants.worldHeight / 2 - 10);
        this.timerLabel.setAnchor(-1.0f, -1.0f);
        // Matches the 100 used by restart, so the label reads the same before and after a restart.
        this.secondsLeft = 100;
        this.timerLabel.setSeconds(this.secondsLeft);
    }

    @Override
    public final void draw(final GlRenderer gl) {
        super.draw(gl);
        // The label is drawn after the base scene, so it sits over it.
        this.timerLabel.draw(gl);
        if (this.phase == 4 || this.phase == 5) {
            this.track.draw(gl);
        }
    }

    @Override
    public final void onRemove(final BaseActor actor) {
    }

    @Override
    public final void update(final GameManager game) {
        this.updateStage();
        // Runs in every phase, after updateStage, so the best score follows any score above
        // targetScore.
        if (this.score > this.targetScore) {
            this.scoreBoard.setBest(this.score);
        }
        switch (this.phase) {
            case 0: {
                this.scoreBoard.setScore(this.score);
                this.controller.update(game);
                this.effects.update(game);
                this.panel.update(game);
                this.fruits.update(game);
                this.spawner.update(game);
                this.scoreBoard.updateScroll(game);
                final long env = this.clock.getRemaining();
                // Remaining time is rounded up to whole seconds: 1500 gives 2 and 1 gives 1. Zero
                // or a negative value leaves 0, so the label shows 0 only once no time remains.
                int secondsLeft = 0;
                if (env > 0L) {
                    secondsLeft = (int) Math.ceil(env / 1000.0f);
                }
                this.timerLabel.setSeconds(secondsLeft);
                this.spawnTimer += game.getFraction();
                // Subtracting 40 instead of zeroing keeps the overshoot: a total of 41.5 leaves
                // 1.5 toward the next emission.
                if (this.spawnTimer > 40.0f) {
                    this.spawnTimer -= 40.0f;
                    // count (4 to 6) is only used by the mixed emission; waves get 1 to 4 and
                    // flows get 1 to 2.
                    final int count = this.random.nextInt(3) + 4;
                    final int roll = this.random.nextInt(3);
                    switch (roll) {
                        case 0: {
                            this.panel.emitMixed(count);
                            break;
                        }
                        case 1: {
                            this.panel.emitWave(this.random.nextInt(4) + 1);
                            break;
                        }
                        case 2: {
                            this.panel.emitFlow(this.random.nextInt(2) + 1);
                            break;
                        }
                    }
                }
                // Phase 4 stops the clock-driven spawning; draw shows the track only in phases
                // 4 and 5.
                if (secondsLeft <= 0) {
                    // The track frame is reset before phase 4 so advanceTrack begins from a reset
                    // frame. Pausing the controller and playing effect 16 happen once, on the
                    // frame the count reaches zero, because phase 0 is then left.
                    this.track.resetFrame();
                    this.phase = 4;
                    this.controller.paused = true;
                    this.game.soundPlayer.playEffect(16);
                    break;
                }
                break;
            }
            case 4: {
                this.scoreBoard.setScore(this.score);
                this.controller.update(game);
                this.effects.update(game);
                this.fruits.update(game);
                this.spawner.update(game);
                this.scoreBoard.updateScroll(game);
                this.advanceTrack(game, 131);
                break;
            }
        }
    }

    @Override
    public final void restart() {
        super.restart();
        int secondsLeft2 = 100;
        this.secondsLeft = secondsLeft2;
        final int secondsLeft = secondsLeft2;
        // Clock and label are both set to 100 here, and one wave is emitted at once rather than
        // after the first 40-unit interval.
        this.track.resetFrame();
        this.timerLabel.setSeconds(secondsLeft);
        this.clock.setDuration(secondsLeft);
        this.panel.emitWave(1);
    }

    @Override
    public final void onExit() {
        // After the base exit, pooled effects are released and the spawner is recycled.
        super.onExit();
        this.effects.releaseAll();
        this.spawner.recycle();
    }
}
