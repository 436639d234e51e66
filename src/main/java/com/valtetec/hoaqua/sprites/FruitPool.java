/*
 * Builds a new BaseActor on each a() call and passes 32 to b; FruitManager uses it for types
 * without another pool.
 */
package com.valtetec.hoaqua.sprites;

import com.valtetec.hoaqua.actor.BaseActor;

import org.a.a.a.a.b;

final class FruitPool extends b {
    final FruitManager owner;

    FruitPool(FruitManager manager) {
        super(32);
        this.owner = manager;
    }

    @Override    // org.a.a.a.a.b
    protected final Object a() {
        return new BaseActor();
    }
}
