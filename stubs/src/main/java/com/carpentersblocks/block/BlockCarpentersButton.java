/*
 * Stand-in for com.carpentersblocks.block.BlockCarpentersButton of Carpenter's Blocks:
 * a button (see data.Button).
 */
package com.carpentersblocks.block;

public class BlockCarpentersButton extends BlockCoverable {}
