/*
 * Stand-in for net.minecraft.item.ItemBlock of Minecraft 1.7.10: the item of a block; using it
 * places the block on the clicked cell (when replaceable) or on the neighbour across the side.
 */
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.world.World;

public class ItemBlock extends Item {
    /** x, y, z steps per side id 0..5 (down, up, north, south, west, east). */
    static final int[][] OFFSETS = {{0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}, {-1, 0, 0}, {1, 0, 0}};

    public final Block field_150939_a;

    public ItemBlock(final Block block) {
        this.field_150939_a = block;
        BLOCK_ITEMS.put(block, this);
    }

    @Override
    public int func_77647_b(final int damage) { return this.field_77787_bX ? damage : 0; }

    @Override
    public boolean func_77648_a(final ItemStack stack, final EntityPlayer player, final World world, int x, int y, int z, int side, final float hitX, final float hitY, final float hitZ) {
        final Block clicked = world.func_147439_a(x, y, z);
        if (clicked == Blocks.field_150431_aC && (world.func_72805_g(x, y, z) & 7) < 1) {
            side = 1;
        } else if (!clicked.isReplaceable(world, x, y, z)) {
            x += OFFSETS[side][0];
            y += OFFSETS[side][1];
            z += OFFSETS[side][2];
        }
        if (stack.field_77994_a <= 0 || !world.func_147439_a(x, y, z).isReplaceable(world, x, y, z) || !this.field_150939_a.func_149707_d(world, x, y, z, side)) {
            return false;
        }
        final int meta = this.field_150939_a.func_149660_a(world, x, y, z, side, hitX, hitY, hitZ, this.func_77647_b(stack.func_77960_j()));
        if (!world.func_147465_d(x, y, z, this.field_150939_a, meta, 3)) return false;
        this.field_150939_a.func_149689_a(world, x, y, z, player, stack);
        if (!player.field_71075_bZ.field_75098_d) stack.field_77994_a--;
        return true;
    }
}
