/*
 * Holds a 4x4 transform in double fields and provides the arithmetic for rotations and actor
 * drawing. It can reset to identity, rotate a vector by the upper-left 3x3 part, multiply two
 * matrices into a pooled result, and write the entries out column-major, as floats for GL or as
 * doubles for actors. multiply takes its result from MatrixPool.instance, so the pool must exist
 * before the first product. The other methods write only into storage the caller passes in.
 */
package com.valtetec;

import com.lanvovan.graphics.MatrixPool;

/**
 * 4x4 double matrix, m<row><col>. Matrices come from MatrixPool; multiply borrows its result.
 */
public final class Matrix {

	public double m00, m01, m02, m03;
	public double m10, m11, m12, m13;
	public double m20, m21, m22, m23;
	public double m30, m31, m32, m33;

	public static void setIdentity(Matrix m) {
		m.m00 = 1.0D; m.m01 = 0.0D; m.m02 = 0.0D; m.m03 = 0.0D;
		m.m10 = 0.0D; m.m11 = 1.0D; m.m12 = 0.0D; m.m13 = 0.0D;
		m.m20 = 0.0D; m.m21 = 0.0D; m.m22 = 1.0D; m.m23 = 0.0D;
		m.m30 = 0.0D; m.m31 = 0.0D; m.m32 = 0.0D; m.m33 = 1.0D;
	}

	/**
	 * out = m * in, using the 3x3 part (the stack holds rotations only). in and out may be the
	 * same vector. Returns out.
	 */
	public static Vector3 transform(Matrix m, Vector3 in, Vector3 out) {
		// The three sums are held in locals until all are computed, which is what lets in and out
		// be the same vector; writing out.x first would feed the new x into the y and z sums. The
		// fourth row and column are never read, so any translation in m03, m13 and m23 has no
		// effect here.
		double x = m.m00 * in.x + m.m01 * in.y + m.m02 * in.z;
		double y = m.m10 * in.x + m.m11 * in.y + m.m12 * in.z;
		double z = m.m20 * in.x + m.m21 * in.y + m.m22 * in.z;
		out.x = x;
		out.y = y;
		out.z = z;
		return out;
	}

	/**
	 * this * o, borrowed.
	 */
	public final Matrix multiply(Matrix o) {
		// Entry r<i><j> is row i of this dotted with column j of o, so the product is this * o
		// with neither operand changed. For example, with o the identity every entry of r equals
		// the same entry of this.
		Matrix r = MatrixPool.instance.borrowMatrix();
		r.m00 = m00 * o.m00 + m01 * o.m10 + m02 * o.m20 + m03 * o.m30;
		r.m01 = m00 * o.m01 + m01 * o.m11 + m02 * o.m21 + m03 * o.m31;
		r.m02 = m00 * o.m02 + m01 * o.m12 + m02 * o.m22 + m03 * o.m32;
		r.m03 = m00 * o.m03 + m01 * o.m13 + m02 * o.m23 + m03 * o.m33;
		r.m10 = m10 * o.m00 + m11 * o.m10 + m12 * o.m20 + m13 * o.m30;
		r.m11 = m10 * o.m01 + m11 * o.m11 + m12 * o.m21 + m13 * o.m31;
		r.m12 = m10 * o.m02 + m11 * o.m12 + m12 * o.m22 + m13 * o.m32;
		r.m13 = m10 * o.m03 + m11 * o.m13 + m12 * o.m23 + m13 * o.m33;
		r.m20 = m20 * o.m00 + m21 * o.m10 + m22 * o.m20 + m23 * o.m30;
		r.m21 = m20 * o.m01 + m21 * o.m11 + m22 * o.m21 + m23 * o.m31;
		r.m22 = m20 * o.m02 + m21 * o.m12 + m22 * o.m22 + m23 * o.m32;
		r.m23 = m20 * o.m03 + m21 * o.m13 + m22 * o.m23 + m23 * o.m33;
		r.m30 = m30 * o.m00 + m31 * o.m10 + m32 * o.m20 + m33 * o.m30;
		r.m31 = m30 * o.m01 + m31 * o.m11 + m32 * o.m21 + m33 * o.m31;
		r.m32 = m30 * o.m02 + m31 * o.m12 + m32 * o.m22 + m33 * o.m32;
		r.m33 = m30 * o.m03 + m31 * o.m13 + m32 * o.m23 + m33 * o.m33;
		return r;
	}

	/**
	 * Column-major, as glMultMatrixf takes it: a[col*4+row] = m<row><col>.
	 */
	public static void toArray(Matrix m, float[] a) {
		// Entry (row, col) goes to index col*4 + row; m03, the x translation, lands at a[12],
		// where glMultMatrixf reads it.
		a[0] = (float) m.m00; a[1] = (float) m.m10; a[2] = (float) m.m20; a[3] = (float) m.m30;
		a[4] = (float) m.m01; a[5] = (float) m.m11; a[6] = (float) m.m21; a[7] = (float) m.m31;
		a[8] = (float) m.m02; a[9] = (float) m.m12; a[10] = (float) m.m22; a[11] = (float) m.m32;
		a[12] = (float) m.m03; a[13] = (float) m.m13; a[14] = (float) m.m23; a[15] = (float) m.m33;
	}

	/**
	 * Column-major, the layout actor.BaseActor reads matrixD back in.
	 */
	public static void toArray(Matrix m, double[] a) {
		// Same index layout as the float version, without narrowing to float.
		a[0] = m.m00; a[1] = m.m10; a[2] = m.m20; a[3] = m.m30;
		a[4] = m.m01; a[5] = m.m11; a[6] = m.m21; a[7] = m.m31;
		a[8] = m.m02; a[9] = m.m12; a[10] = m.m22; a[11] = m.m32;
		a[12] = m.m03; a[13] = m.m13; a[14] = m.m23; a[15] = m.m33;
	}
}
