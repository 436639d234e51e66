/*
 * Runs a state machine over ChainNode targets, each carrying a motionless fruit. State 0 grows
 * every enabled node from minScale to maxScale. Once all reach zoom state 3 it moves to state 1,
 * launching the shooter and unpausing the trail. In state 1 a touch aims the shooter at the first
 * unheld node within 70 units, else at pendingNode. Pressing a node's fruit enters state 2,
 * dropping and shrinking all enabled nodes. onRemove posts the pressed node's id when no enabled
 * node's fruit stays active, then sets state -1. Subclasses fill nodes, which draw, update and
 * resetNodes need non-null.
 */
package com.valtetec.hoaqua.sprites;

import com.lanvovan.GameScene;
import com.lanvovan.render.ChainNode;
import com.lanvovan.render.GlRenderer;
import com.valtetec.hoaqua.GameManager;
import com.valtetec.hoaqua.actor.BaseActor;

import javax.microedition.khronos.opengles.GL10;

public abstract class ChainController extends GameScene implements BallListener, Listener {
    protected ChainNode[] nodes;
    /**
     * 0 is grow-in, 1 is aiming, 2 is fruits falling after a press, and -1 is finished.
     */
    protected int state;
    /**
     * Holds the id of the pressed node, not its array index; onRemove posts this value.
     */
    protected int activeNode;
    /**
     * An array index into nodes, used as the aim target when a touch is near no free node.
     */
    protected int pendingNode;
    protected GaugePanel layout;
    protected ParticlePool particles;
    protected FruitManager ballSpawner;
    protected ParticleManager hud;
    protected ProjectileLayer trail;
    protected Shooter animator;
    public float minScale;
    public float maxScale;
    public float scaleStep;
    protected float touchX;
    protected float touchY;
    /**
     * Set only by an action-0 touch and cleared only when update handles it in state 1. A touch
     * during grow-in is therefore acted on at the first state-1 frame.
     */
    protected boolean touched;

    public ChainController(final GameManager game, final int layer) {
        super(game, layer);
        this.nodes = null;
        this.state = 0;
        this.activeNode = -1;
        this.pendingNode = -1;
        this.layout = null;
        this.particles = null;
        this.ballSpawner = null;
        this.hud = null;
        this.trail = null;
        this.animator = null;
        this.minScale = 0.3f;
        this.maxScale = 1.0f;
        this.scaleStep = 0.07f;
        this.touchX = 0.0f;
        this.touchY = 0.0f;
        this.touched = false;
        this.layout = game.gauge;
        this.particles = game.particlePool;
        this.ballSpawner = game.fruits;
        this.hud = game.particles;
        this.trail = game.blade;
        this.animator = game.shooter;
        this.state = 0;
        // These replace the defaults above. At a frame fraction of 1 a node grows 0.2 → 0.33 → … →
        // 0.98, and the seventh step (1.11) is clamped to 1.0, so grow-in takes 7 updates.
        this.minScale = 0.2f;
        this.maxScale = 1.0f;
        this.scaleStep = 0.13f;
    }

    /**
     * Nodes start at minScale so state 0 grows them in; the minScale in effect at the time of the
     * call is used.
     */
    protected final ChainNode createNode(final int textureId, final int x, final int y) {
        final ChainNode node = new ChainNode(textureId, this.game.gameData, x, y);
        node.scale = this.minScale;
        return node;
    }

    /**
     * The fruit is frozen in place with no velocity or gravity, and placed on the node at its
     * scale. Its index is set to the node id so onPress can find the node again.
     */
    protected final void attachNode(final ChainNode node, final int seqIndex) {
        final BaseActor actor = this.ballSpawner.spawnFruit(seqIndex);
        actor.setVelocityX(0.0f);
        actor.setVelocityY(0.0f);
        actor.gravity = 0.0f;
        actor.index = node.id;
        node.actor = actor;
        actor.setX(node.x);
        actor.setY(node.y);
        actor.scale = node.scale;
    }

    @Override
    public final void onTouchEvent(final float x, final float y, final int action) {
        this.touchX = x;
        this.touchY = y;
        // Every action updates the touch position, but only action 0 counts as a new touch.
        if (action == 0) {
            this.touched = true;
        }
    }

