/*
 * Runs three pooled effect kinds side by side: particle sprites, burst animations and marks. Each
 * kind has an active queue, a free queue of reusable objects and two snapshot arrays, one read by
 * update and one by draw. spawnParticles adds a particle and a burst at an actor's position
 * rotated to the ball's angle, and addMark adds a mark with a lifetime. Objects come from the free
 * queue when it holds any and are built new otherwise. update advances each active object and
 * moves finished particles and bursts, and marks whose lifetime ran out, back to their free
 * queues, while recycle moves every active object back at once. Each active queue is its own lock,
 * held for every change to it and to its free queue.
 */
package com.valtetec.hoaqua.sprites;

import com.lanvovan.render.GlRenderer;
import com.lanvovan.render.ScaledSprite;
import com.lanvovan.render.TexturedSprite;
import com.lanvovan.render.TweenedSprite;
import com.lanvovan.graphics.CacheableQueue;
import com.valtetec.hoaqua.GameManager;
import com.valtetec.hoaqua.actor.BaseActor;
import com.valtetec.hoaqua.actor.FrameAnimation;

import java.util.Iterator;

public final class ParticleManager extends com.lanvovan.render.BaseActor {
    private CacheableQueue activeParticles = null;
    private CacheableQueue freeParticles = null;
    /**
     * Update's snapshot; drawParticleBuffer is draw's, so the two copies never share an array.
     */
    private TweenedSprite[] particleBuffer = null;
    private TweenedSprite[] drawParticleBuffer = null;
    private CacheableQueue activeBursts = null;
    private CacheableQueue freeBursts = null;
    private FrameAnimation[] burstBuffer = null;
    private FrameAnimation[] drawBurstBuffer = null;
    private CacheableQueue activeMarks = null;
    private CacheableQueue freeMarks = null;
    private ScaledSprite[] markBuffer = null;
    private ScaledSprite[] drawMarkBuffer = null;
    /**
     * Shared with burstFrames and burstScales by every burst built in spawnParticles.
     */
    private TexturedSprite[] burstTextures;
    private float[] burstScales = null;
    private int[] burstFrames = null;

    /**
     * Copies the active particles into out under the lock and nulls every slot from n up, clearing
     * entries left by a longer earlier snapshot; when empty it returns 0 and leaves out untouched.
     */
    private int collectParticles(TweenedSprite[] out) {
        synchronized (this.activeParticles) {
            int n = this.activeParticles.size();
            if (n > 0) {
                this.activeParticles.toArray(out);
                int cap = out.length;
                for (int i = n; i < cap; i++) {
                    out[i] = null;
                }
                return n;
            }
            return 0;
        }
    }

    /**
     * Same snapshot rule as collectParticles, applied to bursts.
     */
    private int collectBursts(FrameAnimation[] out) {
        synchronized (this.activeBursts) {
            int n = this.activeBursts.size();
            if (n > 0) {
                this.activeBursts.toArray(out);
                int cap = out.length;
                for (int i = n; i < cap; i++) {
                    out[i] = null;
                }
                return n;
            }
            return 0;
        }
    }

    /**
     * Particles and bursts are marked finished and hidden and marks get lifetime 0, the same
     * states update treats as done.
     */
    public final void recycle() {
        synchronized (this.activeParticles) {
            Iterator it = this.activeParticles.iterator();
            while (it.hasNext()) {
                TweenedSprite particle = (TweenedSprite) it.next();
                it.remove();
                particle.finished = true;
                particle.visible = false;
                this.freeParticles.add(particle);
            }
        }
        synchronized (this.activeBursts) {
            Iterator it2 = this.activeBursts.iterator();
            while (it2.hasNext()) {
                FrameAnimation bs = (FrameAnimation) it2.next();
                bs.finished = true;
                bs.visible = false;
                it2.remove();
                this.freeBursts.add(bs);
            }
        }
        synchronized (this.activeMarks) {
            Iterator it3 = this.activeMarks.iterator();
            while (it3.hasNext()) {
                ScaledSprite mark = (ScaledSprite) it3.next();
                mark.lifetime = 0.0f;
                it3.remove();
                this.freeMarks.add(mark);
            }
        }
    }

