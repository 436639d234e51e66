package com.valtetec.hoaqua.sprites;

import com.lanvovan.DisplayState;
import com.lanvovan.graphics.TextureRegion;
import com.lanvovan.render.BaseActor;
import com.lanvovan.render.GlRenderer;
import com.lanvovan.render.TexturedSprite;
import com.valtetec.hoaqua.GameManager;

public final class GaugePanel extends BaseActor {
    private TexturedSprite gauge;

    public GaugePanel(final GameManager scene) {
        super(scene);
        this.gauge = null;
        final TextureRegion textureRegion = this.camera.getRegion(123);
        // The region is scaled to fit DisplayState.state, and its height is kept at least
        // DisplayState.mode.
        final float width = DisplayState.state / textureRegion.width;
        float height = width * textureRegion.height;
        if (height < DisplayState.mode) {
            height = DisplayState.mode;
        }
        this.gauge = new TexturedSprite(textureRegion, height, DisplayState.state);
    }

    public final void draw(final GlRenderer gl) {
        this.gauge.draw(gl);
    }
}
