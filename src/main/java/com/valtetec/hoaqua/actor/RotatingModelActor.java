/*
 * Draws a bomb-type actor as a rotating mesh with an animated sprite group above it, and advances
 * the animation from accumulated time.
 */
package com.valtetec.hoaqua.actor;

import com.lanvovan.graphics.MatrixStack;
import com.lanvovan.render.GlRenderer;
import com.lanvovan.render.grid.SpriteGroup;
import com.valtetec.hoaqua.sprites.Sprite;

import javax.microedition.khronos.opengles.GL10;

public final class RotatingModelActor extends BaseActor {
	private SpriteGroup sprite;
	
	public RotatingModelActor(SpriteGroup paramSpriteGroup) {
		this.sprite = paramSpriteGroup;
	}

	@Override
	public final void draw(GlRenderer paramGlRenderer,
			MatrixStack paramMatrixStack) {
		float f1 = 0.0F;
		GL10 localGL10 = paramGlRenderer.gl;
		Object localObject = null;
		int i;
		if (visible) {
			f1 = (model.scale * scale);
			localObject = model;
			localGL10.glPushMatrix();
			localGL10.glTranslatef(getX(), getY(), getZ());
			localGL10.glScalef(f1, f1, f1);
			localGL10.glRotatef(angle, (float) rotationAxis.x,
					(float) rotationAxis.y, (float) rotationAxis.z);
			localGL10.glPushMatrix();
			// Only the mesh is tipped -90 degrees about x. The sprite group is drawn with depth
			// testing off so the mesh cannot hide it, and the test is turned back on before the
			// outer pop.
			localGL10.glRotatef(90.0F, -1.0F, 0.0F, 0.0F);
			drawMesh(((Sprite) localObject).layer, ((Sprite) localObject).mesh,
					paramGlRenderer);
			localGL10.glPopMatrix();
			localGL10.glDisable(GL10.GL_DEPTH_TEST);
			localGL10.glPushMatrix();
			localGL10.glTranslatef(0.0F, ((Sprite) localObject).baseRadius, 0.0F);
			// The frame is round(time / 2) modulo the group count, so time 7 gives round(3.5) = 4.
			i = Math.round(2.0F * 0.25F * time) % sprite.getCount();
			sprite.index = i;
			sprite.draw(paramGlRenderer);
			localGL10.glPopMatrix();
			localGL10.glEnable(GL10.GL_DEPTH_TEST);
			localGL10.glPopMatrix();
		}
	}

	@Override
	public final void update(float delta) {
		super.update(delta);
		// time grows even while delayTimer holds the actor still, so the animation runs during the
		// delay.
		this.time = (delta + this.time);
	}

	@Override
	public final boolean isBomb() {
		return true;
	}
}
