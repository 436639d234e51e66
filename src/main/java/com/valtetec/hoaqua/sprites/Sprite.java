package com.valtetec.hoaqua.sprites;

import com.valtetec.Vector3;

/**
 * Plain data holder for a model: mesh or halves, size, score, slice sound, and colours and indices.
 */
public final class Sprite {
    public MeshBuffer mesh = null;
    public MeshBuffer[] halves = null;
    /**
     * -1 means no layer assigned.
     */
    public int layer = -1;
    public float scale = 1f;
    public float baseRadius = 0.0f;
    public Vector3 axis = new Vector3(1.0d, 0.0d, 0.0d);
    public int sliceSound = 0;
    public int points = 0;
    public boolean round = false;
    public float halfWidth;
    public float radius;
    public int[] colors = null;
    public int[] indices = null;
    public boolean looping = false;
}
