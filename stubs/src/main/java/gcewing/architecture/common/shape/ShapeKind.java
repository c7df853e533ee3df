/*
 * Stand-in for gcewing.architecture.common.shape.ShapeKind of ArchitectureCraft: the family of a
 * shape; gives the item of a shape's secondary material.
 */
package gcewing.architecture.common.shape;

import gcewing.architecture.compat.BlockCompatUtils;
import gcewing.architecture.compat.IBlockState;

import net.minecraft.item.ItemStack;

public class ShapeKind {
    public ItemStack newSecondaryMaterialStack(final IBlockState state) {
        return new ItemStack(state.getBlock(), 1, BlockCompatUtils.getMetaFromBlockState(state));
    }
}
