package com.valtetec.hoaqua.sprites;

import com.valtetec.Vector3;

/**
 * Plain data holder for a model: mesh or frames, placement, and colours and indices.
 */
public final class Sprite {
    public MeshBuffer mesh = null;
    public MeshBuffer[] frames = null;
    /**
     * -1 means no layer assigned.
     */
    public int layer = -1;
    public float scale = 1f;
    public float rotation = 0.0f;
    public Vector3 axis = new Vector3(1.0d, 0.0d, 0.0d);
    public int frameStart = 0;
    public int frameCount = 0;
    public boolean flipped = false;
    public float offsetX;
    public float offsetY;
    public int[] colors = null;
    public int[] indices = null;
    public boolean looping = false;
}
