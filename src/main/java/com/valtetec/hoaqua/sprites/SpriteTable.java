package com.valtetec.hoaqua.sprites;

import android.content.res.Resources;

import com.valtetec.a.AdManager;
import com.valtetec.hoaqua.FruitSheet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

/**
 * Holds all game sprites. Loads sprite meshes from binary assets,
 * applies per-sprite scale factors, and provides indexed access by sprite ID.
 *
 * <p>Each file starts with a byte-order flag byte (1 = big-endian) and a
 * sprite count byte. Binary format per sprite:</p>
 * <ol>
 *   <li>4 bytes: base radius (float, big-endian)</li>
 *   <li>Base mesh block</li>
 *   <li>1 byte: number of animation frames</li>
 *   <li>Per frame: mesh block</li>
 * </ol>
 */
public final class SpriteTable extends ResourceReader {

    /**
     * Set by every constructor call, so it refers to the most recently constructed table.
     */
    public static SpriteTable instance2 = null;

    /**
     * Groups of sprite IDs; the IDs in class D are those of class A plus class C.
     */
    public static final int[] scaleClassA = new int[] { 0, 2 };
    public static final int[] scaleClassB = new int[] { 1, 3, 4, 6, 7, 8, 9 };
    public static final int[] scaleClassC = new int[] { 5 };
    public static final int[] scaleClassD = new int[] { 0, 2, 5 };

    private Sprite[] sprites = null;

    public SpriteTable() {
        instance2 = this;
    }

    /** Returns the scale factor for the given sprite ID. */
    public static float getScaleFactor(int spriteId) {
        // Unlisted IDs, including 10, fall back to 1.0; for example ID 5 gives 1.6.
        switch (spriteId) {
            case 0:
            case 1:
                return 1.2f;
            case 4:
                return 1.15f;
            case 6:
                return 1.35f;
            case 3:
            case 9:
                return 1.25f;
            case 2:
            case 7:
                return 1.3f;
            case 5:
                return 1.6f;
            case 8:
                return 1.4f;
            default:
                return 1.0f;
        }
    }

    private static void applyScale(Sprite sprite, float factor) {
        // Overwrites radius instead of adding to it, so calling this twice does not compound; the
        // scale must be set first. For example baseRadius 10, scale 2.9 and factor 0.91 give about
        // 26.4.
        sprite.radius = sprite.baseRadius * sprite.scale * factor;
    }

