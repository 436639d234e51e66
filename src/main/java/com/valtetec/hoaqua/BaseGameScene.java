/*
 * Holds the state and logic shared by play scenes. It takes the gauge, effects, fruit, particle,
 * blade controller, launcher panel and HUD objects from the GameManager and draws them in a fixed
 * order. It keeps the score and answers their press and combo callbacks through BallListener and
 * Listener. Subclasses drive the per-frame work: updateStage raises the launcher speed as clock
 * time passes, and advanceTrack plays the end animation and posts a message once it has held long
 * enough. Both restart and unfreeze register this scene again as listener on the controller and
 * fruit manager, and clear the corner-touch gesture.
 */
package com.valtetec.hoaqua;

import com.lanvovan.GameScene;
import com.lanvovan.graphics.Timer;
import com.lanvovan.render.FrameAnimation;
import com.lanvovan.render.GlRenderer;
import com.valtetec.hoaqua.actor.BaseActor;
import com.valtetec.hoaqua.actor.FruitPhysics;
import com.valtetec.hoaqua.sprites.Ball;
import com.valtetec.hoaqua.sprites.BallListener;
import com.valtetec.hoaqua.sprites.FruitManager;
import com.valtetec.hoaqua.sprites.GaugePanel;
import com.valtetec.hoaqua.sprites.HudOverlay;
import com.valtetec.hoaqua.sprites.Listener;
import com.valtetec.hoaqua.sprites.ParticleManager;
import com.valtetec.hoaqua.sprites.ParticlePool;
import com.valtetec.hoaqua.sprites.ProjectileLayer;

import java.util.Random;

public abstract class BaseGameScene extends GameScene implements BallListener, Listener {
    protected GaugePanel gauge = null;
    protected ParticlePool effects = null;
    protected FruitManager fruits = null;
    protected ParticleManager spawner = null;
    protected ProjectileLayer controller = null;
    protected FruitPhysics panel = null;
    protected HudOverlay scoreBoard = null;
    
    protected int score = 0;
    protected int targetScore = 0;
    protected int phase = 0;
    
    protected Random random = new Random();

    protected Timer clock = null;
    protected FrameAnimation track = null;
    private int gestureState;
    
    /**
     * Thresholds on accumulated, the time advanceTrack has spent past the track's last frame: at
     * 70 the end message is posted regardless, and from 50 it is posted only when no fruit is
     * visible.
     */
    protected float warnLevelHigh = 70;
    protected float warnLevelLow = 50;
    protected float accumulated = 0;
    /**
     * Corner bounds for the gesture: a touch counts only when both coordinates lie within 50 units
     * of the negative x and y edges of a world centred on zero.
     */
    private float leftLimit = -PlayConstants.worldWidth / 2.0f + 50;
    private float topLimit = -PlayConstants.worldHeight / 2.0f + 50;

    /**
     * Parallel arrays read by updateStage: once elapsed clock time passes stageTimes[k], the
     * launcher gravity becomes stageSpeeds[k], so both arrays must keep the same length.
     */
    protected static long[] stageTimes = {37500, 75000,150000,225000,300000,375000,450000};
    protected static float[] stageSpeeds = {-0.9f, -1.0f,-1.1f,-1.2f,-1.3f,-1.4f,-1.5f};
    /**
     * Elapsed time that must be exceeded before updateStage scans again; it is 0 after restart, so
     * the first call already scans.
     */
    protected long nextStageTime = 0;

    public BaseGameScene(GameManager gameManager, int n) {
        super(gameManager, n);
        this.gauge = gameManager.gauge;
        this.effects = gameManager.particlePool;
        this.fruits = gameManager.fruits;
        this.spawner = gameManager.particles;
        this.controller = gameManager.blade;
        this.scoreBoard = gameManager.hud;
        this.panel = gameManager.launcher;
        this.score = 0;
        this.accumulated = 0;
        // End animation stepped by advanceTrack; restart and subclasses reset its frame before the
        // end sequence.
        this.track = new FrameAnimation(gameManager.gameData.getRegion(163), PlayConstants.SCALE_CURVE, 1.0f);
        this.clock = new Timer(gameManager);
    }

    /**
     * Sets both launcher bounds and gravity from f; the y bounds are offsets from half the world
     * height, and the last argument is a quarter of the world width.
     */
    protected void drawPanel(float f) {
        float screenCenterY = PlayConstants.worldHeight / 2;
        this.panel.configureBounds(f, screenCenterY - 150.0f, screenCenterY - 20, 300.0f, PlayConstants.worldWidth*0.25f);
        this.panel.setGravity(f);
    }

    // Hidden gesture: press and hold in the top-left corner, then release there.
    @Override
    public void onTouchEvent(float touchX, float touchY, int action) {
        // Once the gesture has fired, further touches are ignored until restart or unfreeze
        // clears the state.
        if (this.gestureState > 10) return;
        // gestureState counts in tens for a press inside the corner and in ones for a release
        // there, so one press followed by one release gives 11 and posts message 8 below. A move
        // outside the corner after a press sets it back to 0, and action codes 1 and 3 are handled
        // alike.
        switch (action) {
            case 0: {
                if (touchX < this.leftLimit && touchY < this.topLimit) {
                    this.gestureState += 10;
                }
                break;
            }
            case 1:
            case 3: {
                if (this.gestureState > 9 && touchX < this.leftLimit && touchY < this.topLimit) {
                    ++this.gestureState;
                }
                break;
            }
            case 2: {
                if (this.gestureState > 9 && (touchX > this.leftLimit || touchY > this.topLimit)) {
                    this.gestureState = 0;
                }
                break;
            }

        }
        if (gestureState > 10) {
            this.game.postMessage(8);
        }
    }


