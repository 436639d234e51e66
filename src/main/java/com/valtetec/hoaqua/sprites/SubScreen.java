/*
 * Holds a follow-up scene set through setNext and read with getNext, plus the activity and a
 * TransitionListener given at construction. It is built on the activity's game world. draw and
 * update stay overridable; the other hooks are final.
 */
package com.valtetec.hoaqua.sprites;

import com.lanvovan.GameScene;
import com.lanvovan.render.GlRenderer;
import com.valtetec.hoaqua.GameActivity;
import com.valtetec.hoaqua.GameManager;

/**
 * A placeholder scene: it is always frozen, and its lifecycle hooks do nothing. It only holds the
 * next scene and a listener.
 */
public class SubScreen extends GameScene {
    /**
     * Stays null until setNext is called, so getNext may return null.
     */
    protected GameScene next;
    protected GameActivity activity;
    protected TransitionListener listener;

    public SubScreen(final GameActivity activity, final int layer, final TransitionListener listener) {
        super(activity.getGameWorld(), layer);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void draw(final GlRenderer gl) {
    }

    public final void setNext(final GameScene next) {
        this.next = next;
    }

    public final GameScene getNext() {
        return this.next;
    }

    @Override
    public final boolean isFrozen() {
        return true;
    }

    @Override
    public final void freeze() {
    }

    @Override
    public void update(final GameManager game) {
    }

    @Override
    public final void unfreeze() {
    }

    @Override
    public final void restart() {
    }

    @Override
    public final void onExit() {
    }
}
