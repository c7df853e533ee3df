/*
 * Stand-in for net.minecraft.client.entity.EntityClientPlayerMP of Minecraft 1.7.10: the client's own
 * player, with its movement input and send queue.
 */
package net.minecraft.client.entity;

import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MovementInput;
import net.minecraft.world.World;

public class EntityClientPlayerMP extends EntityPlayer {
    public MovementInput field_71158_b = new MovementInput();
    public final NetHandlerPlayClient field_71174_a;

    public EntityClientPlayerMP(final World world, final NetHandlerPlayClient sendQueue) {
        super(world);
        this.field_71174_a = sendQueue;
    }

    /** setPosition with the feet at y; as for the real client player (yOffset 1.62), posY is the eye. */
    @Override
    public void func_70107_b(final double x, final double y, final double z) {
        super.func_70107_b(x, y, z);
        this.field_70163_u = y + 1.62D;
    }

    /** isSneaking: the client's own player sneaks while its movement input's sneak flag is set. */
    @Override
    public boolean func_70093_af() { return this.field_71158_b.field_78899_d; }
}
