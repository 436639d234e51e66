/*
 * Builds a RotatingModelActor on owner.effect per a() call, passing 8 to b; used for type 10 and
 * special specs.
 */
package com.valtetec.hoaqua.sprites;

import com.valtetec.hoaqua.actor.RotatingModelActor;

import org.a.a.a.a.b;

final class SlicePool extends b {
    final FruitManager owner;

    SlicePool(FruitManager manager) {
        super(8);
        this.owner = manager;
    }

    @Override    // org.a.a.a.a.b
    protected final Object a() {
        return new RotatingModelActor(this.owner.effect);
    }
}
