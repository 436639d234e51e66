package com.valtetec.hoaqua.sprites;

/**
 * Pooled ball state; a_ restores visibility when the object is reused.
 */
public final class Ball extends org.a.a.a.a.c {
    public float velocityX;
    public float velocityY;
    public float posX;
    public float posY;
    public float targetX;
    public long startTime;
    public float angle;
    public float alpha;
    public boolean visible;
    public org.b.a.b.d sprite;

    public Ball() {
        this.velocityX = 0.0f;
        this.velocityY = 0.0f;
        this.posX = 0.0f;
        this.posY = 0.0f;
        this.targetX = 0.0f;
        this.angle = 0.0f;
        this.alpha = 0.0f;
        this.visible = true;
        this.sprite = null;
        this.visible = true;
    }

    @Override
    public final void a_() {
        this.visible = true;
    }
}
