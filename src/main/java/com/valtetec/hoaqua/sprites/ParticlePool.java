/*
 * Recycles FadingSprite particles between two queues instead of allocating one per spawn. spawn
 * takes a sprite from freePool or makes a new one, configures it at the actor's position and adds
 * it to activePool. draw and update each copy activePool into their own array under its lock and
 * then work on that copy, so the queue is not held while drawing or fading. A sprite goes back in
 * two steps: draw marks it inactive once its fade is finished, and the next update moves every
 * inactive sprite to freePool. releaseAll moves all of them at once.
 */
package com.valtetec.hoaqua.sprites;

import com.lanvovan.graphics.CacheableQueue;
import com.lanvovan.render.BaseActor;
import com.lanvovan.render.GlRenderer;
import com.lanvovan.render.TexturedSprite;
import com.valtetec.hoaqua.GameManager;
import com.valtetec.hoaqua.actor.FadingSprite;

import java.util.Iterator;
import java.util.Random;

/**
 * Pool of fading sprites. Maintains a free list and an active pool so that
 * sprites are reused between spawns.
 */
public final class ParticlePool extends BaseActor {

    private Random random = null;
    private FadingSprite[] drawList = null;
    /**
     * Also guards freePool: every access to either queue in this class happens while holding
     * activePool's monitor.
     */
    private CacheableQueue activePool = null;
    private CacheableQueue freePool = null;
    private FadingSprite[] updateList = null;

    public ParticlePool(GameManager mgr) {
        super(mgr);
        this.activePool = new CacheableQueue(128);
        this.freePool = new CacheableQueue(128);
        this.updateList = new FadingSprite[128];
        this.drawList = new FadingSprite[128];
        this.random = new Random();
    }

    /** Copies active pool contents into the given array under lock. Returns count. */
    private int drainInto(FadingSprite[] target) {
        synchronized(this.activePool) {
            int count = this.activePool.size();
            if(count <= 0) {
                return 0;
            }

            // Copying under the lock lets the caller iterate the snapshot without holding it.
            // Slots past count are nulled so no sprite from an earlier, larger snapshot is left
            // behind.
            this.activePool.toArray(target);
            int len = target.length;
            for(int i = count; i < len; ++i) {
                target[i] = null;
            }
            return count;
        }
    }

    /** Frees all active particles returning them to the pool. */
    public final void releaseAll() {
        synchronized(this.activePool) {
            Iterator it = this.activePool.iterator();
            while(it.hasNext()) {
                FadingSprite sprite = (FadingSprite)it.next();
                it.remove();
                sprite.active = false;
                this.freePool.add(sprite);
            }
        }
    }

    public final void draw(GlRenderer renderer) {
        int n = this.drainInto(this.drawList);
        FadingSprite[] sprites = this.drawList;
        for(int i = 0; i < n; ++i) {
            FadingSprite sprite = sprites[i];
            if(sprite.active) {
                sprite.draw(renderer);
                // A finished sprite is only marked inactive here; the next update moves it to
                // freePool.
                if(sprite.finished) {
                    sprite.active = false;
                }
            }
        }
    }

    /** Spawns one fading sprite at the actor's position using a random one of its three images. */
    public final void spawn(com.valtetec.hoaqua.actor.BaseActor actor, Ball ball) {
        int index = this.random.nextInt(3);
        // Tilt in the range -15 to 15 degrees, added to the ball's angle below.
        float offset = this.random.nextFloat() * 30.0f - 15.0f;
        FadingSprite sprite;
        synchronized(this.activePool) {
            if(this.freePool.size() > 0) {
                // A reused sprite gets the chosen image, and every fade field is reset below
                // because it keeps the values from its last use.
                sprite = (FadingSprite)this.freePool.pop();
                sprite.reloadTexture(this.scene.getRegion(actor.model.indices[index]));
            }
            else {
                sprite = new FadingSprite(this.scene.getRegion(actor.model.indices[index]));
            }

            // Type factor times a random 0.925 to 1.075; for type 5 this gives 1.48 to 1.72.
            sprite.scale = SpriteTable.getScaleFactor(actor.type) * ((this.random.nextFloat() * 0.15f - 0.075f) + 1.0f);
            sprite.fadeState = 0;
            sprite.finished = false;
            sprite.active = true;
            sprite.alpha = 1.0f;
            sprite.fadeSpeed = -0.02f;
            sprite.fadeTimer = (this.random.nextFloat() * 2.0f + 1.0f) * 60.0f;
            sprite.rotation = ball.angleDegrees + offset;
            sprite.setPosition(actor.getX(), actor.getY());
            this.activePool.add(sprite);
        }
    }

    public final void update(GameManager gameManager) {
        int n = this.drainInto(this.updateList);
        FadingSprite[] sprites = this.updateList;
        for(int i = 0; i < n; ++i) {
            FadingSprite sprite = sprites[i];
            if(!sprite.finished) {
                sprite.updateFade(gameManager);
            }
        }

        // The second pass, again under the lock, returns the sprites that draw marked inactive to
        // freePool.
        synchronized(this.activePool) {
            Iterator it = this.activePool.iterator();
            while(it.hasNext()) {
                FadingSprite sprite = (FadingSprite)it.next();
                if(!sprite.active) {
                    it.remove();
                    this.freePool.add(sprite);
                }
            }
        }
    }
}
