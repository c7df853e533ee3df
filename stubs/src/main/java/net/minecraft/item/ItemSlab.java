/*
 * Stand-in for net.minecraft.item.ItemSlab of Minecraft 1.7.10: places a half slab, and turns a
 * half slab of the same type into the double slab when clicked on its open face or into its cell.
 */
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class ItemSlab extends ItemBlock {
    private final Block doubleSlab;

    public ItemSlab(final Block halfSlab, final Block doubleSlab) {
        super(halfSlab);
        this.doubleSlab = doubleSlab;
        this.func_77627_a(true);
    }

    @Override
    public boolean func_77648_a(final ItemStack stack, final EntityPlayer player, final World world, final int x, final int y, final int z, final int side, final float hitX, final float hitY, final float hitZ) {
        if (stack.field_77994_a <= 0) return false;
        final int nx = x + OFFSETS[side][0];
        final int ny = y + OFFSETS[side][1];
        final int nz = z + OFFSETS[side][2];
        // the clicked slab's open face (top of a bottom slab, bottom of a top slab), else a slab in the cell beyond
        final boolean onOpenFace = this.isSameHalf(world, x, y, z, stack) && side == ((world.func_72805_g(x, y, z) & 8) != 0 ? 0 : 1);
        if (onOpenFace || !this.isSameHalf(world, x, y, z, stack) && this.isSameHalf(world, nx, ny, nz, stack)) {
            world.func_147465_d(onOpenFace ? x : nx, onOpenFace ? y : ny, onOpenFace ? z : nz, this.doubleSlab, stack.func_77960_j() & 7, 3);
            if (!player.field_71075_bZ.field_75098_d) stack.field_77994_a--;
            return true;
        }
        return super.func_77648_a(stack, player, world, x, y, z, side, hitX, hitY, hitZ);
    }

    private boolean isSameHalf(final World world, final int x, final int y, final int z, final ItemStack stack) {
        return world.func_147439_a(x, y, z) == this.field_150939_a && (world.func_72805_g(x, y, z) & 7) == (stack.func_77960_j() & 7);
    }
}
