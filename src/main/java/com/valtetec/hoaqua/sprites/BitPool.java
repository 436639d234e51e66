/*
 * Builds a new CapsuleActor on each a() call and passes 16 to b; FruitManager calls its b() for
 * type 5.
 */
package com.valtetec.hoaqua.sprites;

import com.valtetec.hoaqua.actor.CapsuleActor;

import org.a.a.a.a.b;

final class BitPool extends b {
    final FruitManager owner;

    BitPool(FruitManager manager) {
        super(16);
        this.owner = manager;
    }

    @Override    // org.a.a.a.a.b
    protected final Object a() {
        return new CapsuleActor();
    }
}
