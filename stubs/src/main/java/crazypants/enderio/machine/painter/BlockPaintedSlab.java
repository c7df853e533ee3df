/*
 * Stand-in for crazypants.enderio.machine.painter.BlockPaintedSlab of Ender IO: a slab painted to
 * look like another block; its stacks carry the paint source in their tag, which a placed slab's
 * tile takes over.
 */
package crazypants.enderio.machine.painter;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class BlockPaintedSlab extends Block {
    /** The mod's slab block: the last one made. */
    private static BlockPaintedSlab instance;

    public BlockPaintedSlab() {
        instance = this;
    }

    /** A slab stack whose tag names the source block ("paintSource") and its metadata ("paintSourceMeta"). */
    public static ItemStack createItemStackForSourceBlock(final Block source, final int meta) {
        final ItemStack stack = new ItemStack(instance, 1, 0);
        final NBTTagCompound tag = new NBTTagCompound();
        if (source != null) tag.func_74778_a("paintSource", source.toString());
        tag.func_74768_a("paintSourceMeta", meta);
        stack.func_77982_d(tag);
        return stack;
    }

    @Override
    public boolean hasTileEntity(final int meta) {
        return true;
    }

    @Override
    public TileEntity createTileEntity(final World world, final int meta) {
        return new TileEntityPaintedBlock();
    }

    @Override
    public void func_149689_a(final World world, final int x, final int y, final int z, final EntityLivingBase placer, final ItemStack stack) {
        final TileEntityPaintedBlock tile = (TileEntityPaintedBlock) world.func_147438_o(x, y, z);
        if (stack.func_77942_o()) {
            tile.setSourceBlock(Block.func_149684_b(stack.func_77978_p().func_74779_i("paintSource")));
            tile.setSourceBlockMetadata(stack.func_77978_p().func_74762_e("paintSourceMeta"));
        }
    }
}