    /**
     * Reuses a free mark by reloading the texture for region type, or builds a new one outside the
     * lock when none is free; the lock is taken again to append it, so a mark is listed only after
     * it is positioned.
     */
    public final void addMark(float x, float y, int type, float lifetime) {
        ScaledSprite mark;
        synchronized (this.activeMarks) {
            int free = this.freeMarks.size();
            mark = null;
            if (free > 0) {
                mark = (ScaledSprite) this.freeMarks.pop();
                mark.reloadTexture(this.camera.getRegion(type));
                mark.lifetime = lifetime;
            }
        }
        if (mark == null) {
            mark = new ScaledSprite(this.camera.getRegion(type));
            mark.lifetime = lifetime;
        }
        mark.setPosition(x, y);
        synchronized (this.activeMarks) {
            this.activeMarks.add(mark);
        }
    }

    /**
     * Draws particles, then bursts, then marks, each from its draw snapshot; each loop runs only
     * to the count returned for that kind.
     */
    public final void draw(GlRenderer renderer) {
        int i;
        int n = collectParticles(this.drawParticleBuffer);
        TweenedSprite[] particles = this.drawParticleBuffer;
        for (i = 0; i < n; i++) {
            particles[i].draw(renderer);
        }
        n = collectBursts(this.drawBurstBuffer);
        FrameAnimation[] bursts = this.drawBurstBuffer;
        for (i = 0; i < n; i++) {
            bursts[i].draw(renderer);
        }
        CacheableQueue marks = this.activeMarks;
        int count = CacheableQueue.drainInto(marks, this.drawMarkBuffer, marks);
        ScaledSprite[] markSprites = this.drawMarkBuffer;
        for (i = 0; i < count; i++) {
            markSprites[i].draw(renderer);
        }
    }

    /**
     * Adds one particle and one burst at the actor's position, both rotated to ball.angleDegrees;
     * the particle takes its frames from actor.model.colors, and both restart from frame 0 with
     * finished cleared.
     */
    public final void spawnParticles(BaseActor actor, Ball ball) {
        synchronized (this.activeParticles) {
            TweenedSprite sprite;
            if (this.freeParticles.size() > 0) {
                sprite = (TweenedSprite) this.freeParticles.pop();
                sprite.setFrames(this.camera, actor.model.colors);
            } else {
                sprite = new TweenedSprite(this.camera, actor.model.colors);
            }
            sprite.scale = 1.5f;
            sprite.setFrame(0);
            sprite.position = 0.0f;
            sprite.speed = 0.55f;
            sprite.finished = false;
            sprite.visible = true;
            sprite.rotation = ball.angleDegrees;
            sprite.setPosition(actor.getX(), actor.getY());
            this.activeParticles.add(sprite);
        }
        synchronized (this.activeBursts) {
            FrameAnimation bs = null;
            if (this.freeBursts.size() > 0) {
                bs = (FrameAnimation) this.freeBursts.pop();
            }
            if (bs == null) {
                bs = new FrameAnimation(this.burstTextures, this.burstFrames, this.burstScales);
            }
            // A reused burst was built from the same shared tables, so only its timing, state and
            // placement need resetting.
            bs.index = 0;
            bs.time = 0.0f;
            bs.speed = 0.5f;
            bs.finished = false;
            bs.visible = true;
            bs.rotation = ball.angleDegrees;
            bs.setPosition(actor.getX(), actor.getY());
            this.activeBursts.add(bs);
        }
    }

