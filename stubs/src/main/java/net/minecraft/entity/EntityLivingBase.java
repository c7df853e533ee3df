/*
 * Stand-in for net.minecraft.entity.EntityLivingBase of Minecraft 1.7.10: a living entity with a held
 * item and a look vector; its arm swing is only drawn, so it changes nothing here.
 */
package net.minecraft.entity;

import net.minecraft.item.ItemStack;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public abstract class EntityLivingBase extends Entity {
    public EntityLivingBase(final World world) {
        super(world);
    }

    public abstract ItemStack func_70694_bm();

    /** getLook: unit vector; yaw 0 looks to +Z, yaw 90 to -X, positive pitch looks down */
    public Vec3 func_70676_i(final float partialTicks) {
        final double yaw = Math.toRadians(this.field_70177_z);
        final double pitch = Math.toRadians(this.field_70125_A);
        return Vec3.func_72443_a(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** swingItem */
    public void func_71038_i() {}
}
