/*
 * An actor that adds only a public scale value, starting at 1.0.
 */
package com.valtetec.hoaqua.sprites;

import com.lanvovan.render.BaseActor;
import com.valtetec.hoaqua.GameManager;

public final class TintPanel extends BaseActor {
    public float scale;

    public TintPanel(final GameManager scene) {
        super(scene);
        this.scale = 1.0f;
    }
}
