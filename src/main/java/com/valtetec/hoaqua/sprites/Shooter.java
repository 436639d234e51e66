/*
 * Animates a sprite that repeatedly fades in, flies in a straight line through a target point, and
 * fades out. update() advances a timer and calls launch() each interval. launch() acts only from
 * the idle state 3: it places the sprite, sets its velocity and starts the fade-in. The switch in
 * update() then walks the states 0, 1, 2 and back to 3. pause() and resume() both force state 3,
 * which also hides the sprite in render().
 */
package com.valtetec.hoaqua.sprites;

import android.util.FloatMath;

import com.lanvovan.render.BaseActor;
import com.lanvovan.render.FadingSprite;
import com.lanvovan.render.GlRenderer;
import com.valtetec.hoaqua.GameManager;

public final class Shooter extends BaseActor {

    public float targetX;
    public float targetY;
    public int frameCounter;
    public int aimModeValue;
    public int aimMode;
    protected boolean suspended;
    protected FadingSprite sprite;
    public float elapsed;
    public float flightDuration;
    public float launchDistance;
    public float launchScale;
    public float velX;
    public float velY;
    public int state;
    public float timer;
    public float interval;
    /**
     * fadeSteps is the number of updates a full fade takes, and fadeStep = 1 / fadeSteps is the
     * alpha change per update.
     */
    private float fadeSteps;
    private float fadeStep;

    public Shooter(GameManager manager) {
        super(manager);
        targetX = 0.0F;
        targetY = -100F;
        suspended = false;
        sprite = null;
        frameCounter = 0;
        aimModeValue = 1;
        aimMode = aimModeValue;
        elapsed = 0.0F;
        flightDuration = 0.0F;
        launchDistance = 0.0F;
        launchScale = 0.0F;
        velX = 0.0F;
        velY = 0.0F;
        // state: 0=entrance, 1=flying, 2=exit, 3=idle/hidden
        state = 3;
        timer = 0.0F;
        interval = 300F;
        fadeSteps = 0.0F;
        fadeStep = 0.0F;
        sprite = new FadingSprite(manager.gameData);
        sprite.setPivot(-66F, 5F - sprite.getHeight());
        fadeSteps = 7F;
        float speed = 15F;
        flightDuration = speed;
        launchDistance = 150F;
        interval = 200F;
        // With 150 units over a duration of 15, launchScale is 10 units per time unit. Starting 75
        // units before the target, the sprite crosses the target halfway through the flight and
        // ends 75 units past it.
        launchScale = launchDistance / speed;
        fadeStep = 1.0F / fadeSteps;
        elapsed = 0.0F;
        state = 3;
    }

    public final void pause() {
        suspended = true;
        state = 3;
    }

    public final void resume() {
        suspended = false;
        state = 3;
    }

    public final void setTarget(float targetX, float targetY) {
        this.targetX = targetX;
        this.targetY = targetY;
    }

    public final void render(GlRenderer renderer) {
        if (state != 3)
            sprite.draw(renderer);
    }

    public final void update(GameManager manager) {
        if (!suspended) {
            float deltaSeconds = manager.getFraction();
            timer += deltaSeconds;
            // Subtracting interval, not zeroing, keeps the leftover time while a flight goes on;
            // launch() zeroes timer when it fires from state 3.
            if (timer > interval) {
                timer -= interval;
                launch();
            }
            float t;
            switch (state) {
            default:
                break;

            case 0: // fade in
                // Each update adds 1/7 to alpha; the step that would reach 1 clamps it to 1 and
                // switches to flying.
                if (sprite.alpha < 1.0F) {
                    t = sprite.alpha + fadeStep;
                    if (t < 1.0F) {
                        sprite.alpha = t;
                        break;
                    }
                    sprite.alpha = 1.0F;
                    state = 1;
                }
                break;

            case 1: // flying
                float remaining = flightDuration - elapsed;
                t = deltaSeconds;
                // The last step is cut to the remaining time, so the sprite travels exactly
                // flightDuration × launchScale in total.
                if (elapsed + t > flightDuration) {
                    t = remaining;
                    state = 2;
                } else {
                    elapsed += t;
                }
                sprite.x += velX * t;
                sprite.y += t * velY;
                break;

            case 2: // fade out
                t = sprite.alpha - fadeStep;
                // Alpha is clamped at zero, and the shooter returns to idle, where render() stops
                // drawing it.
                if (t < 0.0F) {
                    sprite.alpha = 0.0F;
                    state = 3;
                } else {
                    sprite.alpha = t;
                }
                break;
            }
        }
    }

    /**
     * Calls made outside state 3 are ignored, so a launch never restarts a flight that is in
     * progress.
     */
    public final void launch() {
        synchronized (this) {
            if (state == 3) {
                // When aimMode differs from aimModeValue, the previous position, velocity and
                // scale are kept; only the fade and timers restart.
                if (aimMode == aimModeValue) {
                    float sin = FloatMath.sin(3.2463124F);
                    float cos = FloatMath.cos(3.2463124F);
                    // start half the flight distance before the target
                    sprite.x = targetX + (-launchDistance * cos) / 2.0F;
                    sprite.y = targetY + (-launchDistance * sin) / 2.0F;
                    velX = cos * launchScale;
                    velY = sin * launchScale;
                    sprite.scale = 1.0F;
                    sprite.scaleY = 1.0F;
                }
                sprite.alpha = 0.0F;
                elapsed = 0.0F;
                timer = 0.0F;
                state = 0;
            }
        }
    }
}
