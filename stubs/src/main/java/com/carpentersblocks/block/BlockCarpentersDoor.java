/*
 * Stand-in for com.carpentersblocks.block.BlockCarpentersDoor of Carpenter's Blocks:
 * one half of a door (see data.Hinge).
 */
package com.carpentersblocks.block;

public class BlockCarpentersDoor extends BlockCoverable {

    /** Names of the door types; the type id (data.Hinge.getType) indexes it. */
    public static final String[] type = {"plain", "window top", "glazed", "panels", "screen", "hidden"};
}
