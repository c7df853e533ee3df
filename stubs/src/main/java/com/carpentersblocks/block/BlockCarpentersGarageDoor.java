/*
 * Stand-in for com.carpentersblocks.block.BlockCarpentersGarageDoor of Carpenter's Blocks:
 * one panel of a garage door (see data.GarageDoor).
 */
package com.carpentersblocks.block;

public class BlockCarpentersGarageDoor extends BlockCoverable {

    /** Names of the door types; the type id (data.GarageDoor.getType) indexes it. */
    public static final String[] type = {"plain", "window top", "glazed", "ribbed", "hidden"};
}
