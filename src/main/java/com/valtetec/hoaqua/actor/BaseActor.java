/*
 * Holds the pose, motion and draw flags of a game actor and renders it through GL10. update
 * advances position, angle and the two half rotations each frame, and draw turns that state into
 * GL transforms. Subclasses override syncBody and collide to fill the shared CollisionBox and test
 * hits. a_ puts an instance back to its defaults and marks collision dirty until syncBody runs
 * again.
 */
package com.valtetec.hoaqua.actor;

import com.lanvovan.graphics.Bounds;
import com.lanvovan.graphics.MatrixStack;
import com.lanvovan.render.GlRenderer;
import com.valtetec.Matrix;
import com.valtetec.Vector3;
import com.valtetec.hoaqua.sprites.Ball;
import com.valtetec.hoaqua.sprites.MeshBuffer;
import com.valtetec.hoaqua.sprites.Sprite;

import javax.microedition.khronos.opengles.GL10;

/**
 * Actor with per-frame motion, drawn either whole or as two halves. Its Bounds velocity moves it
 * while physics runs.
 */
public class BaseActor extends Bounds {
	public float spin;
	public float velX;
	public float velY;
	public float accelX;
	public float accelY;
	public float speedX;
	public float speedY;
	public float angle;
	public float posX;
	public float posY;
	public int type;
	public float scaleRate;
	public float gravity;
	public boolean physicsEnabled;
	public boolean hasOffsetMotion;
	public boolean sliced;
	public int groupId;
	public boolean flipped;
	public boolean active;
	public boolean visible;
	public boolean hasSecondPass;
	public boolean hasFirstPass;
	public float sliceAngle;
	/**
	 * Sixteen values in column-major order: draw copies index 1 into m10 and index 4 into m01, so
	 * each group of four is one column of the base matrix used for sliced drawing.
	 */
	public double[] matrixD;
	/**
	 * Scratch array refilled from the MatrixStack before every glMultMatrixf call in draw; GL
	 * reads it at call time, so one array serves both halves.
	 */
	public float[] matrixF;
	public Vector3 splitAxis;
	public Vector3 rotationAxis;
	public Vector3 axisA;
	public Vector3 axisB;
	public Sprite model;
	public float delayTimer;
	public float time;
	public CollisionBox collision;
	public int state;
	public float scale;
	public int index;
	
	/**
	 * posX and posY start at 1 and 2 here, but a_ leaves them alone, so after reuse draw turns the
	 * halves by whatever values the last user set.
	 */
	public BaseActor() {
		this.angle = 0.0F;
		this.posX = 1.0F;
		this.posY = 2.0F;
		this.spin = 0.0F;
		this.velX = 0.0F;
		this.velY = 0.0F;
		this.scaleRate = 1.0F;
		this.gravity = 0.5F;
		this.physicsEnabled = false;
		this.hasOffsetMotion = false;
		this.sliced = false;
		this.groupId = 0;
		this.flipped = false;
		this.active = true;
		this.visible = true;
		this.hasSecondPass = true;
		this.hasFirstPass = true;
		this.sliceAngle = 0.0F;
		this.matrixD = null;
		this.matrixF = null;
		this.splitAxis = null;
		this.rotationAxis = null;
		this.axisA = null;
		this.axisB = null;
		this.model = null;
		this.delayTimer = 0.0F;
		this.time = 0.0F;
		this.collision = null;
		this.state = 0;
		this.scale = 1.0F;
		this.index = 0;
		// The axes default to y for splitting and whole-body rotation and to z for both half
		// rotations; a_ does not reset them.
		this.splitAxis = new Vector3(0.0D, 1.0D, 0.0D);
		this.rotationAxis = new Vector3(0.0D, 1.0D, 0.0D);
		this.axisA = new Vector3(0.0D, 0.0D, 1.0D);
		this.axisB = new Vector3(0.0D, 0.0D, 1.0D);
		this.matrixD = new double[16];
		this.matrixF = new float[16];
		this.collision = new CollisionBox(this);
		this.groupId = 0;
		this.scale = 1.0F;
	}
	
	/**
	 * Binds the texture chosen by paramInt and draws the buffer with the renderer's GL context
	 * under whatever matrix is current.
	 */
	protected static void drawMesh(int paramInt, MeshBuffer paramMeshBuffer,
			GlRenderer paramGlRenderer) {
		GL10 localGL10 = paramGlRenderer.gl;
		paramGlRenderer.bindTexture(paramInt);
		paramMeshBuffer.draw(localGL10);
	}

