package com.valtetec.hoaqua.sprites;

/**
 * One blade stroke: its end point, length, offset and angle. a_ restores visibility when the
 * object is reused.
 */
public final class Ball extends org.a.a.a.a.c {
    public float x;
    public float y;
    public float length;
    public float dx;
    public float dy;
    public long startTime;
    public float angleDegrees;
    public float angleRadians;
    public boolean visible;
    public org.b.a.b.d box;

    public Ball() {
        this.x = 0.0f;
        this.y = 0.0f;
        this.length = 0.0f;
        this.dx = 0.0f;
        this.dy = 0.0f;
        this.angleDegrees = 0.0f;
        this.angleRadians = 0.0f;
        this.visible = true;
        this.box = null;
        this.visible = true;
    }

    @Override
    public final void a_() {
        this.visible = true;
    }
}
