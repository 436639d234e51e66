/*
 * Runs the main mode as a state machine on phase. Phase 0 is normal play, 1 extends a rope after a
 * bomb is pressed, 2 fades the overlay in while the rope keeps growing, 3 empties the world and
 * fades out, and 4 plays the end track. Phase 5 follows once advanceTrack posts message 35. The
 * player starts with three lives; each non-bomb actor removed unsliced costs one, and during play
 * drops a marker sprite at its x position. Markers are pooled between activeParticles and
 * idleParticles: draw hides expired ones, update moves hidden ones back to the idle queue, and
 * both lock activeParticles while walking it.
 */
package com.valtetec.hoaqua;

import com.lanvovan.graphics.CacheableQueue;
import com.lanvovan.render.FadeQuad;
import com.lanvovan.render.GlRenderer;
import com.lanvovan.render.PlainSprite;
import com.lanvovan.render.ProgressBar;
import com.lanvovan.render.TrailRenderer;
import com.valtetec.hoaqua.actor.BaseActor;
import com.valtetec.hoaqua.sprites.Ball;
import com.valtetec.hoaqua.sprites.BallListener;
import com.valtetec.hoaqua.sprites.Listener;

import java.util.Iterator;

public final class PlayScene extends BaseGameScene implements BallListener, Listener {
    /**
     * Shows the remaining lives as filled slots through setFillCount.
     */
    private ProgressBar lifeCounter = null;
    private CacheableQueue activeParticles = null;
    private CacheableQueue idleParticles = null;
    private int lives = 3;
    private TrailRenderer rope = null;
    private int nodeCount = 10;
    private float maxSpeed = 6;
    private float ropeLength = 200.0f;
    private float damping = 0.06f;
    private float stiffness = 0.004f;
    private float segmentLength = 60.0f;
    private float[] ropeNodes = null;
    private FadeQuad progressBar = null;
    /**
     * The rope stops growing at length 12, which moves phase 1 to 2; at growRate 0.1 per time unit
     * the overlay needs about 10 units to fade in fully.
     */
    private float extendTime = 12.0f;
    private float growRate = 0.1f;
    /**
     * timer collects frame time during play, and each 40 units triggers one launcher emission.
     * fastMode covers the start of a run, when bursts go out one at a time.
     */
    protected float timer = 0;
    protected boolean fastMode = true;

    public PlayScene(GameManager gameManager) {
        super(gameManager, 81);
        this.lifeCounter = new ProgressBar(gameManager.gameData.getRegion(130));
        // Anchored at (-1, -1) and placed 5 and 10 units inside the positive x and y edges of the
        // world.
        this.lifeCounter.setAnchor(-1.0f, -1.0f);
        this.lifeCounter.setPosition(PlayConstants.worldWidth / 2 - 5, PlayConstants.worldHeight / 2 - 10);
        this.ropeNodes = TrailRenderer.newVertexArray(this.nodeCount);
        this.rope = new TrailRenderer(this.ropeNodes);
        this.rope.baseHeight = this.segmentLength;
        this.rope.slope = this.stiffness;
        this.rope.sway = this.damping;
        this.rope.segmentScale = this.ropeLength;
        this.progressBar = new FadeQuad(PlayConstants.worldWidth, PlayConstants.worldHeight);
        this.activeParticles = new CacheableQueue(10);
        this.idleParticles = new CacheableQueue(10);
        this.lives = 3;
    }

    private void recycleParticles() {
        // Locked because the same queue is walked in draw.
        synchronized (this.activeParticles) {
            // Moves every active marker to the idle queue, hidden and with no time left, so none
            // is drawn after the world is emptied.
            Iterator iterator = this.activeParticles.iterator();
            while (iterator.hasNext()) {
                PlainSprite plainSprite = (PlainSprite) iterator.next();
                plainSprite.visible = false;
                this.idleParticles.add(plainSprite);
                iterator.remove();
                plainSprite.timeLeft = 0.0f;
            }
        }
    }

    @Override
    public final void draw(GlRenderer glRenderer) {
        super.draw(glRenderer);
        this.lifeCounter.draw(glRenderer);
        synchronized (this.activeParticles) {
            int n = this.activeParticles.size();
            for (int i = 0; i < n; ++i) {
                PlainSprite plainSprite = (PlainSprite) this.activeParticles.get(i);
                plainSprite.draw(glRenderer);
                // Expired sprites are hidden here. The loop in update then moves them to the
                // idle queue.
                if (plainSprite.visible && plainSprite.finished) {
                    plainSprite.visible = false;
                }
            }
        }
        // Phase 0 adds nothing. Later phases layer the rope, then the fade quad, then the end
        // track over the scene, and phase 5 draws the same as phase 4.
        switch (this.phase) {
            case 1: {
                this.rope.draw(glRenderer);
                break;
            }
            case 2: {
                this.rope.draw(glRenderer);
                this.progressBar.draw(glRenderer);
                break;
            }
            case 3: {
                this.progressBar.draw(glRenderer);
                break;
            }
            case 5:
            case 4: {
                this.track.draw(glRenderer);
                this.progressBar.draw(glRenderer);
                break;
            }
        }
    }

