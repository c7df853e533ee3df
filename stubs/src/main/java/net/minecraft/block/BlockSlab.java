/*
 * Stand-in for net.minecraft.block.BlockSlab of Minecraft 1.7.10: a half slab (metadata bit 8 = upper
 * half, bits 0..2 = type) or, when double, the full block of two halves.
 */
package net.minecraft.block;

import net.minecraft.item.Item;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockSlab extends Block {
    private final boolean isDouble;
    private final Block halfSlab;

    /** halfSlab: for a double slab, the half slab whose item it gives; null for a half slab */
    public BlockSlab(final boolean isDouble, final Block halfSlab) {
        this.isDouble = isDouble;
        this.halfSlab = halfSlab;
        if (!isDouble) this.func_149676_a(0.0D, 0.0D, 0.0D, 1.0D, 0.5D, 1.0D);
    }

    @Override
    public void func_149719_a(final IBlockAccess world, final int x, final int y, final int z) {
        if (this.isDouble) return;
        final boolean top = (world.func_72805_g(x, y, z) & 8) != 0;
        this.func_149676_a(0.0D, top ? 0.5D : 0.0D, 0.0D, 1.0D, top ? 1.0D : 0.5D, 1.0D);
    }

    @Override
    public boolean func_149662_c() { return this.isDouble; }

    @Override
    public int func_149692_a(final int meta) { return meta & 7; }

    /** A half slab goes to the upper half when placed under a face or on the upper half of a side. */
    @Override
    public int func_149660_a(final World world, final int x, final int y, final int z, final int side, final float hitX, final float hitY, final float hitZ, final int meta) {
        return this.isDouble || side == 1 || side != 0 && hitY <= 0.5F ? meta : meta | 8;
    }

    @Override
    public Item func_149694_d(final World world, final int x, final int y, final int z) {
        return Item.func_150898_a(this.isDouble ? this.halfSlab : this);
    }
}