    /**
     * Loads a block of sprites from a binary asset file.
     *
     * @param resources resources whose assets are read
     * @param assetPath asset path
     * @param buffer shared scratch buffer (128 KB)
     * @return array of parsed Sprite objects, or null on I/O error
     */
    private static Sprite[] loadSpriteData(Resources resources, String assetPath, byte[] buffer) {
        Sprite[] result = null;
        try {
            InputStream is = AdManager.openDecryptedAsset(resources.getAssets(), assetPath);
            int flag = is.read();
            // Flag 1 selects big-endian and any other value selects little-endian. The shared
            // static field is changed for every later read, so files are order-dependent.
            fileOrder = (flag == 1) ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN;

            // read() returns -1 at end of stream, which would make the array size negative and
            // throw NegativeArraySizeException, not IOException.
            int count = is.read();
            result = new Sprite[count];

            for (int i = 0; i < count; i++) {
                Sprite sprite = new Sprite();

                // Read 4-byte base radius
                readFully(is, 4, buffer);
                // The base radius is always assembled big-endian, whatever byte-order flag the file
                // holds.
                sprite.baseRadius = Float.intBitsToFloat(
                        ((buffer[0] & 0xFF) << 24)
                        + ((buffer[1] & 0xFF) << 16)
                        + ((buffer[2] & 0xFF) << 8)
                        + (buffer[3] & 0xFF));

                // Read base mesh
                MeshBuffer baseMesh = new MeshBuffer();
                readMesh(baseMesh, is, buffer);
                sprite.mesh = baseMesh;

                // Read animation frame meshes
                int frameCount = is.read();
                // The frame count is one unsigned byte, so it is 0 to 255; a value of 0 gives an
                // empty array.
                MeshBuffer[] frames = new MeshBuffer[frameCount];
                for (int f = 0; f < frameCount; f++) {
                    frames[f] = new MeshBuffer();
                    readMesh(frames[f], is, buffer);
                }
                sprite.halves = frames;
                result[i] = sprite;
            }
            // The stream is closed only on success; if a read throws, it is left open.
            is.close();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Loads all game sprite assets from dulieu/ binary files. */
    public final void loadAll(Resources resources) {
        // A single buffer is reused for every file and every mesh, so no mesh may keep a reference
        // to it.
        byte[] buffer = new byte[128 * 1024];

        // Load sprite data files
        Sprite[] spritesA = loadSpriteData(resources, "dulieu/vyirmwr.data", buffer);
        // All three files must load. A null result makes the indexing below throw
        // NullPointerException.
        Sprite[] spritesB = loadSpriteData(resources, "dulieu/utvz.data", buffer);
        Sprite[] spritesC = loadSpriteData(resources, "dulieu/qfgi0q.data", buffer);

        // Slots 0 to 10 match the IDs accepted by getSprite.
        sprites = new Sprite[11];

        sprites[0] = spritesA[0];
        sprites[0].layer = 2;
        sprites[0].scale = 2.9f;
        sprites[0].points = 3;
        sprites[0].sliceSound = 0;
        sprites[0].colors = FruitSheet.spriteRow45;
        sprites[0].indices = FruitSheet.spriteRow87;
        sprites[0].round = true;

        sprites[1] = spritesA[1];
        sprites[1].layer = 96;
        sprites[1].scale = 1.4f;
        sprites[1].points = 2;
        sprites[1].sliceSound = 1;
        sprites[1].colors = FruitSheet.spriteRow69;
        sprites[1].indices = FruitSheet.spriteRow93;
        sprites[1].round = true;

        sprites[2] = spritesA[2];
        sprites[2].layer = 97;
        sprites[2].scale = 2.1f;
        sprites[2].points = 2;
        sprites[2].sliceSound = 2;
        sprites[2].colors = FruitSheet.spriteRow33;
        sprites[2].indices = FruitSheet.spriteRow84;
        sprites[2].round = true;

        // Slot 3 comes from the third file, not from spritesA[3], so the first file's entry 3 goes
        // unused.
        sprites[3] = spritesC[1];
        sprites[3].layer = 98;
        sprites[3].scale = 2.3f;
        sprites[3].points = 1;
        sprites[3].sliceSound = 3;
        sprites[3].colors = FruitSheet.spriteRow22;
        sprites[3].indices = FruitSheet.spriteRow81;
        sprites[3].round = true;

        sprites[4] = spritesA[4];
        sprites[4].layer = 107;
        sprites[4].scale = 2.4f;
        sprites[4].points = 2;
        sprites[4].sliceSound = 4;
        sprites[4].colors = FruitSheet.spriteRow69;
        sprites[4].indices = FruitSheet.spriteRow93;
        sprites[4].round = false;

        sprites[5] = spritesA[5];
        sprites[5].layer = 108;
        sprites[5].scale = 1.8f;
        sprites[5].points = 1;
        sprites[5].sliceSound = 5;
        sprites[5].colors = FruitSheet.spriteRow45;
        sprites[5].indices = FruitSheet.spriteRow87;
        sprites[5].round = false;

        sprites[6] = spritesA[6];
        sprites[6].layer = 109;
        sprites[6].scale = 1.7f;
        sprites[6].points = 2;
        sprites[6].sliceSound = 6;
        sprites[6].colors = FruitSheet.spriteRow45;
        sprites[6].indices = FruitSheet.spriteRow87;
        sprites[6].round = true;

        sprites[7] = spritesA[7];
        sprites[7].layer = 1;
        sprites[7].scale = 2.4f;
        sprites[7].points = 2;
        sprites[7].sliceSound = 6;
        sprites[7].colors = FruitSheet.spriteRow10;
        sprites[7].indices = FruitSheet.spriteRow6;
        sprites[7].round = true;

        sprites[8] = spritesA[8];
        sprites[8].layer = 110;
        sprites[8].scale = 2.2f;
        sprites[8].points = 2;
        sprites[8].sliceSound = 6;
        sprites[8].colors = FruitSheet.spriteRow58;
        sprites[8].indices = FruitSheet.spriteRow90;
        sprites[8].round = true;

        // Index 9: third file
        sprites[9] = spritesC[0];
        sprites[9].layer = 166;
        sprites[9].scale = 2.2f;
        sprites[9].points = 2;
        sprites[9].sliceSound = 6;
        sprites[9].colors = FruitSheet.spriteRow69;
        sprites[9].indices = FruitSheet.spriteRow93;
        sprites[9].round = true;

        // Index 10: second file
        sprites[10] = spritesB[0];
        // The only looping sprite; sliceSound -1 with points 0 means it has no slice sound.
        sprites[10].looping = true;
        sprites[10].layer = 0;
        sprites[10].scale = 2.08f;
        sprites[10].points = 0;
        sprites[10].sliceSound = -1;
        sprites[10].colors = FruitSheet.spriteRow45;
        sprites[10].indices = FruitSheet.spriteRow87;
        sprites[10].round = true;

        // ── Apply per-sprite scale factors ───────────────────────────
        applyScale(sprites[0], 0.91f);
        applyScale(sprites[1], 0.91f);
        applyScale(sprites[2], 0.96f);
        applyScale(sprites[3], 0.91f);
        applyScale(sprites[5], 0.91f);
        applyScale(sprites[6], 0.91f);
        applyScale(sprites[8], 0.98f);
        applyScale(sprites[4], 0.94f);
        applyScale(sprites[7], 1.0f);
        applyScale(sprites[10], 1.0f);
        applyScale(sprites[9], 1.0f);

        // Additional offset adjustments
        sprites[10].radius = sprites[10].radius * 0.56f;
        sprites[1].radius  = sprites[1].radius * 0.75f;
        sprites[7].radius  = sprites[7].radius * 0.42f;
        // halfWidth is set absolutely, not scaled.
        sprites[7].halfWidth  = 26.0f;
        sprites[4].halfWidth  = 14.25f;
        sprites[5].radius  = sprites[5].radius * 0.36f;
        sprites[5].halfWidth  = 27.0f;
    }

    /**
     * Returns the sprite definition at the given index.
     *
     * @param index sprite/type ID (0–10)
     * @return the Sprite object
     */
    public final Sprite getSprite(int index) {
        // Valid only after loadAll; before that, sprites is null.
        return sprites[index];
    }
}
