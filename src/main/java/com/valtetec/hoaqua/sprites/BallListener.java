/*
 * Three callbacks: whether an actor is held, an actor hit by a Ball, and a per-frame hook.
 */
package com.valtetec.hoaqua.sprites;

import com.valtetec.hoaqua.GameManager;
import com.valtetec.hoaqua.actor.BaseActor;

public interface BallListener {
    boolean isHeld(BaseActor actor);

    void onHit(BaseActor actor, Ball ball);

    void onFrame(GameManager game);
}
