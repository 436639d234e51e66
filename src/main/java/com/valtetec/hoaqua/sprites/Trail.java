/*
 * Groups successive ball hits into combos: onHit stores the hit position and opens a new age slot,
 * and onFrame ages only the newest slot. Once that age passes 3, or a hit arrives with 64 already
 * counted, flush reports onCombo when more than one hit was counted and starts over. isHeld
 * returns false and onPress, onCombo and onRemove do nothing here.
 */
package com.valtetec.hoaqua.sprites;

import com.valtetec.hoaqua.GameManager;
import com.valtetec.hoaqua.actor.BaseActor;

public class Trail implements BallListener, Listener {
    public static final Trail INSTANCE = new Trail();
    protected float lastX = 0.0f;
    protected float lastY = 0.0f;
    protected float[] ages = null;
    protected int count = 0;
    protected int capacity = 64;

    protected void flush(int n) {
        if (n > 1) {
            onCombo(n, this.lastX, this.lastY);
        }
        this.count = 0;
        this.ages[0] = 0.0f;
    }

    protected void onCombo(int count, float x, float y) {
    }

    protected void onPress(BaseActor fruit, Ball ball) {
    }

    @Override    // com.valtetec.hoaqua.sprites.BallListener
    public boolean isHeld(BaseActor fruit) {
        return false;
    }

    @Override    // com.valtetec.hoaqua.sprites.Listener
    public void onRemove(BaseActor fruit) {
    }

    @Override    // com.valtetec.hoaqua.sprites.BallListener
    public void onHit(BaseActor fruit, Ball ball) {
        onPress(fruit, ball);
        // Position is stored before a possible flush, so a combo flushed at 64 reports the hit
        // that starts the next one.
        this.lastX = fruit.getX();
        this.lastY = fruit.getY();
        if (this.count >= this.capacity) {
            flush(this.count);
        }
        this.ages[this.count] = 0.0f;
        this.count++;
    }

    @Override    // com.valtetec.hoaqua.sprites.BallListener
    public void onFrame(GameManager gm) {
        // Anything thrown here, including from an overridden onCombo, is printed and swallowed.
        try {
            if (this.count > 0) {
                float[] arr = this.ages;
                int index = this.count - 1;
                arr[index] += gm.getFraction();
                if (this.ages[this.count - 1] > 3.0f) {
                    flush(this.count);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Clears the count without reporting a combo.
     */
    public final void reset() {
        this.count = 0;
        this.ages[0] = 0.0f;
    }

    public Trail() {
        this.ages = new float[this.capacity];
    }
}
