/*
 * Public statics on a DisplayState subclass: two string keys, a nanosecond delay, a scale curve
 * and two index tables over 0–9.
 */
package com.valtetec.hoaqua;

import com.lanvovan.DisplayState;

public final class PlayConstants extends DisplayState {
    public static String RESUME_KEY = "resume";
    public static String CONTINUE_PLAY_KEY = "continuePlay";

    /**
     * The cast truncates the double 220e6 to 220,000,000 nanoseconds, which is 220 ms.
     */
    public static long DELAY_NANOS = (long) 220e6;
    public static final float SCALE_CURVE[]
            = new float[]{0.15f, 0.45f, 0.65f, 0.8f, 0.93f, 1f, 1.04f, 1.08f, 1.135f, 1.07f, 0.98f, 0.935f, 0.97f, 1f};
    /**
     * Holds each of 0–9 exactly once, making it a permutation, while SEQUENCE_MAP is the identity.
     */
    public static final int SHUFFLE_MAP[] = new int[]{2, 0, 7, 3, 6, 1, 4, 5, 8, 9};
    public static final int SEQUENCE_MAP[] = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
}
