package com.valtetec.hoaqua;

/**
 * One row of the level table: id holds a fruit count per decimal digit (see
 * LevelTable.fillDigits), score the difficulty and tier the group 1..5.
 */
public final class Frame {
    /**
     * All fields are final, so a row never changes after it is built.
     */
    public final int id;
    public final int score;
    public final int tier;

    public Frame(final int id, final int score, final int tier) {
        this.id = id;
        this.score = score;
        this.tier = tier;
    }
}
