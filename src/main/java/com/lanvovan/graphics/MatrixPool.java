/*
 * Process-wide pools of reusable Matrix and Vector3 objects. createInstance must run before
 * anything, such as MatrixStack, uses instance. The borrow methods take the most recently recycled
 * object or create a new one. Each pool has its own lock and an in-use count that borrowing raises
 * and recycling lowers.
 */
package com.lanvovan.graphics;

import com.valtetec.Matrix;
import com.valtetec.Vector3;

import java.util.ArrayList;

public final class MatrixPool {

	protected ArrayList vectorPool = null;
	protected int vectorsInUse = 0;
	protected ArrayList matrixPool = null;
	protected int matricesInUse = 0;
	
	public static MatrixPool instance = null;
	
	private MatrixPool() {
		vectorPool = new ArrayList(64);
		matrixPool = new ArrayList(64);
	}

	public final static void createInstance() {
		instance = new MatrixPool();
	}
	
	public final Vector3 obtainVector(double x, double y, double z) {
		Vector3 vector3 = borrowVector();
		vector3.x = x;
		vector3.y = y;
		vector3.z = z;
		return vector3;
	}
	
	/**
	 * Each borrowed object should be recycled exactly once; a second recycle would let two
	 * borrowers share it.
	 */
	public final void recycleMatrix(Matrix m) {
		synchronized (this.matrixPool) {
			--this.matricesInUse;
			this.matrixPool.add(m);
			return;
		}
	}

	public final void recycleVector(Vector3 v) {
		synchronized (this.vectorPool) {
			--this.vectorsInUse;
			this.vectorPool.add(v);
			return;
		}
	}
	
	public final Matrix borrowMatrix() {
		synchronized (matrixPool) {
			++this.matricesInUse;
			Matrix matrix;
			if(matrixPool.size() > 0) {
				matrix = (Matrix)matrixPool.remove(-1 + matrixPool.size());
			} else {
				matrix = new Matrix();
			}

			// Reused and new matrices are both reset through setIdentity before being handed out.
			Matrix.setIdentity(matrix);
			return matrix;
		}
	}
	
	public final Vector3 borrowVector() {
		synchronized (vectorPool) {
			++vectorsInUse;
			Vector3 vector3 = null;
			if(vectorPool.size() > 0) {
				vector3 = (Vector3)vectorPool.remove(-1 + vectorPool.size());
				vector3.x = 0.0D;
				vector3.y = 0.0D;
				vector3.z = 0.0D;
			}
			if(vector3 == null) {
				vector3 = new Vector3();
			}
			return vector3;
		}
	}
	
}
