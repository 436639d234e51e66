/*
 * Builds a chain controller from a FrameSprite score display and four ChainNodes with ids 65 to
 * 68, each given a start position, fall, offset and spin. restart attaches three or four of the
 * nodes, depending on the selected mode and the paused flag, resets them and sets state 0. While
 * state is 2, onRemove waits until no node is still running, posts the active node's id to the
 * game and moves to state -1 so this happens once. draw shows the layout, then the current score
 * with the new-best flag and the selection, then the nodes through the base class.
 */
package com.valtetec.hoaqua.sprites;

import com.lanvovan.render.FrameSprite;
import com.lanvovan.render.GlRenderer;
import com.lanvovan.render.ChainNode;
import com.valtetec.hoaqua.GameManager;
import com.valtetec.hoaqua.actor.BaseActor;

/**
 * Result screen made of four nodes and a frame sprite. Tracks the score, the
 * selected mode, a timestamp and a paused flag.
 */
public final class PlayerActor extends ChainController {

    private FrameSprite renderer = null;
    private ChainNode topSprite = null;
    private ChainNode midSprite = null;
    private ChainNode bottomSprite = null;
    /**
     * volatile, so a value written by setTimestamp on one thread is visible to getTimestamp on
     * another.
     */
    private volatile long timestamp;
    private int score = 0;
    private int oldBest = 0;
    protected int selected = -1;
    protected boolean newBest = false;
    /**
     * Only unpause clears it here; while it is set, restart leaves frontSprite unattached and
     * disabled.
     */
    private boolean paused;
    protected float offsetX = -70.0F;
    protected float offsetY = -100.0F;
    private ChainNode frontSprite = null;

    public PlayerActor(GameManager mgr) {
        // Node IDs 65 to 68 are created below; activeNode 65 gets special handling in
        // onRemove.
        super(mgr, 84);
        this.renderer = new FrameSprite(this.game.gameData);
        this.renderer.setScore(this.score);
        this.renderer.setPosition(-110.0F, -25.0F);
        // The y value comes from offsetX, which places frontSprite at (-140, -70); bottomSprite
        // mirrors it at (150, -70).
        this.frontSprite = this.createNode(68, 115, 146);
        this.frontSprite.scaleFactor = 1.2F;
        this.frontSprite.setPosition(-140.0F, this.offsetX);
        this.frontSprite.setFall(0.0F, -25.0F, -8.0F);
        this.frontSprite.setOffset(3.5F, 18.0F);
        this.frontSprite.spin = 2.0F;
        this.topSprite = this.createNode(65, 118, 128);
        this.topSprite.scaleFactor = 1.2F;
        // Starts far off at (-550, -550), unlike the other three nodes.
        this.topSprite.setPosition(-550.0F, -550.0F);
        this.topSprite.setFall(0.0F, -30.0F, -20.0F);
        this.topSprite.setOffset(-3.0F, 20.0F);
        this.topSprite.spin = 2.0F;
        this.midSprite = this.createNode(66, 116, 145);
        this.midSprite.setPosition(0.0F, this.offsetY);
        this.midSprite.setFall(0.0F, -36.0F, 0.0F);
        this.midSprite.setOffset(4.0F, 25.0F);
        this.midSprite.spin = -2.0F;
        this.bottomSprite = this.createNode(67, 115, 133);
        this.bottomSprite.scaleFactor = 1.2F;
        this.bottomSprite.setPosition(150.0F, this.offsetX);
        this.bottomSprite.setFall(0.0F, -32.0F, 17.0F);
        this.bottomSprite.setOffset(3.5F, 18.0F);
        this.bottomSprite.spin = 2.0F;
        this.pendingNode = 1;
        // The array order sets the iteration order in onRemove; frontSprite is last.
        this.nodes = new ChainNode[] {
            this.topSprite,
            this.midSprite,
            this.bottomSprite,
            this.frontSprite,
        };
    }

    /** Records a timestamp. */
    public final void setTimestamp(long ts) {
        this.timestamp = ts;
    }

    @Override
    public final void draw(GlRenderer glRenderer) {
        this.layout.draw(glRenderer);
        // The score is pushed into the frame sprite on every frame, so setScore takes effect on
        // the next draw.
        this.renderer.setScore(this.score);
        this.renderer.draw(glRenderer, this.newBest, this.selected);
        super.draw(glRenderer);
    }

    /** Called when a ball hits this actor. */
    @Override
    public final void onHit(BaseActor actor, Ball ball) {
        super.onHit(actor, ball);
        this.game.postMessage(10);
    }

    public final void setNewBest(boolean newBest) {
        this.newBest = newBest;
    }

    /** Sets the best score from before this run. */
    public final void setOldBest(int oldBest) {
        this.oldBest = oldBest;
    }

    @Override
    public final void onRemove(BaseActor actor) {
        // Only in state 2; once all nodes have finished, state becomes -1 so the message is posted
        // once.
        if(this.state == 2) {
            int length = this.nodes.length;
            int running = 0;
            int i;
            for(i = 0; i < length; ++i) {
                ChainNode node = this.nodes[i];
                // A node counts while it is enabled and its actor is still active; a disabled
                // frontSprite never counts.
                if(node.enabled && node.actor.active) {
                    ++running;
                }
            }

            if(running == 0) {
                if(this.activeNode == 65) {
                    // For node 65 the score and the selected mode go with the message; other nodes
                    // post their id alone.
                    this.game.postMessageWithArgs(this.activeNode, this.score, this.selected);
                }
                else {
                    this.game.postMessage(this.activeNode);
                }

                this.state = -1;
            }
        }
    }

    public final void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public final void restart() {
        super.restart();
        // Aims the animator at midSprite's current position, which is (0, -100) unless it has
        // moved since construction.
        this.animator.setTarget(this.midSprite.x, this.midSprite.y);
        // With selected 79 or paused set, only three nodes are attached and frontSprite is
        // disabled and held, so onRemove does not count it as running.
        if(this.selected != 79 && !this.paused) {
            this.attachNode(this.topSprite, 4);
            this.attachNode(this.midSprite, 7);
            this.attachNode(this.bottomSprite, 9);
            this.attachNode(this.frontSprite, 1);
            this.frontSprite.enabled = true;
            this.frontSprite.held = false;
        }
        else {
            this.attachNode(this.topSprite, 4);
            this.attachNode(this.midSprite, 7);
            this.attachNode(this.bottomSprite, 9);
            this.frontSprite.enabled = false;
            this.frontSprite.held = true;
        }

        // Nodes are reset after being attached; state 0 then starts the sequence again.
        this.resetNodes();
        this.state = 0;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    public final int getSelected() {
        return this.selected;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    /** Clears the paused flag. */
    public final void unpause() {
        synchronized(this) {
            this.paused = false;
        }
    }
}
