package com.valtetec.hoaqua.sprites;

import com.lanvovan.GameScene;
import com.lanvovan.render.GlRenderer;
import com.valtetec.hoaqua.GameActivity;
import com.valtetec.hoaqua.GameManager;

/**
 * Sub-screen that, once requested, posts message 11 to the activity on the
 * next frame, and draws the next scene if there is one.
 */
public final class ResultLayer extends SubScreen {

    private boolean reset;

    public ResultLayer(GameActivity activity) {
        super(activity, 77, activity);
    }

    /** Requests that message 11 be posted to the activity on the next frame. */
    public final void requestReset() {
        this.reset = true;
    }

    @Override
    public final void draw(GlRenderer renderer) {
        // Cleared before posting, so each request sends message 11 only once.
        if(this.reset) {
            this.reset = false;
            this.activity.postMessage(11);
        }

        GameScene scene = this.next;
        if(scene != null) {
            // With no next scene, this layer draws nothing.
            scene.draw(renderer);
        }
    }

    @Override
    public final void update(GameManager gameManager) {
    }
}
