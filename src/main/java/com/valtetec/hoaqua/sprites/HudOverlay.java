package com.valtetec.hoaqua.sprites;

import com.lanvovan.render.BaseActor;
import com.lanvovan.render.GlRenderer;
import com.lanvovan.render.PulseSprite;
import com.lanvovan.render.TexturedSprite;
import com.lanvovan.render.grid.DigitCounter;
import com.valtetec.hoaqua.GameManager;
import com.valtetec.hoaqua.PlayConstants;

import javax.microedition.khronos.opengles.GL10;

/**
 * Heads-up display. Draws a pulsing label, two digit counters, a label, and
 * an overlay image that is shown while it is not hidden.
 */
public final class HudOverlay extends BaseActor {

    private DigitCounter animatedSprite = null;
    private PulseSprite counterLabel = null;
    private TexturedSprite scoreLabel = null;
    private DigitCounter speedLabel = null;
    private boolean hidden;
    private float scrollX = -15.0f;
    private float scrollY = -40.0f;
    private TexturedSprite overlaySprite = null;
    private float baseX;
    private float baseY;

    public HudOverlay(GameManager mgr) {
        super(mgr);

        // ── Pulsing label ────────────────────────────────────────────────
        this.counterLabel = new PulseSprite(this.camera);
        // Adding half the width puts the label's left edge 5 units in, assuming a center anchor.
        float pulseX = 5.0f + this.counterLabel.getWidth() / 2.0f;
        this.counterLabel.setPosition(pulseX, this.scrollX);
        this.counterLabel.scale = 0.9f;
        this.counterLabel.onBeforeDraw();

        // ── Digit counters and label ─────────────────────────────────────
        this.animatedSprite = new DigitCounter(this.camera.getRegion(138), -1.5f, 10);
        // The counter starts at the label's width, so its x position depends on the label's size.
        this.animatedSprite.setPosition(this.counterLabel.getWidth(), this.scrollX);
        this.animatedSprite.setAnchor(0.0f, -0.5f);

        this.scoreLabel = new TexturedSprite(this.camera, 162);
        this.scoreLabel.setPosition(3.0f, this.scrollY);
        this.scoreLabel.setOffset(0.0f, -0.5f);

        this.speedLabel = new DigitCounter(this.camera.getRegion(139), -1.0f, 10);
        this.speedLabel.setPosition(this.scoreLabel.getWidth(), this.scrollY);
        this.speedLabel.setAnchor(0.0f, -0.5f);

        // ── Overlay (updated via drawOverlay/updateVisibility) ───────────
        this.overlaySprite = new TexturedSprite(this.camera.getRegion(141));
        this.overlaySprite.setOffset(0.0f, 0.0f);
        this.overlaySprite.setPosition(-PlayConstants.worldWidth / 2.0f, -PlayConstants.worldHeight / 2.0f);

        // Integer-typed dimensions would be halved with truncation here, unlike the float division
        // above; the result puts the HUD near the top-left corner.
        this.baseX = -PlayConstants.worldWidth / 2 - 2;
        this.baseY = PlayConstants.worldHeight / 2 - 6;
    }

    /** Resets the pulsing label's highlight time to its base value. */
    public final void resetScroll() {
        this.counterLabel.highlightTime = this.counterLabel.highlightDuration;
    }

    /** Sets the best score shown next to the label. */
    public final void setBest(int value) {
        this.speedLabel.setValue(value);
    }

    /** Sets the score shown next to the pulsing label. */
    public final void setScore(int value) {
        this.animatedSprite.setValue(value);
    }

    public final void draw(GlRenderer renderer) {
        GL10 gl = renderer.gl;
        gl.glPushMatrix();
        // Every HUD element is positioned relative to this corner; the overlay is drawn outside
        // the push.
        gl.glTranslatef(this.baseX, this.baseY, 0.0f);
        this.scoreLabel.draw(renderer);
        this.speedLabel.draw(renderer);
        this.animatedSprite.draw(renderer);
        this.counterLabel.draw(renderer);
        gl.glPopMatrix();
        // The overlay appears only while the game is not paused; visibility comes from the last
        // update call.
        if(!this.hidden) {
            this.overlaySprite.draw(renderer);
        }
    }


    /** Advances the pulse animation by the frame delta. */
    public final void updateScroll(GameManager gameManager) {
        // highlightTime counts down by the frame delta, and resetScroll restores it.
        this.counterLabel.highlightTime -= gameManager.getFraction();
        this.hidden = gameManager.isPaused();
    }

    /** Draws the overlay image unless it is hidden. */
    public final void drawOverlay(GlRenderer glRenderer) {
        if (!this.hidden) {
            this.overlaySprite.draw(glRenderer);
        }
    }

    /** Updates overlay visibility from the game state. */
    public final void updateVisibility(GameManager gameManager) {
        this.hidden = gameManager.isPaused();
    }
}
