/*
 * Stand-in for com.carpentersblocks.data.Stairs of Carpenter's Blocks: the table of stairs shapes,
 * of which the mod reads only the count. Data (stair id): 0-3 side stairs against faces 2..5, 4-7
 * upright and 8-11 upside down by facing, 12-27 further shapes.
 */
package com.carpentersblocks.data;

public class Stairs {
    public static final Stairs[] stairsList = new Stairs[28];
}
