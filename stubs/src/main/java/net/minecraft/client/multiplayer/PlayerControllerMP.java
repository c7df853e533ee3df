/*
 * Stand-in for net.minecraft.client.multiplayer.PlayerControllerMP of Minecraft 1.7.10: turns the
 * player's clicks into packets on the send queue and applies them to the client world and inventory.
 */
package net.minecraft.client.multiplayer;

import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.client.C07PacketPlayerDigging;
import net.minecraft.network.play.client.C08PacketPlayerBlockPlacement;
import net.minecraft.network.play.client.C0EPacketClickWindow;
import net.minecraft.network.play.client.C10PacketCreativeInventoryAction;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class PlayerControllerMP {
    private final World world;
    private final NetHandlerPlayClient netClientHandler;
    private boolean creative;

    public PlayerControllerMP(final World world, final NetHandlerPlayClient netClientHandler) {
        this.world = world;
        this.netClientHandler = netClientHandler;
    }

    /** Sets the game mode as the server would, on this controller and the player's capabilities. */
    public void setCreative(final EntityPlayer player, final boolean creative) {
        this.creative = creative;
        player.field_71075_bZ.field_75098_d = creative;
    }

    public float func_78757_d() { return this.creative ? 5.0F : 4.5F; }

    public boolean func_78758_h() { return this.creative; }

    public void func_78750_j() {}

    /** sendSlotPacket: a creative player writes the stack into a container slot */
    public void func_78761_a(final ItemStack stack, final int slotId) {
        if (!this.creative) return;
        this.netClientHandler.func_147297_a(new C10PacketCreativeInventoryAction(slotId, stack));
    }

    /** windowClick */
    public ItemStack func_78753_a(final int windowId, final int slotId, final int button, final int mode, final EntityPlayer player) {
        final ItemStack result = player.field_71070_bA.func_75144_a(slotId, button, mode, player);
        this.netClientHandler.func_147297_a(new C0EPacketClickWindow(windowId, slotId, button, mode));
        return result;
    }

    /** onPlayerRightClick: sends the placement and uses the held item on the block; a creative use keeps the stack */
    public boolean func_78760_a(final EntityPlayer player, final World world, final ItemStack stack, final int x, final int y, final int z, final int side, final Vec3 hitVec) {
        final float hitX = (float) hitVec.field_72450_a - x;
        final float hitY = (float) hitVec.field_72448_b - y;
        final float hitZ = (float) hitVec.field_72449_c - z;
        this.netClientHandler.func_147297_a(new C08PacketPlayerBlockPlacement(x, y, z, side, player.field_71071_by.func_70448_g(), hitX, hitY, hitZ));
        if ((stack == null || !player.func_70093_af()) && world.func_147439_a(x, y, z).func_149727_a(world, x, y, z, player, side, hitX, hitY, hitZ)) return true;
        if (stack == null) return false;
        final int size = stack.field_77994_a;
        final int damage = stack.func_77960_j();
        final boolean used = stack.func_77973_b().func_77648_a(stack, player, world, x, y, z, side, hitX, hitY, hitZ);
        if (this.creative) {
            stack.field_77994_a = size;
            stack.func_77964_b(damage);
        }
        if (stack.field_77994_a <= 0 && player.field_71071_by.func_70448_g() == stack) {
            player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, null);
        }
        return used;
    }

    /** clickBlock: starts digging; a creative player breaks the block at once */
    public void func_78743_b(final int x, final int y, final int z, final int side) {
        this.netClientHandler.func_147297_a(new C07PacketPlayerDigging(0, x, y, z, side));
        if (this.creative) this.world.func_147465_d(x, y, z, Blocks.field_150350_a, 0, 3);
    }
}
