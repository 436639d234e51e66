/*
 * Extends the fruit scene with a fading progress sprite and a rule for when the active row
 * advances the stage. onPress feeds the cut actor's type into activeRow. When the row is full, it
 * arms a deadline 400 past the clock's elapsed time. updateRow advances the stage either on the
 * next refresh with a full row or once that deadline passes. Rejected additions and unfinished
 * non-empty rows re-run the hint setup on the sprite.
 */
package com.valtetec.hoaqua;

import com.lanvovan.graphics.TextureRegion;
import com.lanvovan.render.GlRenderer;
import com.valtetec.hoaqua.actor.BaseActor;
import com.valtetec.hoaqua.actor.FadingSprite;
import com.valtetec.hoaqua.sprites.Ball;

public final class ResultScreen extends FruitScene {
    private FadingSprite progressBar;

    public ResultScreen(final GameManager game) {
        super(game);
        final TextureRegion tex = this.game.gameData.getRegion(157);
        // The sprite's position is derived from the sizes of regions 157 and 154, measured from
        // the world centre.
        final float baseX = PlayConstants.worldWidth / 2 - 10.0F - 5.0F;
        final float baseY = PlayConstants.worldHeight / 2 - tex.width - 5.0F;
        final float nextX = baseX - (tex.height - 20.0F) / 10.0F + 10.0F;
        final TextureRegion itemTex = this.game.gameData.getRegion(154);
        final float itemX = nextX - itemTex.height;
        final float itemY = baseY + 3.0F - itemTex.width;
        this.progressBar = new FadingSprite(itemTex);
        this.progressBar.setOffset(0.0F, 0.0F);
        this.progressBar.setPosition(itemX, itemY);
    }

    @Override
    public final void draw(final GlRenderer gl) {
        super.draw(gl);
        // A sprite whose fade has finished is no longer drawn.
        if (this.progressBar != null && !this.progressBar.finished) {
            this.progressBar.draw(gl);
        }
    }

    @Override
    public final void onPress(final BaseActor newActor, final Ball collided) {
        this.effects.spawn(newActor, collided);
        this.spawner.spawnParticles(newActor, collided);
        newActor.gravity = -2.2F;
        // A false return from add re-runs the hint setup on the sprite.
        if (!this.activeRow.add(newActor.type)) {
            TutorialScene.setupHintSprite(this.progressBar);
        }
        if (this.isRowFull()) {
            this.idleDeadline = 400L + this.clock.getElapsed();
        }
    }

    @Override
    public final void update(final GameManager game) {
        super.update(game);
        // The fade advances on each frame, after the base update.
        this.progressBar.updateFade(game);
    }

    @Override
    public final void restart() {
        super.restart();
        TutorialScene.setupHintSprite(this.progressBar);
    }

    @Override
    protected final void updateRow() {
        if (this.needsRefresh) {
            if (this.isRowFull()) {
                this.stage.advance(this);
            } else {
                if (!this.activeRow.isEmpty()) {
                    TutorialScene.setupHintSprite(this.progressBar);
                }
                this.activeRow.settle();
            }
            this.needsRefresh = false;
        } else if (this.clock.getElapsed() > this.idleDeadline && this.isRowFull()) {
            this.stage.advance(this);
            // Setting the deadline to Long.MAX_VALUE stops it firing again until onPress arms a
            // new one.
            this.idleDeadline = Long.MAX_VALUE;
        }
    }
}
