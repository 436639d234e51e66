/*
 * Checks the shipped assets under Robolectric. SpriteTable.loadAll must build a triangle mesh for
 * each of models 0 to 10, and two halves for fruits 0 to 9. Every one of the 167 regions of both
 * the 320 and 480 sheets, plus the seven loading-screen images, must open through
 * AdManager.openDecryptedAsset and decode to the pixel size its region declares.
 */
package com.valtetec.hoaqua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanvovan.graphics.TextureRegion;
import com.valtetec.a.AdManager;
import com.valtetec.hoaqua.sprites.MenuBackground;
import com.valtetec.hoaqua.sprites.MeshBuffer;
import com.valtetec.hoaqua.sprites.SpriteTable;

import java.io.InputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

	private final Resources resources = RuntimeEnvironment.getApplication().getResources();

	/** glDrawArrays draws vertexCount vertices as triangles from 3 position and 2 texture floats each. */
	private static void assertMesh(String what, MeshBuffer mesh) {
		// A triangle list needs a positive vertex count that is a multiple of 3.
		assertTrue(what, mesh.enabled && mesh.vertexCount > 0 && mesh.vertexCount % 3 == 0);
		// The capacities match 12 bytes a vertex for three 4-byte floats and 8 bytes for two.
		assertEquals(what, mesh.vertexCount * 12, mesh.vertices.capacity());
		assertEquals(what, mesh.vertexCount * 8, mesh.texCoords.capacity());
	}

	/**
	 * The 480 sheet gives some sizes at two thirds of the file's pixels (170.67 for 256), as the
	 * loading screen does; the texture coordinates are used / texture size, so only the scale matters.
	 */
	private static int pixels(float declared) {
		// Whole sizes are taken as pixels; fractional ones are two thirds of the pixels and are
		// scaled back, so 170.67 * 1.5 rounds to 256.
		return declared == Math.round(declared) ? Math.round(declared) : Math.round(declared * 1.5f);
	}

	private void assertDecodes(String path, TextureRegion region) throws Exception {
		InputStream in = AdManager.openDecryptedAsset(resources.getAssets(), path);
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		in.close();
		// Comparing "WxH" strings puts both sizes into one failure message.
		assertEquals(path, pixels(region.textureWidth) + "x" + pixels(region.textureHeight),
				bitmap.getWidth() + "x" + bitmap.getHeight());
	}

	@Test
	public void loadAllBuildsEveryModelWithItsMeshAndEveryFruitWithBothHalves() {
		SpriteTable models = new SpriteTable();
		models.loadAll(resources);
		for (int i = 0; i <= 10; i++) {
			assertMesh("model " + i, models.getSprite(i).mesh);
		}
		for (int i = 0; i <= 9; i++) {
			assertMesh("fruit " + i + " half 0", models.getSprite(i).halves[0]);
			assertMesh("fruit " + i + " half 1", models.getSprite(i).halves[1]);
		}
	}

	@Test
	public void everyRegionOfBothSheetsAndEveryLoadingImageDecodesAtItsDeclaredSize() throws Exception {
		// Each sheet is paired with the folder at the same index, which prefixes the region's file
		// name.
		FruitSheet[] sheets = { new FruitSheet(resources, "hinhanh320/"), new FruitSpriteSheet(resources, "hinhanh480/") };
		String[] folders = { "hinhanh320/", "hinhanh480/" };
		for (int s = 0; s < 2; s++) {
			sheets[s].createTextures();
			for (int i = 0; i < 167; i++) {
				TextureRegion region = sheets[s].getRegion(i);
				assertDecodes(folders[s] + region.fileName, region);
			}
		}
		// The loading screen opens its seven images itself, by full path.
		Field items = MenuBackground.class.getDeclaredField("menuItems");
		items.setAccessible(true);
		TextureRegion[] menuItems = (TextureRegion[]) items.get(null);
		assertEquals(7, menuItems.length);
		for (TextureRegion region : menuItems) {
			assertDecodes(region.fileName, region);
		}
	}
}
