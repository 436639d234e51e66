/*
 * Builds a tree scene: a trunk and a branch sprite, plus four fruit chain nodes placed relative to
 * one base point and registered with the ChainController base. draw() paints the layout, trunk and
 * branch before the base class draws. restart() resets the base, points the animator at the first
 * node, attaches each node with its own number, and then sets state 0.
 */
package com.valtetec.hoaqua.sprites;

import com.lanvovan.render.ChainNode;
import com.lanvovan.render.GlRenderer;
import com.lanvovan.render.QuadSprite;
import com.lanvovan.render.TexturedSprite;
import com.valtetec.hoaqua.GameManager;
import com.valtetec.hoaqua.PlayConstants;

public final class TreeLayer extends ChainController {
    private ChainNode fruitNodeA;
    private ChainNode fruitNodeB;
    private ChainNode fruitNodeC;
    private ChainNode fruitNodeD;
    private TexturedSprite trunkSprite;
    private QuadSprite branchSprite;
    private float baseX;
    private float baseY;

    public TreeLayer(GameManager manager) {
        super(manager, 85);
        trunkSprite = null;
        branchSprite = null;
        // Node positions are offsets from this point; for example, node A sits at x = -89 + 10 =
        // -79 and node D at -89 + 250 = 161.
        baseX = -89F;
        baseY = 0.0F;
        fruitNodeA = null;
        fruitNodeB = null;
        fruitNodeC = null;
        fruitNodeD = null;
        trunkSprite = new TexturedSprite(manager.gameData, 151);
        trunkSprite.setOffset(0.0F, 0.0F);
        // Centres the trunk on the origin, then moves it 5 units left: x = -5 - mode/2.
        trunkSprite.setPosition(-5F + -(PlayConstants.worldWidth / 2), -(PlayConstants.worldHeight / 2));
        branchSprite = new TexturedSprite(manager.gameData, 132);
        branchSprite.setPosition(0.0F, 80F);
        fruitNodeA = createNode(81, 115, 119);
        fruitNodeA.scaleFactor = 1.2F;
        fruitNodeA.setPosition(baseX + 10F, baseY);
        fruitNodeA.setFall(0.0F, -32F, -20F);
        fruitNodeA.setOffset(-3F, 20F);
        fruitNodeA.spin = 2.0F;
        fruitNodeB = createNode(82, 116, 158);
        fruitNodeB.setPosition(baseX + 108F, baseY + -93F);
        fruitNodeB.setFall(0.0F, -38F, 0.0F);
        fruitNodeB.setOffset(4F, 25F);
        fruitNodeB.spin = -2.0F;
        fruitNodeC = createNode(83, 118, 142);
        fruitNodeC.scaleFactor = 1.1F;
        fruitNodeC.setPosition(baseX + 166F, baseY + 20F);
        fruitNodeC.setFall(0.0F, -30F, 10F);
        fruitNodeC.setOffset(3.5F, 18F);
        fruitNodeC.spin = 2.0F;
        // Nodes C and D start hidden, while A and B are visible from the start.
        fruitNodeC.visible = false;
        fruitNodeD = createNode(79, 117, 140);
        fruitNodeD.scaleFactor = 1.1F;
        fruitNodeD.setPosition(baseX + 250F, baseY + -75F);
        fruitNodeD.setFall(0.0F, -30F, 20F);
        fruitNodeD.setOffset(3.5F, 18F);
        fruitNodeD.spin = 2.0F;
        fruitNodeD.visible = false;
        pendingNode = 0;
        // The order here is the order the base class receives the nodes in, with pendingNode
        // starting at the first.
        nodes = (new ChainNode[]{
            fruitNodeA, fruitNodeB, fruitNodeC, fruitNodeD
        });
    }

    @Override
    public final void draw(GlRenderer renderer) {
        // The layout is drawn first and the base class last, so the trunk and branch come after
        // the layout and before whatever the base class draws.
        layout.draw(renderer);
        trunkSprite.draw(renderer);
        branchSprite.draw(renderer);
        super.draw(renderer);
    }

    @Override
    public final void restart() {
        super.restart();
        animator.setTarget(fruitNodeA.x, fruitNodeA.y);
        attachNode(fruitNodeA, 7);
        attachNode(fruitNodeB, 6);
        attachNode(fruitNodeC, 1);
        attachNode(fruitNodeD, 3);
        resetNodes();
        // State is set last, so it overrides any state left by super.restart() or resetNodes().
        state = 0;
    }
}
