/*
 * Stand-in for net.minecraftforge.fluids.BlockFluidBase of Forge for 1.7.10: a Forge fluid block; the
 * mod only tests blocks against the type.
 */
package net.minecraftforge.fluids;

import net.minecraft.block.Block;

public abstract class BlockFluidBase extends Block implements IFluidBlock {}
