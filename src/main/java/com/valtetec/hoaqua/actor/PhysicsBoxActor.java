package com.valtetec.hoaqua.actor;

import android.util.FloatMath;

import com.lanvovan.graphics.MatrixStack;
import com.lanvovan.render.AngleUtil;
import com.valtetec.Vector3;
import com.valtetec.hoaqua.sprites.Ball;

public final class PhysicsBoxActor extends BaseActor {
	public org.b.a.b.d boxShape = new org.b.a.b.d(40.0F, 40.0F);

	/**
	 * Rebuilds the shape and the axis-aligned bounds from the model offset after rotating it by
	 * angle.
	 */
	@Override
	public final void syncBody(MatrixStack paramMatrixStack,
			Vector3 paramVector3a, Vector3 paramVector3b) {
		float f1 = (model.halfWidth * 2.0F);
		paramMatrixStack.loadIdentity();
		paramMatrixStack.rotateDegrees(angle, rotationAxis);
		float f2 = model.halfWidth;
		paramVector3a.set(model.radius, 0.0D, 0.0D);
		paramMatrixStack.transform(paramVector3a, paramVector3b);
		// f3 is the length of the rotated offset in the x-y plane.
		float f3 = FloatMath.sqrt((float) (paramVector3b.x * paramVector3b.x + paramVector3b.y
				* paramVector3b.y));
		float f4 = AngleUtil.angleOf(f3, (float) paramVector3b.x,
				(float) paramVector3b.y);
		// When the length is shorter than halfWidth, the shape is a square of side 2*halfWidth.
		// Otherwise it is 2*f3 long and 2*halfWidth wide.
		if (f3 < f2) {
			this.boxShape.a(f1, f1);
		} else {
			this.boxShape.a((f3 * 2.0F), f1);
		}
		this.boxShape.d();
		this.collision.angle = f4;
		// The half-extents are |x|+r and |y|+r, centred on the position. For example, x=3 and
		// r=2 give left = x-5 and right = x+5.
		this.collision.left = ((float) (-Math.abs(paramVector3b.x) - f2));
		this.collision.right = (-this.collision.left + this.x);
		this.collision.left += this.x;
		this.collision.top = ((float) (Math.abs(paramVector3b.y) + f2));
		this.collision.bottom = (-this.collision.top + this.y);
		this.collision.top += this.y;
		this.collision.dirty = false;
	}
	
	@Override
	public final boolean collide(org.b.a.b.b paramb, org.b.a.b.f paramf,
			Ball paramBall,
			org.b.a.b.f paramf1) {
		// Uses the angle stored by syncBody, so syncBody must run first. Both transforms are reset
		// before use.
		paramf.a();
		paramf.a(this.collision.angle);
		paramf.a(this.x, this.y);
		paramf1.a();
		return paramb.a(this.boxShape, paramf, paramBall.box, paramf1);
	}
}
