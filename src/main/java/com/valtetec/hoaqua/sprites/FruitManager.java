/*
 * Owns the fruit actors in play. spawnFruit and spawnFromSpec take an actor from one of four b
 * subclasses chosen by type, set it up and append it to fruitList. update advances each active
 * actor, hides ones past the screen, deactivates those still moving outward and reports each newly
 * inactive one to the Listener. It then calls recycle, which drops inactive actors from the list
 * and releases them. fruitList is the lock for every list access and pool call, and setListener
 * must run before any update in which an actor goes inactive.
 */
package com.valtetec.hoaqua.sprites;

import com.lanvovan.render.GlRenderer;
import com.lanvovan.render.grid.SpriteGroup;
import com.lanvovan.graphics.CacheableQueue;
import com.lanvovan.graphics.MatrixStack;
import com.valtetec.hoaqua.FruitSheet;
import com.valtetec.hoaqua.GameActivity;
import com.valtetec.hoaqua.GameManager;
import com.valtetec.hoaqua.PlayConstants;
import com.valtetec.hoaqua.actor.BaseActor;
import com.valtetec.hoaqua.actor.MotionState;

import org.a.a.a.a.b;

import java.util.Iterator;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public final class FruitManager extends com.lanvovan.render.BaseActor {
    /**
     * Every actor spawned and not yet recycled, active or not; update and draw read copies made by
     * drainFruits instead of iterating it.
     */
    private CacheableQueue fruitList = null;
    public b fruitPool = new FruitPool(this);
    public b chipPool = new ChipPool(this);
    public b bitPool = new BitPool(this);
    /**
     * Snapshot buffer written only by update, while draw uses drawFruits, so neither overwrites
     * the copy the other is reading.
     */
    private BaseActor[] visibleFruits = null;
    private BaseActor[] drawFruits = null;
    /**
     * Padded centre limits, half the world size plus margin: for a world 480 wide, an actor's
     * centre may reach x = 320 before it counts as off screen.
     */
    private float halfWidthLimit = 0.0f;
    private float halfHeightLimit = 0.0f;
    private float screenHalfWidth = 0.0f;
    private float screenHalfHeight = 0.0f;
    /**
     * Actors still active after the last update, including ones flagged not visible.
     */
    private int visibleCount = 0;
    private float margin = 80.0f;
    private Random random = new Random();
    /**
     * Called from update for every actor that goes inactive there, so it has to be set before that
     * happens.
     */
    private Listener listener = null;
    /**
     * Shared by every RotatingModelActor that SlicePool builds.
     */
    SpriteGroup effect = new SpriteGroup(this.camera, FruitSheet.spriteRow3);
    public b slicePool;
    private MatrixStack renderTemp;

    /**
     * Copies the list into out under the lock and returns its size; callers must read only indices
     * below the result.
     */
    public final int drainFruits(BaseActor[] out) {
        int n;
        synchronized (this.fruitList) {
            n = this.fruitList.size();
            this.fruitList.toArray(out);
        }
        return n;
    }

    /**
     * The pool call and the append each take the lock, but the setup between them does not, so the
     * actor is only listed once it is fully set up.
     */
    public final BaseActor spawnFruit(int type) {
        BaseActor fruit;
        synchronized (this.fruitList) {
            // 4 and 7 go to chipPool, 5 to bitPool, 10 to slicePool and every other type to
            // fruitPool.
            switch (type) {
                case 4:
                case 7:
                    fruit = (BaseActor) this.chipPool.b();
                    break;
                case 5:
                    fruit = (BaseActor) this.bitPool.b();
                    break;
                case 10:
                    fruit = (BaseActor) this.slicePool.b();
                    break;
                default:
                    fruit = (BaseActor) this.fruitPool.b();
                    break;
            }
        }
        fruit.type = type;
        fruit.model = this.resources.getSprite(type);
        // Each component lies in [0.1, 1.0) before normalising; 0.5, 0.5, 0.5 has length about
        // 0.866 and becomes about 0.577 on each axis.
        double ax = this.random.nextDouble() * 0.9d + 0.1d;
        double ay = this.random.nextDouble() * 0.9d + 0.1d;
        double az = this.random.nextDouble() * 0.9d + 0.1d;
        // Negating keeps ri % 3 in 0 to 2 for every value but Integer.MIN_VALUE, which stays
        // negative, leaves remainder -2 and flips no component.
        int ri = this.random.nextInt();
        if (ri < 0) {
            ri = -ri;
        }
        double length = Math.sqrt(Math.pow(ax, 2.0d) + Math.pow(ay, 2.0d) + Math.pow(az, 2.0d));
        fruit.spin = 7.0f;
        fruit.angle = 90.0f * this.random.nextFloat();
        fruit.rotationAxis.set(ax / length, ay / length, az / length);
        // Flipping one sign keeps unit length; with remainder 1 the example axis becomes (0.577,
        // -0.577, 0.577).
        switch (ri % 3) {
            case 0:
                fruit.rotationAxis.x = -fruit.rotationAxis.x;
                break;
            case 1:
                fruit.rotationAxis.y = -fruit.rotationAxis.y;
                break;
            case 2:
                fruit.rotationAxis.z = -fruit.rotationAxis.z;
                break;
        }
        fruit.physicsEnabled = true;
        synchronized (this.fruitList) {
            this.fruitList.add(fruit);
        }
        return fruit;
    }

    /**
     * Same listing steps as spawnFruit, but type, start point, launch velocity, gravity and spin
     * axis come from spec, spin is 12, and a special spec always takes slicePool whatever its
     * type, while a non-special type 10 falls to fruitPool.
     */
    public final BaseActor spawnFromSpec(MotionState spec) {
        BaseActor fruit;
        synchronized (this.fruitList) {
            if (spec.special) {
                fruit = (BaseActor) this.slicePool.b();
            } else {
                switch (spec.type) {
                    case 4:
                    case 7:
                        fruit = (BaseActor) this.chipPool.b();
                        break;
                    case 5:
                        fruit = (BaseActor) this.bitPool.b();
                        break;
                    default:
                        fruit = (BaseActor) this.fruitPool.b();
                        break;
                }
            }
        }
        fruit.type = spec.type;
        fruit.setX(spec.startX);
        fruit.setY(spec.startY);
        fruit.startFalling(spec.velocityX, spec.velocityY, spec.gravity);
        fruit.model = this.resources.getSprite(spec.type);
        if (spec.special) {
            fruit.groupId = GameActivity.getZero();
        }
        fruit.spin = 12.0f;
        fruit.angle = 90.0f * this.random.nextFloat();
        // The axis is copied as given, without the normalising spawnFruit applies.
        fruit.rotationAxis.set(spec.spinAxis[0], spec.spinAxis[1], spec.spinAxis[2]);
        synchronized (this.fruitList) {
            this.fruitList.add(fruit);
        }
        return fruit;
    }

    /**
     * Each inactive actor leaves the list through the iterator before release runs on it; update
     * calls this at the end of every frame, after the listener has seen the actor.
     */
    public final void recycle() {
        synchronized (this.fruitList) {
            Iterator it = this.fruitList.iterator();
            while (it.hasNext()) {
                BaseActor fruit = (BaseActor) it.next();
                if (!fruit.active) {
                    it.remove();
                    fruit.release();
                }
            }
        }
    }

    /**
     * Draws each active actor from a fresh snapshot; inactive ones still listed are skipped until
     * recycle removes them.
     */
    public final void draw(GlRenderer renderer) {
        int n = drainFruits(this.drawFruits);
        GL10 gl = renderer.gl;
        // Depth test on (GL_DEPTH_TEST, GL_LESS) and alpha test discarding alpha at or below
        // 0.1, so transparent edges don't write depth.
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glDepthFunc(GL10.GL_LESS);
        gl.glEnable(GL10.GL_ALPHA_TEST);
        gl.glAlphaFunc(GL10.GL_GREATER, 0.1f);
        for (int i = 0; i < n; i++) {
            BaseActor fruit = this.drawFruits[i];
            if (fruit.active) {
                renderer.gl.glTranslatef(0.0f, 0.0f, 100.0f);
                fruit.draw(renderer, this.renderTemp);
            }
        }
        gl.glDisable(GL10.GL_ALPHA_TEST);
        gl.glDisable(GL10.GL_DEPTH_TEST);
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Sorts each active actor by position and direction into visible, hidden or gone, reports the
     * newly inactive ones, recycles them and stores the active count. Actors already inactive on
     * entry are not updated, reported or counted.
     */
    public final void update(GameManager gm) {
        int count = drainFruits(this.visibleFruits);
        int visible = 0;
        for (int i = 0; i < count; i++) {
            BaseActor fruit = this.visibleFruits[i];
            if (fruit.active) {
                fruit.update(gm.getFraction());
                // bounds check; a hit on the bounding box skips the centre checks
                checkBounds:
                {
                    // fruit.update may already have deactivated it; then the checks are skipped
                    // and it is still reported below.
                    if (fruit.active) {
                        if (!fruit.sliced) {
                            // Box tests need a whole actor with a clean box: a box wholly below
                            // the bottom or past either side ends the checks, deactivating only an
                            // actor moving further out and otherwise leaving visible as it was.
                            if (!fruit.collision.dirty) {
                                if (fruit.collision.top < -this.screenHalfHeight) {
                                    if (fruit.getVelocityY() < 0.0f) {
                                        fruit.visible = false;
                                        fruit.active = false;
                                    }
                                    break checkBounds;
                                }
                                if (fruit.collision.left > this.screenHalfWidth) {
                                    if (fruit.getVelocityX() > 0.0f) {
                                        fruit.visible = false;
                                        fruit.active = false;
                                    }
                                    break checkBounds;
                                }
                                if (fruit.collision.right < -this.screenHalfWidth) {
                                    if (fruit.getVelocityX() < 0.0f) {
                                        fruit.visible = false;
                                        fruit.active = false;
                                    }
                                    break checkBounds;
                                }
                            }
                            // Centre tests use the padded limits: past either side or below the
                            // bottom hides the actor and deactivates it only while it moves
                            // further out, while above the top it is only hidden. With a limit of
                            // 320, x = 330 moving left stays active, moving right does not.
                            float fx = fruit.getX();
                            if (fx > this.halfWidthLimit) {
                                fruit.visible = false;
                                if (fruit.getVelocityX() > 0.0f) {
                                    fruit.active = false;
                                }
                            } else if (fx < -this.halfWidthLimit) {
                                fruit.visible = false;
                                if (fruit.getVelocityX() < 0.0f) {
                                    fruit.active = false;
                                }
                            } else {
                                float fy = fruit.getY();
                                if (fy < -this.halfHeightLimit) {
                                    fruit.visible = false;
                                    if (fruit.getVelocityY() < 0.0f) {
                                        fruit.active = false;
                                    }
                                } else if (fy > this.halfHeightLimit) {
                                    fruit.visible = false;
                                } else {
                                    fruit.visible = true;
                                }
                            }
                        } else {
                            // A sliced fruit has two copies at position plus and minus speed;
                            // each gets its own visibility, and it leaves play only when both
                            // copies have.
                            float fx = fruit.getX();
                            float fy = fruit.getY();
                            // Each half's velocity is taken as the actor's velocity plus accel for
                            // the first half and minus accel for the second, per axis.
                            float dx = fruit.speedX;
                            float dy = fruit.speedY;
                            float nx = fx + dx;
                            float ny = fy + dy;
                            boolean firstVisible = true;
                            boolean firstGone = false;
                            // A half is gone only past a side moving outward or below the bottom
                            // moving down; above the top it is only hidden.
                            if (nx > this.halfWidthLimit) {
                                firstVisible = false;
                                if (fruit.getVelocityX() + fruit.accelX > 0.0f) {
                                    firstGone = true;
                                }
                            } else if (nx < -this.halfWidthLimit) {
                                firstVisible = false;
                                if (fruit.getVelocityX() + fruit.accelX < 0.0f) {
                                    firstGone = true;
                                }
                            }
                            if (firstVisible) {
                                if (ny > this.halfHeightLimit) {
                                    firstVisible = false;
                                } else if (ny < -this.halfHeightLimit) {
                                    firstVisible = false;
                                    if (fruit.getVelocityY() + fruit.accelY < 0.0f) {
                                        firstGone = true;
                                    }
                                }
                            }
                            fruit.hasFirstPass = firstVisible;
                            float bx = fx - dx;
                            float by = fy - dy;
                            boolean secondVisible = true;
                            boolean secondGone = false;
                            if (bx > this.halfWidthLimit) {
                                secondVisible = false;
                                if (fruit.getVelocityX() - fruit.accelX > 0.0f) {
                                    secondGone = true;
                                }
                            } else if (bx < -this.halfWidthLimit) {
                                secondVisible = false;
                                if (fruit.getVelocityX() - fruit.accelX < 0.0f) {
                                    secondGone = true;
                                }
                            }
                            if (secondVisible) {
                                if (by > this.halfHeightLimit) {
                                    secondVisible = false;
                                } else if (by < -this.halfHeightLimit) {
                                    secondVisible = false;
                                    if (!secondGone) {
                                        if (fruit.getVelocityY() - fruit.accelY < 0.0f) {
                                            secondGone = true;
                                        }
                                    }
                                }
                            }
                            fruit.hasSecondPass = secondVisible;
                            // One half leaving is not enough: a half below the bottom and falling
                            // while the other is above the top keeps the actor active.
                            if (firstGone && secondGone) {
                                fruit.active = false;
                            }
                        }
                    }
                }
                // Every actor that went inactive this frame, through fruit.update or the checks,
                // is reported here before recycle releases it.
                if (!fruit.active) {
                    this.listener.onRemove(fruit);
                } else {
                    visible++;
                }
            }
        }
        recycle();
        this.visibleCount = visible;
    }

    public final int getVisibleCount() {
        return this.visibleCount;
    }

    /**
     * Writes groupId 0 on every listed actor, calling GameActivity.emptyHook once per actor,
     * without deactivating or removing any.
     */
    public final void reset() {
        synchronized (this.fruitList) {
            Iterator it = this.fruitList.iterator();
            while (it.hasNext()) {
                BaseActor fruit = (BaseActor) it.next();
                GameActivity.emptyHook();
                fruit.groupId = 0;
            }
        }
    }

    /**
     * Deactivates, removes and releases every listed actor under the lock; unlike update it does
     * not notify the listener.
     */
    public final void clear() {
        synchronized (this.fruitList) {
            Iterator it = this.fruitList.iterator();
            while (it.hasNext()) {
                BaseActor fruit = (BaseActor) it.next();
                fruit.active = false;
                it.remove();
                fruit.release();
            }
        }
    }

    public FruitManager(GameManager gm) {
        super(gm);
        this.effect.layoutChildren();
        this.effect.scale = 0.17f;
        this.slicePool = new SlicePool(this);
        this.fruitList = new CacheableQueue(32);
        this.visibleFruits = new BaseActor[32];
        this.drawFruits = new BaseActor[32];
        this.halfWidthLimit = (PlayConstants.worldWidth / 2) + this.margin;
        this.halfHeightLimit = (PlayConstants.worldHeight / 2) + this.margin;
        this.screenHalfWidth = PlayConstants.worldWidth / 2;
        this.screenHalfHeight = PlayConstants.worldHeight / 2;
        this.renderTemp = new MatrixStack();
    }
}
