/*
 * Keeps a current transform matrix with a save-and-restore stack of up to 32 levels. Every matrix
 * and vector comes from MatrixPool, so MatrixPool.createInstance must run first. push saves
 * current and continues on a copy, so the matching pop undoes any changes made after it. rotate
 * and rotateDegrees replace current with a rotation combined with it and return the old matrices
 * to the pool.
 */
package com.lanvovan.graphics;

import com.valtetec.Matrix;
import com.valtetec.Vector3;

import java.util.ArrayList;

public final class MatrixStack {

	private ArrayList stack;
	private Matrix current;
	private int depth;


	public MatrixStack() {
		stack = null;
		current = null;
		depth = 0;
		stack = new ArrayList(32);
		current = MatrixPool.instance.borrowMatrix();
		Matrix.setIdentity(current);
	}
	
	/**
	 * Builds the rotation from a unit quaternion: the axis scaled by sin(angle/2) gives its vector
	 * part, and cos(angle/2) is d, so the axis must be normalized. For example, angle pi/2 about
	 * (0,0,1) gives m00 = 0, m01 = -1, m10 = 1 and m11 = 0, which turns x onto y.
	 */
	private static Matrix rotationMatrix(double angle, Vector3 vector3) {
		Matrix matrix = MatrixPool.instance.borrowMatrix();
		Vector3 vector31 = vector3.scale(Math.sin(angle / 2D));
		double d = Math.cos(angle / 2D);
		matrix.m00 = 1.0D - 2D * (vector31.y * vector31.y + vector31.z * vector31.z);
		matrix.m01 = 2D * vector31.x * vector31.y - 2D * d * vector31.z;
		matrix.m02 = 2D * d * vector31.y + 2D * vector31.x * vector31.z;
		matrix.m10 = 2D * vector31.x * vector31.y + 2D * d * vector31.z;
		matrix.m11 = 1.0D - 2D * (vector31.x * vector31.x + vector31.z * vector31.z);
		matrix.m12 = -2D * d * vector31.x + 2D * vector31.y * vector31.z;
		matrix.m20 = -2D * d * vector31.y + 2D * vector31.x * vector31.z;
		matrix.m21 = 2D * d * (double) vector31.x + 2D * vector31.y * vector31.z;
		matrix.m22 = 1.0D - 2D * (vector31.x * vector31.x + vector31.y * vector31.y);
		matrix.m33 = 1.0D;
		MatrixPool.instance.recycleVector(vector31);
		return matrix;
	}

	public final Matrix getCurrent() {
		return current;
	}
	
	public final Vector3 transformVector(Vector3 vector3) {
		// The result vector is borrowed from the pool, so the caller should recycle it when done.
		Vector3 vector31 = MatrixPool.instance.borrowVector();
		return Matrix.transform(current, vector3, vector31);
	}
	
	public final void transform(Vector3 vector3, Vector3 out) {
		Matrix.transform(current, vector3, out);
	}
	
	public final void rotate(double angle, Vector3 vector3) {
		vector3 = vector3.normalize();
		Matrix matrix = rotationMatrix(angle, vector3);
		Matrix matrix1 = current;
		current = matrix.multiply(matrix1);
		MatrixPool.instance.recycleMatrix(matrix1);
		MatrixPool.instance.recycleMatrix(matrix);
		MatrixPool.instance.recycleVector(vector3);
	}

	public final void rotateDegrees(float angle, Vector3 vector3) {
		vector3 = vector3.normalize();
		Matrix matrix = rotationMatrix(Math.toRadians(angle), vector3);
		Matrix matrix1 = current;
		current = matrix.multiply(matrix1);
		MatrixPool.instance.recycleMatrix(matrix1);
		MatrixPool.instance.recycleMatrix(matrix);
		MatrixPool.instance.recycleVector(vector3);
	}

	public final void loadIdentity() {
		Matrix.setIdentity(current);
	}
	
	public final void pop() {
		// At depth 0 pop does nothing and leaves current unchanged.
		if (depth > 0) {
			depth--;
			MatrixPool.instance.recycleMatrix(current);
			current = (Matrix) stack.remove(depth);
		}
	}
	
	/**
	 * A 33rd level throws and leaves depth at 32.
	 */
	public final void push() {
		if (depth >= 32) {
			throw new RuntimeException("matirx stack overflow");
		} else {
			depth++;
			// The saved matrix is the one pop restores. current becomes a field-by-field copy, so
			// edits made after push do not touch the saved matrix.
			stack.add(current);
			MatrixPool matrixpool = MatrixPool.instance;
			Matrix matrix = current;
			Matrix matrix1 = matrixpool.borrowMatrix();
			matrix1.m00 = matrix.m00;
			matrix1.m01 = matrix.m01;
			matrix1.m02 = matrix.m02;
			matrix1.m03 = matrix.m03;
			matrix1.m10 = matrix.m10;
			matrix1.m11 = matrix.m11;
			matrix1.m12 = matrix.m12;
			matrix1.m13 = matrix.m13;
			matrix1.m20 = matrix.m20;
			matrix1.m21 = matrix.m21;
			matrix1.m22 = matrix.m22;
			matrix1.m23 = matrix.m23;
			matrix1.m30 = matrix.m30;
			matrix1.m31 = matrix.m31;
			matrix1.m32 = matrix.m32;
			matrix1.m33 = matrix.m33;
			current = matrix1;
			return;
		}
	}		
}
