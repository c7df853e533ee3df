/*
 * Stand-in for net.minecraft.block.BlockSkull of Minecraft 1.7.10: a mob or player head on the floor
 * (metadata = side placed on); its tile entity holds type and owner.
 */
package net.minecraft.block;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntitySkull;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

public class BlockSkull extends Block {
    public BlockSkull() {
        this.func_149676_a(0.25D, 0.0D, 0.25D, 0.75D, 0.5D, 0.75D);
    }

    @Override
    public boolean func_149662_c() { return false; }

    @Override
    public boolean hasTileEntity(final int meta) { return true; }

    @Override
    public TileEntity createTileEntity(final World world, final int meta) { return new TileEntitySkull(); }

    @Override
    public Item func_149694_d(final World world, final int x, final int y, final int z) { return Items.field_151144_bL; }

    /** The skull item of the tile entity's type (without owner). */
    @Override
    public ItemStack getPickBlock(final MovingObjectPosition target, final World world, final int x, final int y, final int z, final EntityPlayer player) {
        final TileEntity tileEntity = world.func_147438_o(x, y, z);
        return new ItemStack(Items.field_151144_bL, 1, tileEntity instanceof TileEntitySkull ? ((TileEntitySkull) tileEntity).func_145904_a() : 0);
    }
}
