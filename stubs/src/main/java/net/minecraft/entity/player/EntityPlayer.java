/*
 * Stand-in for net.minecraft.entity.player.EntityPlayer of Minecraft 1.7.10: a player with an
 * inventory, its container (window 0, also the open one) and capabilities.
 */
package net.minecraft.entity.player;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public abstract class EntityPlayer extends EntityLivingBase {
    public final InventoryPlayer field_71071_by = new InventoryPlayer();
    public Container field_71069_bz = new Container(0, this.field_71071_by);
    public Container field_71070_bA = this.field_71069_bz;
    public final PlayerCapabilities field_71075_bZ = new PlayerCapabilities();

    public EntityPlayer(final World world) {
        super(world);
    }

    @Override
    public ItemStack func_70694_bm() { return this.field_71071_by.func_70448_g(); }

    public ItemStack func_71045_bC() { return this.field_71071_by.func_70448_g(); }
}