	/**
	 * halves[1] is drawn as the upper part and halves[0] as the lower; draw swaps which one goes
	 * on each side when flipped is set.
	 */
	private static void drawUpperPart(Sprite paramSprite,
			GlRenderer paramGlRenderer) {
		drawMesh(paramSprite.layer, paramSprite.halves[1], paramGlRenderer);
	}
	
	private static void drawLowerPart(Sprite paramSprite,
			GlRenderer paramGlRenderer) {
		drawMesh(paramSprite.layer, paramSprite.halves[0], paramGlRenderer);
	}
	
	/**
	 * update applies these velocities and this gravity only after delayTimer has run out.
	 */
	public final void startFalling(float velocityX, float velocityY, float gravity) {
	      setVelocityX(velocityX);
	      setVelocityY(velocityY);
	      this.gravity = gravity;
	      physicsEnabled = true;
	}
	
	/**
	 * Only clears dirty; subclasses with a body compute the bounds first and clear it themselves.
	 */
	public void syncBody(MatrixStack paramMatrixStack,
			Vector3 paramVector3a, Vector3 paramVector3b) {
		this.collision.dirty = false;
	}
	
	/**
	 * Reads model whenever visible is set, so a model must be assigned after a_ before drawing; a
	 * model with looping set is skipped.
	 */
	public void draw(GlRenderer paramGlRenderer,
			MatrixStack paramMatrixStack) {
		float f1 = 0.0F;
		float f4 = 0.0F;
		float f5 = 0.0F;
		Matrix localMatrix = null;
		GL10 localGL10 = paramGlRenderer.gl;
		double[] arrayOfDouble = null;
		Sprite localSprite;
		float f6;
		
		if (visible) {
			localSprite = this.model;
			if (localSprite.looping) {
				return;
			}
			// Sliced actors draw two halves, halves[0] and halves[1]. They are pushed apart in
			// opposite directions by speedX and speedY times scale, and each half is rotated on
			// its own.
			if (sliced) {
				f1 = (localSprite.scale * scale);
				f4 = (speedX * scale);
				f5 = (speedY * scale);
				// The stack is reset and then overwritten with matrixD, so matrixD alone is the
				// base orientation that each half rotation is applied on top of.
				paramMatrixStack.loadIdentity();
				localMatrix = paramMatrixStack.getCurrent();
				arrayOfDouble = matrixD;
				localMatrix.m00 = arrayOfDouble[0];
				localMatrix.m10 = arrayOfDouble[1];
				localMatrix.m20 = arrayOfDouble[2];
				localMatrix.m30 = arrayOfDouble[3];
				localMatrix.m01 = arrayOfDouble[4];
				localMatrix.m11 = arrayOfDouble[5];
				localMatrix.m21 = arrayOfDouble[6];
				localMatrix.m31 = arrayOfDouble[7];
				localMatrix.m02 = arrayOfDouble[8];
				localMatrix.m12 = arrayOfDouble[9];
				localMatrix.m22 = arrayOfDouble[10];
				localMatrix.m32 = arrayOfDouble[11];
				localMatrix.m03 = arrayOfDouble[12];
				localMatrix.m13 = arrayOfDouble[13];
				localMatrix.m23 = arrayOfDouble[14];
				localMatrix.m33 = arrayOfDouble[15];
				// This outer push is popped on both exit paths below, so the caller's GL matrix is
				// unchanged after draw.
				localGL10.glPushMatrix();
				localGL10.glTranslatef(getX(), getY(), getZ());
				f6 = f1;
				// With hasFirstPass off, only the second half is drawn; with both flags off,
				// nothing is drawn inside the outer push.
				if (!hasFirstPass) {
			        if (hasSecondPass) {
			        	//start second pass
		        		paramMatrixStack.push();
		        		paramMatrixStack.rotateDegrees(posX, axisA);
					    Matrix.toArray(paramMatrixStack.getCurrent(), matrixF);
					    localGL10.glPushMatrix();
					    localGL10.glTranslatef(-f4, -f5, 0.0F);
					    localGL10.glMultMatrixf(matrixF, 0);
					    localGL10.glScalef(f6, f6, f6);
					    if (flipped)
					    	drawLowerPart(localSprite, paramGlRenderer);
					    else
					        drawUpperPart(localSprite, paramGlRenderer);
					    localGL10.glPopMatrix();
					    paramMatrixStack.pop();
					    //end second pass
			        }
					localGL10.glPopMatrix();
			        return;
			     }
				//start first pass
				paramMatrixStack.push();
				paramMatrixStack.rotateDegrees(posY, axisB);
				Matrix.toArray(paramMatrixStack.getCurrent(), matrixF);
				localGL10.glPushMatrix();
				localGL10.glTranslatef(f4, f5, 0.0F);
				localGL10.glMultMatrixf(matrixF, 0);
				localGL10.glScalef(f6, f6, f6);
				// Unflipped, the +offset side shows halves[0] and the -offset side shows
				// halves[1]; flipped reverses this.
				if (flipped)
			    	drawUpperPart(localSprite, paramGlRenderer);
			    else
			        drawLowerPart(localSprite, paramGlRenderer);
			    localGL10.glPopMatrix();
				paramMatrixStack.pop();
				//end first pass
			    if (hasSecondPass) {
			    	//start second pass
		    		paramMatrixStack.push();
		    		paramMatrixStack.rotateDegrees(posX, axisA);
				    Matrix.toArray(paramMatrixStack.getCurrent(), matrixF);
				    localGL10.glPushMatrix();
				    localGL10.glTranslatef(-f4, -f5, 0.0F);
				    localGL10.glMultMatrixf(matrixF, 0);
				    localGL10.glScalef(f6, f6, f6);
				    if (flipped)
				    	drawLowerPart(localSprite, paramGlRenderer);
				    else
				        drawUpperPart(localSprite, paramGlRenderer);
				    localGL10.glPopMatrix();
				    paramMatrixStack.pop();
				    //end second pass
			    }
				localGL10.glPopMatrix();
			} else {
				// Unsliced actors draw the single texture mesh, rotated by angle about
				// rotationAxis.
				localGL10.glPushMatrix();
				localGL10.glTranslatef(getX(), getY(), getZ());
				localGL10.glRotatef(angle, (float) rotationAxis.x,
						(float) rotationAxis.y, (float) rotationAxis.z);
				// The mesh is scaled by model scale times actor scale, so a model scale of 0.5
				// with scale 2 draws the mesh at its own size.
				f6 = (localSprite.scale * scale);
				localGL10.glScalef(f6, f6, f6);
				drawMesh(localSprite.layer, localSprite.mesh, paramGlRenderer);
				localGL10.glPopMatrix();
			}
		}
		return;
	}
	