    @Override
    public final void onPress(BaseActor baseActor, Ball ball) {
        // n is the write index into ropeNodes; putVertex returns the index after the vertex it
        // wrote.
        int n = 0;
        if (baseActor.isBomb()) {
            this.rope.setPosition(baseActor.getX(), baseActor.getY());
            // Freezes spawning while the bomb sequence runs; restart clears these flags.
            this.controller.paused = true;
            this.controller.spawnBlocked = true;
            float distance = 0.0f;
            // Builds nodeCount vertices at random angles in 0 to 360 and at cumulative distances.
            // Each step is up to maxSpeed (6), but with chance 0.3 at most 1.8, so the last vertex
            // lies at most 54 from the first, which is at distance 0.
            for (int i = 0; i < this.nodeCount; ++i) {
                float f = this.random.nextFloat() * 360.0f;
                float f2 = this.random.nextFloat() * this.maxSpeed;
                float f3 = this.random.nextFloat();
                if (f3 < 0.3f) {
                    f2 = this.random.nextFloat() * this.maxSpeed * 0.3f;
                }
                n = TrailRenderer.putVertex(this.ropeNodes, n, distance, f);
                distance += f2;
            }
            TrailRenderer trailRenderer = this.rope;
            trailRenderer.points = this.ropeNodes;
            trailRenderer.pointCount = n;
            // Length 0 so that phase 1 in update grows the rope from nothing.
            trailRenderer.length = 0.0f;
            this.fruits.reset();
            this.phase = 1;
            this.game.postMessage(42);
            this.game.soundPlayer.playEffect(17);
        } else {
            super.onPress(baseActor, ball);
        }
    }

    @Override
    public final void freeze() {
        super.freeze();
        this.fruits.reset();
    }

    @Override
    public final void onRemove(BaseActor baseActor) {
        // Removing a bomb only sets its state to 0 and costs no life.
        if (baseActor.isBomb()) {
            GameActivity.emptyHook();
            baseActor.state = 0;
        } else if (!baseActor.sliced) {
            this.lives--;
            if (this.phase == 0) {
                this.fruits.reset();
                this.game.soundPlayer.playEffect(15);
                float f = baseActor.getX();
                synchronized (this.activeParticles) {
                    PlainSprite plainSprite = null;
                    if (this.idleParticles.size() > 0) {
                        plainSprite = (PlainSprite) this.idleParticles.pop();
                    }
                    // A pooled sprite keeps its earlier scale and y; only a new one sets them, to
                    // 0.5 and 16 units above the negative y edge.
                    if (plainSprite == null) {
                        plainSprite = new PlainSprite(this.game.gameData);
                        plainSprite.scale = 0.5f;
                        plainSprite.y = -PlayConstants.worldHeight / 2 + 16;
                    }
                    plainSprite.x = f;
                    plainSprite.finished = false;
                    plainSprite.visible = true;
                    // The marker stays visible for 10 time units before update marks it expired.
                    plainSprite.timeLeft = 10.0f;
                    this.activeParticles.add(plainSprite);
                }
            }
            // At zero lives the count is clamped to 0, the fade quad starts transparent and phase
            // 4 begins; the loss sound plays only when this happens during play.
            if (this.lives <= 0) {
                this.progressBar.fadeAlpha = 0.0f;
                this.lives = 0;
                this.lifeCounter.setFillCount(this.lives);
                if (this.phase == 0) {
                    this.game.soundPlayer.playEffect(16);
                }
                this.phase = 4;
            } else {
                this.lifeCounter.setFillCount(this.lives);
            }
        }
    }

