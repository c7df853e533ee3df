/*
 * Stand-in for net.minecraft.block.BlockLiquid of Minecraft 1.7.10: water or lava; the mod only tests
 * blocks against the type.
 */
package net.minecraft.block;

public abstract class BlockLiquid extends Block {}
