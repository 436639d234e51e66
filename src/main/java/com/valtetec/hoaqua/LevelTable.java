/*
 * Holds a fixed level table and lookups over it. A static block splits LEVELS by tier into
 * LEVELS_BY_TIER, keeping table order. findById and findByScore bisect LEVELS and rely on it being
 * ascending by id and by score. pickRandom draws from the tier-4 group, and fillDigits expands a
 * number's decimal digits into repeated fruit ids. digitPool and RANDOM are shared static state
 * that fillDigits overwrites on each call.
 */
package com.valtetec.hoaqua;

import java.util.ArrayList;
import java.util.Random;

public final class LevelTable {
    /**
     * Entries must stay in ascending order of both id and score, or both searches can miss
     * entries.
     */
    public static final Frame[] LEVELS = {
            new Frame(1,     10, 1),
            new Frame(2,     11, 2),
            new Frame(3,     12, 3),
            new Frame(4,     13, 4),
            new Frame(5,     14, 5),
            new Frame(11,    20, 2),
            new Frame(12,    22, 3),
            new Frame(13,    24, 4),
            new Frame(14,    26, 5),
            new Frame(22,    28, 4),
            new Frame(23,    30, 5),
            new Frame(111,   30, 3),
            new Frame(112,   34, 4),
            new Frame(113,   38, 5),
            new Frame(122,   42, 5),
            new Frame(1111,  48, 4),
            new Frame(1112,  56, 5),
            new Frame(11111, 65, 5)
    };

    /**
     * Index tier - 1 holds the frames of that tier, so indices 0 to 4 cover tiers 1 to 5; a frame
     * with any other tier lands in no group.
     */
    public static final Frame[][] LEVELS_BY_TIER = new Frame[5][];

    public static final int[] digitPool = new int[10];
    public static final Random RANDOM = new Random();

    static {
        // One list is reused for all five tiers and cleared after each copy.
        final ArrayList pool = new ArrayList();
        for (int tier = 0; tier < 5; ++tier) {
            final int level = tier + 1;
            for (int i = 0; i < LEVELS.length; ++i) {
                if (LEVELS[i].tier == level) {
                    pool.add(LEVELS[i]);
                }
            }
            final Frame[] arr = new Frame[pool.size()];
            LEVELS_BY_TIER[tier] = arr;
            pool.toArray(arr);
            pool.clear();
        }
    }

    /**
     * Walks n's decimal digits from the lowest. For each digit it picks a not-yet-used id from the
     * pool and writes it digit times. Example: n = 112 gives digits 2, 1, 1, so one id is written
     * twice and two other ids once each, returning 4. A 0 digit still uses up an id but writes
     * nothing, and n of 0 or below writes nothing and returns 0. out must hold at least the digit
     * sum. An int has at most 10 digits, so the 10-entry pool never runs out.
     */
    public static int fillDigits(final int[] out, int n) {
        final int poolSize = digitPool.length;
        // Requires SEQUENCE_MAP to have at least 10 entries.
        System.arraycopy(PlayConstants.SEQUENCE_MAP, 0, digitPool, 0, poolSize);
        int written = 0;
        int remaining = n;
        for (int fruitId, cursor = poolSize; remaining > 0; remaining /= 10) {
            final int digit = remaining % 10;
            final int chosen = RANDOM.nextInt(cursor);
            fruitId = digitPool[chosen];
            // Shifting the tail left over the chosen slot and shrinking cursor removes that id, so
            // no id repeats within one call.
            System.arraycopy(digitPool, chosen + 1, digitPool, chosen, cursor - chosen - 1);
            --cursor;
            for (int k = 0; k < digit; ++k) {
                out[written++] = fruitId;
            }
        }
        return written;
    }

    /**
     * Expects rand in [0, 1): index = floor(length × rand), so with 5 entries 0.5 picks index 2.
     * Index 3 of LEVELS_BY_TIER is tier 4. An empty group, or a rand outside that range, yields
     * LEVELS[0].
     */
    public static Frame pickRandom(final float rand) {
        final Frame[] pool = LEVELS_BY_TIER[3];
        Frame result;
        if (pool.length == 1) {
            result = pool[0];
        } else {
            final int index = (int) Math.floor(pool.length * rand);
            result = (index < pool.length && index >= 0) ? pool[index] : LEVELS[0];
        }
        return result;
    }

    // Binary search by identifier over the sorted levels table.
    public static Frame findById(final int targetId) {
        // The first and last entries are checked first, and an id not in the table returns null.
        int lo = 0;
        int hi = LEVELS.length - 1;
        Frame result;
        if (targetId == LEVELS[0].id) {
            result = LEVELS[0];
        } else if (targetId == LEVELS[hi].id) {
            result = LEVELS[hi];
        } else {
            // For an in-range target the loop keeps LEVELS[lo].id ≤ targetId < LEVELS[hi].id until
            // lo and hi are at most two slots apart. The scan below then tries hi down to lo.
            do {
                final int mid = (lo + hi) / 2;
                if (targetId < LEVELS[mid].id) {
                    hi = mid;
                } else {
                    lo = mid;
                }
            } while (lo + 2 < hi);
            int idx = hi;
            while (idx >= lo) {
                if (LEVELS[idx].id == targetId) {
                    return LEVELS[idx];
                }
                --idx;
            }
            result = null;
        }
        return result;
    }

    /**
     * Returns the entry with the largest score not above targetScore, and the last such entry when
     * scores repeat. With scores 10, 20, 30, a target of 25 gives the 20 entry. A target at or
     * below the first score gives LEVELS[0], and one above the last score gives the last entry.
     */
    public static Frame findByScore(final int targetScore) {
        int lo = 0;
        int hi = LEVELS.length - 1;
        Frame result;
        if (targetScore > LEVELS[0].score) {
            if (targetScore <= LEVELS[hi].score) {
                do {
                    final int mid = (lo + hi) / 2;
                    if (targetScore < LEVELS[mid].score) {
                        hi = mid;
                    } else {
                        lo = mid;
                    }
                } while (lo + 2 < hi);
                int idx = hi;
                while (idx >= lo) {
                    if (LEVELS[idx].score <= targetScore) {
                        return LEVELS[idx];
                    }
                    --idx;
                }
                result = LEVELS[lo];
            } else {
                result = LEVELS[hi];
            }
        } else {
            result = LEVELS[0];
        }
        return result;
    }
}