    @Override
    public final void onCombo(final int count, final float x, final float y) {
    }

    @Override
    public void draw(final GlRenderer gl) {
        final ChainNode[] nodes = this.nodes;
        for (int len = nodes.length, i = 0; i < len; ++i) {
            final ChainNode node = nodes[i];
            if (node.zoomState != 2 && node.enabled) {
                final GL10 gl2 = gl.gl;
                gl2.glPushMatrix();
                gl2.glTranslatef(node.x, node.y, 0.0f);
                // scaleFactor is a per-node multiplier on the animated scale; glScalef is skipped
                // when the product is exactly 1.
                float scale = node.scale * node.scaleFactor;
                if (scale != 1.0f) {
                    gl2.glScalef(scale, scale, scale);
                }
                if (node.rotation != 0.0f) {
                    gl2.glRotatef(node.rotation, 0.0f, 0.0f, 1.0f);
                }
                node.drawable.draw(gl);
                gl2.glPopMatrix();
            }
        }
        this.particles.draw(gl);
        this.ballSpawner.draw(gl);
        final ChainNode[] nodes2 = this.nodes;
        for (int len2 = nodes2.length, i = 0; i < len2; ++i) {
            final ChainNode node = nodes2[i];
            if (node.zoomState != 2) {
                node.draw(gl);
            }
        }
        this.hud.draw(gl);
        this.trail.render(gl);
        this.animator.render(gl);
    }

    @Override
    public void onPress(final BaseActor actor, final Ball ball) {
        // Presses outside state 1 are ignored entirely. In state 1, effects are spawned even when
        // the fruit belongs to no node.
        if (this.state != 1) {
            return;
        }
        actor.delayTimer = 1.5f;
        this.particles.spawn(actor, ball);
        this.hud.spawnParticles(actor, ball);
        final int actorIdx = actor.index;
        int found = -1;
        final ChainNode[] nodes = this.nodes;
        for (int len = nodes.length, i = 0; i < len; ++i) {
            if (nodes[i].id == actorIdx) {
                found = i;
                break;
            }
        }
        // A fruit not tagged by attachNode matches no node id and leaves the state unchanged.
        if (found == -1) {
            return;
        }
        this.animator.pause();
        // The pressed node's id is kept for onRemove, which reports it once the drop ends.
        this.activeNode = actorIdx;
        this.trail.paused = true;
        final ChainNode[] nodes2 = this.nodes;
        for (int len2 = nodes2.length, j = 0; j < len2; ++j) {
            final ChainNode node = nodes2[j];
            // Every enabled node falls, the pressed one included, each with its own fall values,
            // and starts shrinking.
            if (node.enabled) {
                node.actor.startFalling(node.fallX, node.fallY, node.fallGravity);
                node.shrink();
            }
        }
        this.state = 2;
    }

