/*
 * Builds a new PhysicsBoxActor on each a() call and passes 16 to b; FruitManager calls its b() for
 * types 4 and 7.
 */
package com.valtetec.hoaqua.sprites;

import com.valtetec.hoaqua.actor.PhysicsBoxActor;

import org.a.a.a.a.b;

final class ChipPool extends b {
    final FruitManager owner;

    ChipPool(FruitManager manager) {
        super(16);
        this.owner = manager;
    }

    @Override    // org.a.a.a.a.b
    protected final Object a() {
        return new PhysicsBoxActor();
    }
}
