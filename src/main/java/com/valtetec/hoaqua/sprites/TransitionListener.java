/*
 * One callback that receives two scenes, passed as from and to.
 */
package com.valtetec.hoaqua.sprites;

import com.lanvovan.GameScene;

public interface TransitionListener {
    void onTransition(final GameScene from, final GameScene to);
}
