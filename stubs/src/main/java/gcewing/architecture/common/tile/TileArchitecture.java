/*
 * Stand-in for gcewing.architecture.common.tile.TileArchitecture of ArchitectureCraft: base of the
 * mod's tiles; makes the item stack that carries a shape tile's data.
 */
package gcewing.architecture.common.tile;

import gcewing.architecture.compat.BlockCompatUtils;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

public class TileArchitecture extends TileEntity {
    /** A stack of block whose tag holds the shape tile's Shape, BaseName, BaseData and Disconnected. */
    public static ItemStack blockStackWithTileEntity(final Block block, final int size, final TileArchitecture te) {
        final ItemStack stack = new ItemStack(block, size, 0);
        if (te instanceof TileShape) {
            final TileShape tile = (TileShape) te;
            final NBTTagCompound tag = new NBTTagCompound();
            tag.func_74768_a("Shape", tile.shape.ordinal());
            if (tile.baseBlockState != null) {
                tag.func_74778_a("BaseName", tile.baseBlockState.getBlock().toString());
                tag.func_74768_a("BaseData", BlockCompatUtils.getMetaFromBlockState(tile.baseBlockState));
            }
            tag.func_74768_a("Disconnected", tile.disabledConnections);
            stack.func_77982_d(tag);
        }
        return stack;
    }
}
