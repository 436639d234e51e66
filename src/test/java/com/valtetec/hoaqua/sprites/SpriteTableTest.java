package com.valtetec.hoaqua.sprites;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valtetec.hoaqua.Host;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpriteTableTest {

	/** Writes a mesh block of sprites.md 7.1, big-endian: flag 1, n16 shorts, then the three float arrays. */
	private static void mesh(DataOutputStream out, float[] pos, float[] uv) throws Exception {
		// Three floats per vertex, so 9 floats make 3 vertices.
		int n = pos.length / 3;
		// Flag 1 means a mesh follows. Flag 0 alone is an empty block.
		out.writeInt(1);
		out.writeInt(n);
		for (int i = 0; i < n; i++) {
			// Indices 0..n-1, so the third short reads back as 2.
			out.writeShort(i);
		}
		// The empty third array checks that a zero length still ends the block at the right byte.
		for (float[] array : new float[][] { pos, uv, new float[0] }) {
			out.writeInt(array.length);
			for (float v : array) {
				out.writeFloat(v);
			}
		}
	}

	private static float[] floats(ByteBuffer buffer) {
		// readMesh stores native order whatever fileOrder is, so the buffers are read back in
		// native order.
		FloatBuffer floats = buffer.order(ResourceReader.NATIVE_ORDER).asFloatBuffer();
		float[] out = new float[floats.remaining()];
		floats.get(out);
		return out;
	}

	@Test
	public void meshBlocksReadBackAsWrittenAndAFlagOfZeroIsAnEmptyBlock() throws Exception {
		float[] basePos = { -1.5f, 2f, 0f, 3f, -4f, 0.25f, 10f, 20f, -30f };
		float[] baseUv = { 0f, 0.5f, 1f, 0.25f, 0.75f, 1f };
		float[] framePos = { 7f, 8f, 9f, -7f, -8f, -9f, 1f, 1f, 1f, 2f, 2f, 2f, 3f, 3f, 3f, 4f, 4f, 4f };
		float[] frameUv = { 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f, 0f, 0f };
		// One record's meshes as SpriteTable reads them after the radius: base, then the frames.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		mesh(out, basePos, baseUv);
		// The empty block is only these 4 bytes.
		out.writeInt(0);
		mesh(out, framePos, frameUv);
		out.writeByte(0x5A);

		// fileOrder is static, so it is restored in finally for later tests.
		ByteOrder order = ResourceReader.fileOrder;
		try {
			// The order flag 1 that every shipped file holds.
			ResourceReader.fileOrder = ByteOrder.BIG_ENDIAN;
			InputStream in = new ByteArrayInputStream(bytes.toByteArray());
			byte[] buffer = new byte[128 * 1024];
			MeshBuffer base = new MeshBuffer();
			MeshBuffer empty = new MeshBuffer();
			MeshBuffer frame = new MeshBuffer();
			// Starts enabled, to show that a zero flag turns it off.
			empty.enabled = true;
			ResourceReader.readMesh(base, in, buffer);
			ResourceReader.readMesh(empty, in, buffer);
			ResourceReader.readMesh(frame, in, buffer);

			assertTrue(base.enabled);
			assertEquals(3, base.vertexCount);
			assertEquals(2, base.normals.order(ResourceReader.NATIVE_ORDER).asShortBuffer().get(2));
			assertArrayEquals(basePos, floats(base.vertices), 0f);
			assertArrayEquals(baseUv, floats(base.texCoords), 0f);
			assertFalse(empty.enabled);
			assertTrue(frame.enabled);
			assertEquals(6, frame.vertexCount);
			assertArrayEquals(framePos, floats(frame.vertices), 0f);
			assertArrayEquals(frameUv, floats(frame.texCoords), 0f);
			// Each block took exactly its own bytes: the marker after the last one is next.
			assertEquals(0x5A, in.read());
		} finally {
			ResourceReader.fileOrder = order;
		}
	}

	@Test
	public void shippedModelFilesGiveEveryFruitABodyTwoHalvesAndARadius() throws Exception {
		// The record header (order flag, count, radius, frame count) is parsed only by the private
		// SpriteTable.loadSpriteData from an asset path, so it is checked through the shipped files.
		SpriteTable table = new Host().activity.getGameWorld().spriteSheet;
		for (int id = 0; id <= 10; id++) {
			Sprite sprite = table.getSprite(id);
			// A float read in the wrong byte order would be tiny or huge.
			assertTrue("radius of " + id, sprite.baseRadius > 1f && sprite.baseRadius < 100f);
			// Type 10, the bomb in ModeRulesTest, needs no halves. Types 0 to 9 need two.
			int halves = id < 10 ? 2 : 0;
			assertTrue("frames of " + id, sprite.halves.length >= halves);
			// i = -1 is the whole body, and 0 and 1 are the halves.
			for (int i = -1; i < halves; i++) {
				MeshBuffer mesh = i < 0 ? sprite.mesh : sprite.halves[i];
				assertTrue(mesh.enabled);
				// Whole triangles only.
				assertTrue(mesh.vertexCount > 0 && mesh.vertexCount % 3 == 0);
				// 3 floats of 4 bytes per vertex: 3 vertices take 36 bytes.
				assertEquals(mesh.vertexCount * 3 * 4, mesh.vertices.capacity());
				// 2 floats of 4 bytes per vertex.
				assertEquals(mesh.vertexCount * 2 * 4, mesh.texCoords.capacity());
			}
		}
	}
}
