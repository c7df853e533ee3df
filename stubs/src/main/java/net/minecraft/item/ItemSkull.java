/*
 * Stand-in for net.minecraft.item.ItemSkull of Minecraft 1.7.10: a head (damage = skull type, 3 =
 * player); placed on a face, its skull takes the type and the "SkullOwner" profile.
 */
package net.minecraft.item;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTUtil;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntitySkull;
import net.minecraft.world.World;

public class ItemSkull extends Item {
    public ItemSkull() {
        this.func_77627_a(true);
    }

    @Override
    public int func_77647_b(final int damage) { return damage; }

    @Override
    public boolean func_77648_a(final ItemStack stack, final EntityPlayer player, final World world, final int x, final int y, final int z, final int side, final float hitX, final float hitY, final float hitZ) {
        final int cellX = x + ItemBlock.OFFSETS[side][0];
        final int cellY = y + ItemBlock.OFFSETS[side][1];
        final int cellZ = z + ItemBlock.OFFSETS[side][2];
        if (side == 0 || stack.field_77994_a <= 0 || !world.func_147439_a(cellX, cellY, cellZ).isReplaceable(world, cellX, cellY, cellZ)
                || !world.func_147465_d(cellX, cellY, cellZ, Blocks.field_150465_bP, side, 3)) {
            return false;
        }
        final TileEntity tileEntity = world.func_147438_o(cellX, cellY, cellZ);
        // A skull placed on a block's top face gets no rotation from the player's yaw here, unlike
        // Minecraft, which sets one of sixteen facings.
        if (tileEntity instanceof TileEntitySkull) {
            ((TileEntitySkull) tileEntity).func_152107_a(stack.func_77960_j());
            if (stack.func_77960_j() == 3 && stack.func_77942_o() && stack.func_77978_p().func_150297_b("SkullOwner", 10)) {
                ((TileEntitySkull) tileEntity).func_152106_a(NBTUtil.func_152459_a(stack.func_77978_p().func_74775_l("SkullOwner")));
            }
        }
        if (!player.field_71075_bZ.field_75098_d) stack.field_77994_a--;
        return true;
    }
}
