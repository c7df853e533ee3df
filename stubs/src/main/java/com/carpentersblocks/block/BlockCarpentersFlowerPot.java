/*
 * Stand-in for com.carpentersblocks.block.BlockCarpentersFlowerPot of Carpenter's Blocks:
 * a flower pot with a design.
 */
package com.carpentersblocks.block;

public class BlockCarpentersFlowerPot extends BlockCoverable {}
