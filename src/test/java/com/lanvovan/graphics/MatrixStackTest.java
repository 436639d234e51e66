/*
 * Checks MatrixStack without Robolectric: a rotation in degrees about an axis, pop restoring what
 * push saved, and the stack taking 32 pushes before throwing. The pool is created before each
 * stack because its matrices come from MatrixPool.
 */
package com.lanvovan.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.valtetec.Vector3;

import org.junit.Before;
import org.junit.Test;

public class MatrixStackTest {

	private static final double EPS = 1e-9;

	private MatrixStack stack;

	@Before
	public void setUp() {
		MatrixPool.createInstance();
		stack = new MatrixStack();
	}

	private static void assertVector(double x, double y, double z, Vector3 v) {
		assertEquals(x, v.x, EPS);
		assertEquals(y, v.y, EPS);
		assertEquals(z, v.z, EPS);
	}

	@Test
	public void quarterTurnAboutZMapsXToY() {
		stack.rotateDegrees(90F, new Vector3(0.0D, 0.0D, 1.0D));
		assertVector(0.0D, 1.0D, 0.0D, stack.transformVector(new Vector3(1.0D, 0.0D, 0.0D)));
	}

	@Test
	public void popUndoesWhatFollowedPush() {
		stack.rotateDegrees(90F, new Vector3(0.0D, 0.0D, 1.0D));
		stack.push();
		// The new x turn acts on the vector after the earlier z turn: (1,0,0) goes to (0,1,0),
		// then to (0,0,1).
		stack.rotateDegrees(90F, new Vector3(1.0D, 0.0D, 0.0D));
		assertVector(0.0D, 0.0D, 1.0D, stack.transformVector(new Vector3(1.0D, 0.0D, 0.0D)));
		stack.pop();
		assertVector(0.0D, 1.0D, 0.0D, stack.transformVector(new Vector3(1.0D, 0.0D, 0.0D)));
	}

	@Test
	public void thirtyThirdPushThrows() {
		// 32 pushes succeed, so the 33rd is the first over the limit.
		for (int i = 0; i < 32; i++) {
			stack.push();
		}
		try {
			stack.push();
			fail("33rd push should throw");
		} catch (RuntimeException expected) {
		}
	}
}
