/*
 * Stand-in for com.carpentersblocks.block.BlockCarpentersGate of Carpenter's Blocks:
 * a fence gate (see data.Gate).
 */
package com.carpentersblocks.block;

public class BlockCarpentersGate extends BlockCoverable {}
