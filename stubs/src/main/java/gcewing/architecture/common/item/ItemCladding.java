/*
 * Stand-in for gcewing.architecture.common.item.ItemCladding of ArchitectureCraft: a cladding
 * item; its material is the block named by the stack's "block" tag, with the damage as metadata.
 */
package gcewing.architecture.common.item;

import gcewing.architecture.compat.BlockState;
import gcewing.architecture.compat.IBlockState;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class ItemCladding extends Item {
    public IBlockState blockStateFromStack(final ItemStack stack) {
        final NBTTagCompound tag = stack.func_77978_p();
        final Block block = tag == null ? null : Block.func_149684_b(tag.func_74779_i("block"));
        return block == null ? null : new BlockState(block, stack.func_77960_j());
    }
}