    @Override
    public final void update(GameManager gameManager) {
        // Stage speed and the best-score display are updated in every phase.
        this.updateStage();
        if (this.score > this.targetScore) {
            this.scoreBoard.setBest(this.score);
        }
        switch (this.phase) {
            case 0: {
                this.scoreBoard.setScore(this.score);
                this.controller.update(gameManager);
                this.effects.update(gameManager);
                this.panel.update(gameManager);
                this.fruits.update(gameManager);
                this.spawner.update(gameManager);
                this.scoreBoard.updateScroll(gameManager);
                // Subtracting 40 keeps the overshoot, so a timer of 41.5 fires once and keeps 1.5
                // toward the next emission.
                this.timer += gameManager.getFraction();
                if (this.timer > 40) {
                    this.timer -= 40;
                    int n = this.random.nextInt(3) + 4;
                    // Picks one of four patterns with equal chance: a wave of 1 to 4, a mixed
                    // group of 4 to 6, a flow of 1 or 2, or bursts.
                    switch (this.random.nextInt(4)) {
                        case 1: {
                            this.panel.emitWave(this.random.nextInt(4) + 1);
                            break;
                        }
                        case 0: {
                            this.panel.emitMixed(n);
                            break;
                        }
                        case 2: {
                            this.panel.emitFlow(this.random.nextInt(2) + 1);
                            break;
                        }
                        case 3: {
                            long l = this.clock.getElapsed();
                            // While fastMode holds, between 30000 and 60000 elapsed a single burst
                            // always goes out, and before that only when fewer than 4 fruits are
                            // visible. Past 60000 fastMode ends and this same call falls through
                            // to the rules below.
                            if (this.fastMode) {
                                if (l > 60000) {
                                    this.fastMode = false;
                                } else if (l > 30000) {
                                    this.panel.emitBurst(1);
                                } else if (this.fruits.getVisibleCount() < 4) {
                                    this.panel.emitBurst(1);
                                }
                            }
                            if (this.fastMode) break;
                            // The chance of a double burst grows with elapsed time up to 0.7: it
                            // is 0.6 at 90000, and the cap is reached at 105000.
                            float f = Math.min(0.7f, (float)l / 150000);
                            if (this.random.nextFloat() < f) {
                                this.panel.emitBurst(2);
                                if (this.fruits.getVisibleCount() >= 4) break;
                                this.panel.emitBurst(1);
                                break;
                            }
                            // Otherwise 1 or 2 bursts: at 90000 n2 is 1, giving one burst, and
                            // from 120000 n2 is 2, giving 1 or 2. fastMode only ends past 60000,
                            // so n2 is at least 1 here.
                            int n2 = Math.min(2, (int)(l / 60000));
                            this.panel.emitBurst(this.random.nextInt(n2) + 1);
                        }
                    }
                }
                synchronized (this.activeParticles) {
                    Iterator iterator = this.activeParticles.iterator();
                    while (iterator.hasNext()) {
                        PlainSprite plainSprite = (PlainSprite) iterator.next();
                        // Hidden markers return to the pool. The countdown still runs on the one
                        // just removed, and at zero a marker is flagged finished so the next draw
                        // hides it.
                        if (!plainSprite.visible) {
                            this.idleParticles.add(plainSprite);
                            iterator.remove();
                        }
                        plainSprite.timeLeft -= gameManager.getFraction();
                        if (!(plainSprite.timeLeft <= 0.0f)) continue;
                        plainSprite.finished = true;
                    }
                }
                // If lives ran out during this call's updates, the end track restarts from its
                // first frame and the controller is paused.
                if (this.lives <= 0) {
                    this.track.resetFrame();
                    this.phase = 4;
                    this.controller.paused = true;
                }
                break;
            }
            case 1: {
                // The rope grows by frame time until extendTime, then phase 2 starts the fade-in
                // from alpha 0.
                this.rope.length += gameManager.getFraction();
                if (!(this.rope.length >= this.extendTime)) break;
                this.phase = 2;
                this.progressBar.fadeAlpha = 0.0f;
                break;
            }
            case 2: {
                this.rope.length += gameManager.getFraction();
                // Fades in at growRate, taking about 10 time units from 0 to 1. At full opacity
                // the world is emptied behind the opaque quad, message 40 is posted and phase 3
                // fades back out.
                float f = this.progressBar.fadeAlpha + this.growRate * gameManager.getFraction();
                if (f >= 1.0f) {
                    this.progressBar.setAlpha(1.0f);
                    this.fruits.clear();
                    this.effects.releaseAll();
                    this.spawner.recycle();
                    this.controller.clear();
                    this.recycleParticles();
                    this.game.postMessage(40);
                    this.phase = 3;
                    break;
                }
                this.progressBar.setAlpha(f);
                break;
            }
            case 3: {
                float f = this.progressBar.fadeAlpha - this.growRate * gameManager.getFraction();
                this.progressBar.setAlpha(f);
                // The fade-out stops once alpha drops below 0.3, about 7 time units from 1, so the
                // quad is still partly visible when the end track starts.
                if (!(f < 0.3)) break;
                this.track.resetFrame();
                this.phase = 4;
                this.controller.paused = true;
                break;
            }
            case 4: {
                // Actors, effects and the HUD keep updating, but the launcher is not updated and
                // nothing new is emitted. The quad keeps fading, and advanceTrack moves the scene
                // to phase 5 with message 35.
                this.scoreBoard.setScore(this.score);
                this.controller.update(gameManager);
                this.effects.update(gameManager);
                this.fruits.update(gameManager);
                this.spawner.update(gameManager);
                this.scoreBoard.updateScroll(gameManager);
                float f = this.progressBar.fadeAlpha - this.growRate * gameManager.getFraction();
                this.progressBar.setAlpha(f);
                this.advanceTrack(gameManager, 35);
                break;
            }
        }
    }

    @Override
    public final void restart() {
        super.restart();
        // Lives go back to 3 and the early burst rules are restored; the base restart has already
        // reset the score, phase and clock.
        this.lives = 3;
        this.lifeCounter.setFillCount(this.lives);
        this.fastMode = true;
    }

    @Override
    public final void onExit() {
        // fruits.reset runs before the base class clears the fruits; effects, particles and
        // markers are then returned to their pools.
        this.fruits.reset();
        super.onExit();
        this.effects.releaseAll();
        this.spawner.recycle();
        this.recycleParticles();
    }

}