    @Override
    public final boolean isHeld(final BaseActor actor) {
        // True only when a node marked held carries this exact actor.
        boolean result = false;
        final ChainNode[] nodes = this.nodes;
        for (int length = nodes.length, i = 0; i < length; ++i) {
            final ChainNode node = nodes[i];
            if (node.held && node.actor == actor) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public void onRemove(final BaseActor actor) {
        // Only removals during the drop count. Once no enabled node's fruit is active, the id is
        // posted, and state -1 stops this from firing again.
        if (this.state != 2) {
            return;
        }
        int activeCount = 0;
        final ChainNode[] nodes = this.nodes;
        for (int length = nodes.length, i = 0; i < length; ++i) {
            final ChainNode node = nodes[i];
            if (node.enabled && node.actor.active) {
                ++activeCount;
            }
        }
        if (activeCount == 0) {
            this.game.postMessage(this.activeNode);
            this.state = -1;
        }
    }

    @Override
    public void update(final GameManager game) {
        if (this.touched && this.state == 1) {
            // Takes the first unheld node within 70 units on both axes, a square rather than a
            // circle; otherwise the subclass's pendingNode is used.
            int nearest = this.pendingNode;
            final ChainNode[] nodes = this.nodes;
            for (int length = nodes.length, i = 0; i < length; ++i) {
                final ChainNode node = nodes[i];
                if (!node.held && Math.abs(this.touchX - node.x) < 70.0f && Math.abs(this.touchY - node.y) < 70.0f) {
                    nearest = i;
                    break;
                }
            }
            this.touched = false;
            this.animator.setTarget(this.nodes[nearest].x, this.nodes[nearest].y);
            this.animator.launch();
        }
        final ChainNode[] nodes2 = this.nodes;
        final int length2 = nodes2.length;
        final float frameDelta = game.getFraction();
        for (int i = 0; i < length2; ++i) {
            final ChainNode node2 = nodes2[i];
            if (node2.enabled) {
                switch (node2.zoomState) {
                    case 0: {
                        // Growing: reaching maxScale sets zoom state 3, which state 0 waits for,
                        // and the fruit's scale follows the node.
                        final float nextZoom = node2.scale + this.scaleStep * frameDelta;
                        if (nextZoom >= this.maxScale) {
                            node2.zoomState = 3;
                            node2.scale = this.maxScale;
                        } else {
                            node2.scale = nextZoom;
                        }
                        node2.actor.scale = node2.scale;
                        break;
                    }
                    case 1: {
                        // Shrinking: reaching minScale sets zoom state 2, after which draw skips
                        // the node.
                        final float nextZoom = node2.scale - this.scaleStep * frameDelta;
                        if (nextZoom <= this.minScale) {
                            node2.zoomState = 2;
                            node2.scale = this.minScale;
                            break;
                        }
                        node2.scale = nextZoom;
                        break;
                    }
                }
                // Rotation is wrapped by 360 so it stays near the ±360-degree range instead of
                // growing without bound.
                node2.rotation += node2.spin * frameDelta;
                if (node2.rotation > 360.0f) {
                    node2.rotation -= 360.0f;
                }
                if (node2.rotation < -360.0f) {
                    node2.rotation += 360.0f;
                }
            }
        }
        this.particles.update(game);
        this.ballSpawner.update(game);
        this.hud.update(game);
        this.trail.update(game);
        switch (this.state) {
            case 0: {
                // Wait until every enabled node has finished growing
                for (final ChainNode node3 : this.nodes) {
                    if (node3.enabled && node3.zoomState != 3) {
                        // The shooter is still updated on this early-return path, so it keeps
                        // animating during grow-in.
                        this.animator.update(game);
                        return;
                    }
                }
                // Entered once all enabled nodes are fully grown; disabled nodes are not waited
                // for.
                this.state = 1;
                this.animator.launch();
                this.trail.paused = false;
                break;
            }
        }
        this.animator.update(game);
    }

    @Override
    public final void unfreeze() {
        super.unfreeze();
        this.ballSpawner.setListener(this);
        this.trail.setListener(this);
    }

    @Override
    public void restart() {
        this.animator.resume();
        this.trail.paused = true;
        this.trail.spawnBlocked = false;
        this.ballSpawner.setListener(this);
        this.trail.setListener(this);
        this.particles.releaseAll();
        this.hud.recycle();
        if (this.nodes != null) {
            final ChainNode[] nodes = this.nodes;
            for (int length = nodes.length, i = 0; i < length; ++i) {
                final ChainNode node = nodes[i];
                final BaseActor fruit = node.actor;
                if (fruit != null) {
                    fruit.active = false;
                }
                node.actor = null;
            }
        }
    }

    @Override
    public final void onExit() {
        if (this.nodes != null) {
            final ChainNode[] nodes = this.nodes;
            for (int length = nodes.length, i = 0; i < length; ++i) {
                final ChainNode node = nodes[i];
                final BaseActor fruit = node.actor;
                if (fruit != null) {
                    fruit.active = false;
                }
                node.actor = null;
            }
        }
        this.ballSpawner.recycle();
        this.trail.paused = false;
        this.trail.spawnBlocked = false;
    }

    /**
     * Returns every node to minScale and zoom state 0 so the next state-0 pass grows them again.
     */
    public final void resetNodes() {
        final ChainNode[] nodes = this.nodes;
        for (int length = nodes.length, i = 0; i < length; ++i) {
            final ChainNode node = nodes[i];
            node.scale = this.minScale;
            node.zoomState = 0;
        }
    }
}
