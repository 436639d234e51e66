/*
 * Gives an actor a capsule body for hit tests. syncBody rotates the model's radius by angle about
 * rotationAxis and measures its length in the x-y plane. From that it builds one circle, or two
 * end circles with a joining box, plus the CollisionBox around them. collide then tests the ball
 * against those shapes, so syncBody must run after each pose change, since it also sets isShort.
 */
package com.valtetec.hoaqua.actor;

import android.util.FloatMath;

import com.lanvovan.graphics.MatrixStack;
import com.lanvovan.render.AngleUtil;
import com.valtetec.Vector3;
import com.valtetec.hoaqua.sprites.Ball;

public final class CapsuleActor extends BaseActor {
	public org.b.a.b.d longShape = new org.b.a.b.d(40.0F, 40.0F);
	public org.b.a.b.a topCap = new org.b.a.b.a((byte) 0);
	public org.b.a.b.a bottomCap = new org.b.a.b.a((byte) 0);
	boolean isShort = false;
	private float capRatio = 1.25F;
	
	@Override
	public final void syncBody(MatrixStack paramMatrixStack,
			Vector3 paramVector3a, Vector3 paramVector3b) {
		this.isShort = false;
		paramMatrixStack.loadIdentity();
		paramMatrixStack.rotateDegrees(angle, rotationAxis);
		// With the default y rotationAxis and angle 90, (radius, 0, 0) turns onto the z axis, so
		// its x-y length f1 is 0 and the short branch is taken.
		paramVector3a.set(model.radius, 0.0D, 0.0D);
		paramMatrixStack.transform(paramVector3a, paramVector3b);
		float f1 = FloatMath.sqrt((float) (paramVector3b.x * paramVector3b.x + paramVector3b.y
				* paramVector3b.y));
		// Below 7 units, the body is a single circle of radius halfWidth*1.25 at the origin, and the
		// collision box is the square around it.
		if (f1 < 7.0F) {
			float r = model.halfWidth * this.capRatio;
			this.topCap.a(0.0F, 0.0F);
			this.topCap.a(r);
			this.isShort = true;
			this.collision.left = this.x - r;
			this.collision.right = this.x + r;
			this.collision.bottom = this.y - r;
			this.collision.top = this.y + r;
			this.collision.dirty = false;
		}else {
			// Otherwise the body is two circles at plus and minus f1 along the local axis, joined
			// by a box 2*f1 long and 2*halfWidth wide.
			this.topCap.a(model.halfWidth);
			// In this branch topCap receives +f1 and bottomCap -f1 along local x; in the short
			// branch bottomCap keeps its old values and collide ignores it.
			this.topCap.a(f1, 0.0F);
			this.bottomCap.a(model.halfWidth);
			this.bottomCap.a(-f1, 0.0F);
			float f3 = AngleUtil.angleOf(f1, (float) paramVector3b.x,
					(float) paramVector3b.y);
			this.longShape.a((f1 * 2.0F), (model.halfWidth * 2.0F));
			this.longShape.d();
			this.collision.angle = f3;
			// The bounds reach |x| plus halfWidth each way, so x 10 and halfWidth 5 give left =
			// this.x - 15 and right = this.x + 15.
			this.collision.left = ((float) (-Math.abs(paramVector3b.x) - model.halfWidth));
			this.collision.right = (-this.collision.left + this.x);
			this.collision.left += this.x;
			this.collision.top = ((float) (Math.abs(paramVector3b.y) + model.halfWidth));
			this.collision.bottom = (-this.collision.top + this.y);
			this.collision.top += this.y;
			this.collision.dirty = false;
		}
	}
	
	@Override
	public final boolean collide(org.b.a.b.b paramb, org.b.a.b.f paramf,
			Ball paramBall,
			org.b.a.b.f paramf1) {
		boolean bool = false;
		// The short body is tested unrotated at the actor's position. The long body is first
		// rotated by collision.angle, and the || stops at the first shape that reports a hit.
		if (this.isShort) {
			paramf.a();
			paramf.a(this.x, this.y);
			paramf1.a();
			bool = paramb.a(this.topCap, paramf, paramBall.box, paramf1);
			return bool;
		}
		paramf.a();
		paramf.a(this.collision.angle);
		paramf.a(this.x, this.y);
		paramf1.a();
		bool = paramb.a(this.topCap, paramf, paramBall.box, paramf1)
				|| paramb.a(this.bottomCap, paramf, paramBall.box, paramf1)
				|| paramb.a(this.longShape, paramf, paramBall.box, paramf1);
		return bool;
	}
}