    /**
     * Advances particles through their own update, steps each burst's frame from its time, counts
     * mark lifetimes down, then moves done objects of each kind to its free queue.
     */
    public final void update(GameManager gm) {
        int i;
        int n = collectParticles(this.particleBuffer);
        for (i = 0; i < n; i++) {
            this.particleBuffer[i].update(gm);
        }
        n = collectBursts(this.burstBuffer);
        FrameAnimation[] bursts = this.burstBuffer;
        for (i = 0; i < n; i++) {
            FrameAnimation bs = bursts[i];
            if (!bs.finished) {
                // Time is rounded to a frame index: at speed 0.5 and fraction 1, times 0.5, 1.0,
                // 1.5 give indices 1, 1, 2. Once the index reaches getCount() the burst finishes
                // and holds its last frame, so time 4.5 with a count of 5 rounds to 5 and clamps
                // to 4.
                bs.time += bs.speed * gm.getFraction();
                int frameIdx = Math.round(bs.time);
                if (frameIdx >= bs.getCount()) {
                    bs.finished = true;
                    bs.visible = false;
                    frameIdx = bs.getCount() - 1;
                }
                bs.index = frameIdx;
            }
        }
        int count = CacheableQueue.drainInto(this.activeMarks, this.markBuffer, this.activeMarks);
        float frameDelta = gm.getFraction();
        for (i = 0; i < count; i++) {
            ScaledSprite spr = this.markBuffer[i];
            // Lifetime only falls while positive, and a mark is removed at 0 or below, so one
            // added with lifetime 0 leaves on the next update.
            if (spr.lifetime > 0.0f) {
                spr.lifetime -= frameDelta;
            }
        }
        synchronized (this.activeParticles) {
            Iterator it = this.activeParticles.iterator();
            while (it.hasNext()) {
                TweenedSprite sprite = (TweenedSprite) it.next();
                if (sprite.finished) {
                    it.remove();
                    this.freeParticles.add(sprite);
                }
            }
        }
        synchronized (this.activeBursts) {
            Iterator it = this.activeBursts.iterator();
            while (it.hasNext()) {
                FrameAnimation bs2 = (FrameAnimation) it.next();
                if (bs2.finished) {
                    it.remove();
                    this.freeBursts.add(bs2);
                }
            }
        }
        synchronized (this.activeMarks) {
            Iterator it = this.activeMarks.iterator();
            while (it.hasNext()) {
                ScaledSprite mark = (ScaledSprite) it.next();
                if (mark.lifetime <= 0.0f) {
                    it.remove();
                    this.freeMarks.add(mark);
                }
            }
        }
    }

    /**
     * new int[5] starts zeroed, so burstFrames holds 0, 0, 1, 1, 1.
     */
    public ParticleManager(GameManager gm) {
        super(gm);
        this.activeParticles = new CacheableQueue(20);
        this.freeParticles = new CacheableQueue(20);
        this.particleBuffer = new TweenedSprite[20];
        this.drawParticleBuffer = new TweenedSprite[20];
        this.activeBursts = new CacheableQueue(20);
        this.freeBursts = new CacheableQueue(20);
        this.burstBuffer = new FrameAnimation[20];
        this.drawBurstBuffer = new FrameAnimation[20];
        this.activeMarks = new CacheableQueue(8);
        this.freeMarks = new CacheableQueue(8);
        this.markBuffer = new ScaledSprite[8];
        this.drawMarkBuffer = new ScaledSprite[8];
        int[] iArr = new int[5];
        iArr[2] = 1;
        iArr[3] = 1;
        iArr[4] = 1;
        this.burstFrames = iArr;
        this.burstScales = new float[]{1.0f, 1.0f, 1.5f, 1.5f, 3.5f, 3.5f, 3.0f, 3.0f, 1.5f, 1.5f};
        this.burstTextures = new TexturedSprite[]{new TexturedSprite(this.camera.getRegion(100)), new TexturedSprite(this.camera.getRegion(99))};
    }
}
