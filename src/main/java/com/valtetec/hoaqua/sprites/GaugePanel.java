/*
 * Actor that draws one sprite built from texture region 123, sized in the constructor against the
 * world's height.
 */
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
        // The region is scaled to fit DisplayState.worldHeight, and its height is kept at least
        // DisplayState.worldWidth.
        final float width = DisplayState.worldHeight / textureRegion.width;
        // width is a scale factor here, not a size. For example, a world height of 480 over a
        // region width of 240 gives 2. A region height of 100 then gives 200 before the worldWidth
        // floor is applied.
        float height = width * textureRegion.height;
        if (height < DisplayState.worldWidth) {
            height = DisplayState.worldWidth;
        }
        this.gauge = new TexturedSprite(textureRegion, height, DisplayState.worldHeight);
    }

    public final void draw(final GlRenderer gl) {
        this.gauge.draw(gl);
    }
}
