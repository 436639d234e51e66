/*
 * Called by FruitManager.update for each actor that went inactive during that update.
 */
package com.valtetec.hoaqua.sprites;

import com.valtetec.hoaqua.actor.BaseActor;

public interface Listener {
    void onRemove(BaseActor fruit);
}
