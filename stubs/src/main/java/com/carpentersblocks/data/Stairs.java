/*
 * Stand-in for com.carpentersblocks.data.Stairs of Carpenter's Blocks: the stairs shapes.
 * Data (stair id): 0-3 side stairs against faces 2..5, 4-7 upright and 8-11 upside down by
 * facing, 12-27 further shapes.
 */
package com.carpentersblocks.data;

public class Stairs {
    public static final Stairs[] stairsList = new Stairs[28];

    static {
        for (int id = 0; id < stairsList.length; id++) {
            stairsList[id] = new Stairs(id);
        }
    }

    public final int stairsID;

    private Stairs(final int stairsID) {
        this.stairsID = stairsID;
    }
}