	/**
	 * Base actors never report a hit; subclasses with a body override this and rely on syncBody
	 * having built their shapes.
	 */
	public boolean collide(org.b.a.b.b paramb, org.b.a.b.f paramf, Ball paramBall,
			org.b.a.b.f paramf1) {
		return false;
	}
	
	@Override
	public final void a_() {
	      flipped = false;
	      active = true;
	      visible = true;
	      hasSecondPass = true;
	      hasFirstPass = true;
	      sliced = false;
	      delayTimer = 0.0F;
	      // Forces a fresh syncBody before the bounds are read again.
	      collision.dirty = true;
	      groupId = 0;
	      physicsEnabled = false;
	      hasOffsetMotion = false;
	      scale = 1.0F;
	      index = -1;
	      model = null;
	      time = 0.0F;
	      setX(0.0F);
	      setY(0.0F);
	      setVelocityX(0.0F);
	      setVelocityY(0.0F);
	      accelX = 0.0F;
	      accelY = 0.0F;
	      speedX = 0.0F;
	      speedY = 0.0F;
	}

	public void update(float delta) {
	      // While delayTimer is positive nothing moves. The call that takes it to zero or below
	      // still skips motion, so movement starts on the next call: 0.05 with delta 0.1 leaves
	      // -0.05 and no step that frame.
	      if (delayTimer > 0.0F) {
	         delayTimer -= delta;
	      }else {
	         if (physicsEnabled) {
	            setX(getX() + getVelocityX() * delta);
	            angle += spin * delta;
	            // newHeight is the old vertical velocity and newPos the new one after gravity, and
	            // y advances by their average times delta. With velocity 10, gravity -2 and delta
	            // 1, the new velocity is 8 and y grows by 9.
	            float newHeight = getVelocityY();
	            float newPos = gravity * delta + newHeight;
	            setY((newHeight + newPos) / 2.0F * delta + getY());
	            setVelocityY(newPos);
	         }
	         // posX and posY grow by velX and velY, so the half rotations turn at those rates,
	         // while the half offsets speedX and speedY grow by accelX and accelY.
	         if(hasOffsetMotion) {
	            posX += delta * velX;
	            posY += delta * velY;
	            speedX += delta * accelX;
	            speedY += delta * accelY;
	         }
	      }
	}

	/**
	 * RotatingModelActor overrides this to return true.
	 */
	public boolean isBomb() {
		return false;
	}
}