    @Override
    public void onCombo(int count, float x, float y) {
        // Runs of 4 and up score 10 with the larger mark, a run of 3 scores 5, and shorter runs
        // score nothing.
        if (count > 3) {
            this.spawner.addMark(x, y, 153, 30);
            addScore(10);
        } else if (count > 2) {
            this.spawner.addMark(x, y, 120, 24);
            addScore(5);
        }
    }

    @Override
    public void draw(GlRenderer glRenderer) {
        this.gauge.draw(glRenderer);
        this.effects.draw(glRenderer);
        this.fruits.draw(glRenderer);
        this.spawner.draw(glRenderer);
        this.controller.render(glRenderer);
        this.scoreBoard.draw(glRenderer);
    }

    @Override
    public void onPress(BaseActor baseActor, Ball ball) {
        // Adds the actor's model points, shows the new total, spawns effects and particles for the
        // actor and ball, then sets the actor's gravity to -2.2.
        this.addScore(baseActor.model.points);
        this.scoreBoard.setScore(this.score);
        this.effects.spawn(baseActor, ball);
        this.spawner.spawnParticles(baseActor, ball);
        baseActor.gravity = -2.2f;
    }

    protected final void advanceTrack(GameManager gameManager, int i) {
        // Candidate frame position is the current progress plus this frame's time fraction times
        // the track speed. Past frameCount the track stops and accumulated grows instead: message
        // i is posted once accumulated reaches 50 with no fruit visible, or at 70 regardless.
        float f4 = this.track.frameProgress + gameManager.getFraction() * this.track.frameSpeed;
        if (f4 > this.track.frameCount) {
            if (accumulated >= warnLevelHigh) {
                this.phase = 5;
                this.game.postMessage(i);
            } else if (accumulated >= warnLevelLow) {
                if (this.fruits.getVisibleCount() == 0) {
                    this.phase = 5;
                    this.game.postMessage(i);
                }
            }
            accumulated += gameManager.getFraction();
        } else {
            this.track.frameProgress = f4;
            // The scale index is the frame position minus one, truncated, so progress 3.7 reads
            // scales[2]; scales therefore needs at least frameCount entries.
            this.track.scale = this.track.scales[(int) (f4 - 1.0f)];
        }
    }

    @Override
    public final boolean isHeld(BaseActor baseActor) {
        // No actor is ever reported as held in these scenes.
        return false;
    }

    protected final void addScore(int inc) {
        // Every score change also resets the HUD scroll; callers set the displayed value
        // separately.
        this.score += inc;
        this.scoreBoard.resetScroll();
    }

    @Override
    public final void unfreeze() {
        super.unfreeze();
        // Registers this scene again on the controller and fruit manager, and reopens the corner
        // gesture.
        this.controller.setListener(this);
        this.fruits.setListener(this);
        this.gestureState = 0;
    }

    public final void setTargetScore(int n) {
        this.targetScore = n;
    }

    @Override
    public void restart() {
        // Clears the spawn flags a bomb may have set and registers the listeners again. It then
        // resets the launcher to gravity -0.8, the score to 0 with targetScore shown as best, and
        // stage timing to the first threshold.
        this.gestureState = 0;
        this.controller.paused = false;
        this.controller.spawnBlocked = false;
        this.fruits.setListener(this);
        this.controller.setListener(this);
        this.reset();
        this.track.resetFrame();
        float screenCenterY = PlayConstants.worldHeight / 2;
        this.panel.configureBounds(-0.8f, screenCenterY - 150.0f, screenCenterY - 20, 300.0f, 0.25f*PlayConstants.worldWidth);
        this.panel.setGravity(-0.8f);
        this.panel.maxY = screenCenterY;
        this.panel.deactivateAll();
        this.score = 0;
        this.scoreBoard.setScore(this.score);
        this.scoreBoard.setBest(this.targetScore);
        this.accumulated = 0;
        this.phase = 0;
        this.clock.restart();
        this.drawPanel(-0.8f);
        this.nextStageTime = 0;
    }

    @Override
    public void onExit() {
        // Clearing accumulated makes the next end sequence wait from zero again.
        this.accumulated = 0;
        this.fruits.clear();
    }

    public final int getTargetScore() {
        return this.targetScore;
    }

    public final int getScore() {
        return this.score;
    }

    // Applies the speed of the last stage whose time has passed and remembers the next threshold.
    protected final void updateStage() {
        // Scans from the last stage down, so the first match is the latest stage passed. For
        // example, elapsed 80000 matches index 1 (75000), sets speed -1.0 and waits for 150000. Up
        // to 37500 nothing matches and nextStageTime stays 0, so the scan repeats on each call.
        long l = this.clock.getElapsed();
        if (l > this.nextStageTime) {
            int n2 = BaseGameScene.stageTimes.length - 1;
            for (int n3 = n2; n3 >= 0; --n3) {
                if (l > BaseGameScene.stageTimes[n3]) {
                    this.drawPanel(BaseGameScene.stageSpeeds[n3]);
                    if (n3 == n2) {
                        // No threshold follows the last stage, so Long.MAX_VALUE stops any further
                        // scans.
                        this.nextStageTime = 0x7FFFFFFFFFFFFFFFL;
                        break;
                    }
                    this.nextStageTime = BaseGameScene.stageTimes[n3 + 1];
                    break;
                }
            }
        }
    }
}
