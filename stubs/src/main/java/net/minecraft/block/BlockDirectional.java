/*
 * Stand-in for net.minecraft.block.BlockDirectional of Minecraft 1.7.10: a block facing one of four
 * horizontal directions (metadata bits 0..1).
 */
package net.minecraft.block;

public abstract class BlockDirectional extends Block {}
