/*
 * Lays out a three-node chain around an origin at (0, -90), over a frame sprite: two ChainNodes
 * made from textures 17 and 18, plus a WaveSprite. Each node gets its own fall values, offset and
 * spin. restart attaches fresh fruits, aims the shooter at rightNode and restarts grow-in. After
 * that, the base class handles touches and presses.
 */
package com.valtetec.hoaqua.sprites;

import com.lanvovan.render.ChainNode;
import com.lanvovan.render.GlRenderer;
import com.lanvovan.render.TexturedSprite;
import com.lanvovan.render.WaveSprite;
import com.valtetec.hoaqua.GameActivity;
import com.valtetec.hoaqua.GameManager;

public final class ScoreChain extends ChainController {
    protected ChainNode leftNode;
    protected ChainNode rightNode;
    protected WaveSprite centerNode;
    protected TexturedSprite frame;
    private float originX;
    private float originY;
    private GameActivity host;

    public ScoreChain(final GameManager game, final GameActivity host) {
        super(game, 80);
        this.leftNode = null;
        this.rightNode = null;
        this.centerNode = null;
        this.frame = null;
        this.originX = 0.0f;
        this.originY = -90.0f;
        this.host = host;
        (this.frame = new TexturedSprite(game.gameData, 131)).setPosition(0.0f, 40.0f);
        (this.leftNode = this.createNode(17, 117, 128)).scaleFactor = 0.95f;
        // With the origin at (0, -90), leftNode sits at (-150, -46), rightNode at (0, -90) and
        // centerNode at (150, -46).
        this.leftNode.setPosition(this.originX - 150.0f, this.originY + 44.0f);
        this.leftNode.setFall(0.0f, -25.0f, -20.0f);
        this.leftNode.setOffset(-3.0f, 20.0f);
        this.leftNode.spin = 2.0f;
        (this.rightNode = this.createNode(18, 116, 136)).setPosition(this.originX, this.originY);
        this.rightNode.setFall(0.0f, -38.0f, 0.0f);
        this.rightNode.setOffset(4.0f, 25.0f);
        this.rightNode.spin = -2.0f;
        final WaveSprite waveSprite = new WaveSprite(this.game.gameData);
        waveSprite.scale = this.minScale;
        this.centerNode = waveSprite;
        this.centerNode.scaleFactor = 1.2f;
        this.centerNode.setPosition(150.0f + this.originX, this.originY + 44.0f);
        this.centerNode.setFall(0.0f, -32.0f, 20.0f);
        this.centerNode.setOffset(3.5f, 18.0f);
        this.centerNode.spin = 2.0f;
        this.nodes = new ChainNode[]{this.leftNode, this.rightNode, this.centerNode};
        // Index 1 of nodes is rightNode, the node restart aims the shooter at, so a touch near no
        // free node targets it.
        this.pendingNode = 1;
        this.state = 0;
    }

    @Override
    public final void draw(final GlRenderer gl) {
        this.layout.draw(gl);
        this.frame.draw(gl);
        super.draw(gl);
    }

    @Override
    public final void update(final GameManager game) {
        super.update(game);
        // The wave node gets its own update only while aiming.
        if (this.state == 1) {
            this.centerNode.update(game);
        }
    }

    @Override
    public final void restart() {
        super.restart();
        this.animator.setTarget(this.rightNode.x, this.rightNode.y);
        // The sequence indices 4, 5 and 9 choose which fruit each node carries. This must follow
        // super.restart(), which clears the old actors.
        this.attachNode(this.leftNode, 4);
        this.attachNode(this.rightNode, 5);
        this.attachNode(this.centerNode, 9);
        // Resetting scales and returning to state 0 makes update wait for the new grow-in before
        // launching the shooter.
        this.resetNodes();
        this.state = 0;
    }
}
