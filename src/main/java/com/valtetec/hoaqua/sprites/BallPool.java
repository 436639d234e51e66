/*
 * Pool tied to a ProjectileLayer; it passes 32 to its base and creates each new entry as a fresh
 * Ball.
 */
package com.valtetec.hoaqua.sprites;

final class BallPool extends org.a.a.a.a.b {
    final ProjectileLayer owner;

    BallPool(final ProjectileLayer layer) {
        super(32);
        this.owner = layer;
    }

    @Override
    protected final Object a() {
        return new Ball();
    }
}
