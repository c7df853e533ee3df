/*
 * Carries out the printer's hotbar selection, block placement, breaking and clicking for one
 * client world, player and controller, checking Forge interaction events before any packets go
 * out. Item selection runs findItemSlot and then selects a hotbar slot, swaps an inventory slot
 * into the hotbar, or writes a copy of the stack into a slot taken from the shared
 * ConfigurationHandler.swapSlotsQueue. Block uses go through prepareBlockUse, which checks that
 * the same stack is still held on both sides of the event. withSneaking and withLook change player
 * state, send it, run an action, then restore and resend the old state even if the action throws.
 */
package com.github.galroren.schematica.client.printer;

import com.github.galroren.schematica.client.compat.ArchitectureCraftSupport;
import com.github.galroren.schematica.client.compat.CarpentersBlocksSupport;
import com.github.galroren.schematica.client.util.BlockToItemStack;
import com.github.galroren.schematica.handler.ConfigurationHandler;
import com.github.galroren.schematica.proxy.ClientProxy;
import com.github.galroren.schematica.reference.Mods;

import cpw.mods.fml.common.eventhandler.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.block.Block;
import net.minecraft.block.BlockLiquid;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemBucket;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.network.play.client.C03PacketPlayer;
import net.minecraft.network.play.client.C07PacketPlayerDigging;
import net.minecraft.network.play.client.C08PacketPlayerBlockPlacement;
import net.minecraft.network.play.client.C0BPacketEntityAction;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fluids.BlockFluidBase;
import net.minecraftforge.fluids.IFluidBlock;

final class PrinterInteraction {
    final World world;
    final EntityClientPlayerMP player;
    private final PlayerControllerMP controller;
    private final InventoryPlayer inventory;

    PrinterInteraction(final World world, final EntityClientPlayerMP player, final PlayerControllerMP controller) {
        this.world = world;
        this.player = player;
        this.controller = controller;
        this.inventory = player.field_71071_by;
    }

    final double blockReach() { return this.controller.func_78757_d(); }

    /**
     * Mirrors the paths selectItem can take without changing anything. It is true for a hotbar hit
     * (slot 0–8). With a non-empty swap queue, it is also true when func_78758_h() is true, or
     * when the item was found anywhere and field_71070_bA equals field_71069_bz. Example: item
     * only at slot 20, queue non-empty, func_78758_h() false, fields equal gives true.
     */
    final boolean canSelectItem(final ItemStack itemStack) {
        final int slot = this.findItemSlot(itemStack, false);
        return slot >= 0 && slot < 9 || !ConfigurationHandler.swapSlotsQueue.isEmpty() && (this.controller.func_78758_h() || slot >= 0 && this.player.field_71070_bA == this.player.field_71069_bz);
    }

    final boolean selectItem(final ItemStack itemStack) { return this.selectItem(itemStack, false); }

    final boolean selectBlockItem(final ItemStack itemStack) { return this.selectItem(itemStack, true); }

    /**
     * Allows one inventory swap, then confirms the now-held stack matches under the same exact
     * rule. An empty hand, or a swap that moved the wrong item, yields false even though selection
     * reported success.
     */
    private boolean selectItem(final ItemStack itemStack, final boolean exact) {
        if (!this.selectItem(itemStack, exact, true)) return false;
        final ItemStack held = this.inventory.func_70448_g();
        return held != null && matchesSelection(held, itemStack, exact);
    }

    private boolean selectItem(final ItemStack itemStack, final boolean exact, final boolean allowInventorySwap) {
        final int slot = this.findItemSlot(itemStack, exact);
        final boolean hotbar = slot >= 0 && slot < 9;
        // The queue path is checked before the hotbar. So when func_78758_h() is true, an item
        // outside the hotbar or absent (slot -1) is written into the next queued slot.
        // func_78761_a gets 36 plus the hotbar index, so hotbar slot 2 is sent as 38.
        if (this.controller.func_78758_h() && !hotbar && !ConfigurationHandler.swapSlotsQueue.isEmpty()) {
            this.inventory.field_70461_c = nextSwapSlot();
            this.inventory.func_70299_a(this.inventory.field_70461_c, itemStack.func_77946_l());
            this.controller.func_78761_a(this.inventory.func_70301_a(this.inventory.field_70461_c), 36 + this.inventory.field_70461_c);
            return true;
        }
        if (hotbar) {
            this.inventory.field_70461_c = slot;
            return true;
        }
        // Only slots 9–35 are swapped. After a successful swap the selection is retried once with
        // allowInventorySwap false, so a second miss cannot cause another swap.
        return allowInventorySwap && slot >= 9 && slot < 36 && this.swapIntoHotbar(slot) && this.selectItem(itemStack, exact, false);
    }

    /**
     * Returns the first non-empty matching slot in index order, so hotbar slots 0–8 win, or -1
     * when nothing matches. An ArchitectureCraft shape item also needs the same
     * disabled-connection value, and must sit in the hotbar unless creativeSwap holds. A slot that
     * matches without meeting those extra tests is kept as the first fallback.
     */
    private int findItemSlot(final ItemStack itemStack, final boolean exact) {
        final boolean archShape = Mods.ARCHITECTURE_CRAFT && ArchitectureCraftSupport.isShapeItem(itemStack);
        final int disabledConnections = archShape ? ArchitectureCraftSupport.getDisabledConnections(itemStack) : 0;
        final boolean creativeSwap = !ConfigurationHandler.swapSlotsQueue.isEmpty() && this.player.field_71070_bA == this.player.field_71069_bz;
        int fallbackSlot = -1;
        for (int i = 0; i < this.inventory.field_70462_a.length; i++) {
            final ItemStack slotItem = this.inventory.field_70462_a[i];
            if (slotItem == null || slotItem.field_77994_a <= 0 || !matchesSelection(slotItem, itemStack, exact)) continue;
            if (!archShape || (ArchitectureCraftSupport.getDisabledConnections(slotItem) == disabledConnections && (i < 9 || creativeSwap))) return i;
            if (fallbackSlot < 0) fallbackSlot = i;
        }
        // For a shape item with func_78758_h() true and a non-empty queue, the fallback is dropped
        // and -1 is returned. selectItem then writes a copy of the requested stack rather than
        // selecting one with different connections.
        return archShape && this.controller.func_78758_h() && !ConfigurationHandler.swapSlotsQueue.isEmpty() ? -1 : fallbackSlot;
    }

    private static boolean matchesSelection(final ItemStack slotItem, final ItemStack itemStack, final boolean exact) {
        return exact ? BlockToItemStack.matchesBlockStock(slotItem, itemStack) : BlockToItemStack.matches(slotItem, itemStack);
    }

    private boolean swapIntoHotbar(final int inventorySlot) {
        // This uses the same condition as creativeSwap. The target hotbar index comes from the
        // queue, so repeated swaps rotate through the queued slots.
        if (this.player.field_71070_bA == this.player.field_71069_bz && !ConfigurationHandler.swapSlotsQueue.isEmpty()) {
            this.controller.func_78753_a(this.player.field_71069_bz.field_75152_c, inventorySlot, nextSwapSlot(), 2, this.player);
            return true;
        }
        return false;
    }

    // Takes the next hotbar slot from the queue and puts it back at the end
    private static int nextSwapSlot() {
        // poll() on an empty queue gives null, and unboxing it would throw; both callers
        // check isEmpty() first. The modulo stores values back in range, e.g. 11 becomes 2.
        final int slot = ConfigurationHandler.swapSlotsQueue.poll() % 9;
        ConfigurationHandler.swapSlotsQueue.offer(slot);
        return slot;
    }

    /**
     * Fluid and liquid blocks, any bucket and Items.field_151155_ap are never printed; lotrProxy
     * can refuse further pairs.
     */
    static boolean isBlacklisted(final Block block, final ItemStack itemStack) {
        return block instanceof IFluidBlock || block instanceof BlockLiquid || itemStack.func_77973_b() instanceof ItemBucket || itemStack.func_77973_b() == Items.field_151155_ap || ClientProxy.lotrProxy.isBlackListed(block, itemStack);
    }

    /**
     * Keeps each face whose neighbour is non-null, not air, not a Forge fluid and not replaceable,
     * in ForgeDirection.VALID_DIRECTIONS order. An empty array means no neighbour can be clicked
     * against.
     */
    ForgeDirection[] findSupports(final int x, final int y, final int z) {
        final List<ForgeDirection> list = new ArrayList<>();
        for (final ForgeDirection side : ForgeDirection.VALID_DIRECTIONS) {
            final int neighborX = x + side.offsetX;
            final int neighborY = y + side.offsetY;
            final int neighborZ = z + side.offsetZ;
            final Block block = this.world.func_147439_a(neighborX, neighborY, neighborZ);
            if (block == null) continue;
            if (block.isAir(this.world, neighborX, neighborY, neighborZ)) continue;
            if (block instanceof BlockFluidBase) continue;
            if (block.isReplaceable(this.world, neighborX, neighborY, neighborZ)) continue;
            list.add(side);
        }
        return list.toArray(new ForgeDirection[list.size()]);
    }

    /**
     * Without Carpenter's Blocks loaded every click is allowed.
     */
    static boolean canClickForPlacement(final Block block, final ItemStack heldItem, final boolean sneaking) {
        return !Mods.CARPENTERS_BLOCKS || CarpentersBlocksSupport.allowsPlacementClick(block, heldItem, sneaking);
    }

    /**
     * The check uses the block currently at the clicked position, not the one being placed.
     */
    boolean place(final ItemStack heldItem, final int x, final int y, final int z, final int side, final Vec3 hitVec) {
        if (heldItem == null) return false;
        if (!canClickForPlacement(this.world.func_147439_a(x, y, z), heldItem, this.player.func_70093_af())) return false;
        return this.useBlock(heldItem, x, y, z, side, hitVec);
    }

    /**
     * The swing is shown only when func_78760_a reports success.
     */
    boolean useBlock(final ItemStack heldItem, final int x, final int y, final int z, final int side, final Vec3 hitVec) {
        if (this.prepareBlockUse(heldItem, x, y, z, side) == null) return false;
        final boolean activated = this.controller.func_78760_a(this.player, this.world, heldItem, x, y, z, side, hitVec);
        if (activated) this.player.func_71038_i();
        return activated;
    }

    /**
     * Skips the local use and sends the placement packet with the hit vector relative to the
     * block, e.g. a hit at 10.5 on block x 10 becomes 0.5. A DENY on useItem stops it; once sent,
     * the swing always plays.
     */
    boolean useBlockOnServer(final ItemStack heldItem, final int x, final int y, final int z, final int side, final Vec3 hitVec) {
        final PlayerInteractEvent event = this.prepareBlockUse(heldItem, x, y, z, side);
        if (event == null || event.useItem == Event.Result.DENY) return false;
        this.player.field_71174_a.func_147297_a(new C08PacketPlayerBlockPlacement(x, y, z, side, heldItem, (float) (hitVec.field_72450_a - x), (float) (hitVec.field_72448_b - y), (float) (hitVec.field_72449_c - z)));
        this.player.func_71038_i();
        return true;
    }

    boolean breakBlock(final int x, final int y, final int z) {
        if (!this.controller.func_78758_h()) return false;
        int slot = this.inventory.field_70461_c;
        // The selected slot is kept if it can break; otherwise the first hotbar slot that can
        // break is chosen.
        if (!canBreakWith(this.inventory.func_70448_g())) {
            // Look for a hotbar slot holding something allowed to break blocks
            for (slot = 0; slot < 9; slot++) if (canBreakWith(this.inventory.func_70301_a(slot))) break;
            // slot reaches 9 only when no hotbar slot passed canBreakWith.
            if (slot == 9) return false;
        }
        final int originalSlot = this.inventory.field_70461_c;
        this.inventory.field_70461_c = slot;
        // The finally puts the player's chosen slot back even if the click throws. The click
        // always uses face DOWN and runs with sneaking forced off.
        try {
            return this.withSneaking(false, () -> {
                this.controller.func_78750_j();
                this.controller.func_78743_b(x, y, z, ForgeDirection.DOWN.ordinal());
                return true;
            });
        } finally {
            this.inventory.field_70461_c = originalSlot;
        }
    }

    private static boolean canBreakWith(final ItemStack heldItem) {
        // An empty hand counts as usable for breaking.
        return heldItem == null || !(heldItem.func_77973_b() instanceof ItemSword) && (!Mods.CARPENTERS_BLOCKS || !CarpentersBlocksSupport.isCarpenterTool(heldItem));
    }

    boolean activateCarpenterBlock(final ItemStack heldItem, final int x, final int y, final int z, final int side) {
        // Needs the same stack still held, a coverable carpenter block and canConfigure approval
        // for its tile entity.
        if (!this.isStillHolding(heldItem) || !CarpentersBlocksSupport.isCoverable(this.world.func_147439_a(x, y, z)) || !CarpentersBlocksSupport.canConfigure(this.world.func_147438_o(x, y, z), this.player)) return false;
        this.controller.func_78750_j();
        CarpentersBlocksSupport.sendActivation(x, y, z, side);
        this.player.func_71038_i();
        return true;
    }

    boolean tapBlock(final ItemStack heldItem, final int x, final int y, final int z, final int side) {
        // When func_78758_h() is false, a block whose func_149737_a for this player is 1.0 or more
        // is refused. When it is true, any block passes.
        if (!this.isStillHolding(heldItem) || !this.controller.func_78758_h() && this.world.func_147439_a(x, y, z).func_149737_a(this.player, this.world, x, y, z) >= 1.0f) return false;
        this.controller.func_78750_j();
        final PlayerInteractEvent event = ForgeEventFactory.onPlayerInteract(this.player, PlayerInteractEvent.Action.LEFT_CLICK_BLOCK, x, y, z, side, this.world);
        // Holding is checked again after the event; a cancel or a DENY on useBlock stops before
        // any packet is sent.
        if (event.isCanceled() || event.useBlock == Event.Result.DENY || !this.isStillHolding(heldItem)) return false;
        this.player.field_71174_a.func_147297_a(new C07PacketPlayerDigging(0, x, y, z, side));
        this.player.field_71174_a.func_147297_a(new C07PacketPlayerDigging(1, x, y, z, side));
        this.player.func_71038_i();
        return true;
    }

    /**
     * A null result means stop: either the held stack changed or ran out, or the RIGHT_CLICK_BLOCK
     * event was canceled. func_78750_j runs before the event fires.
     */
    private PlayerInteractEvent prepareBlockUse(final ItemStack heldItem, final int x, final int y, final int z, final int side) {
        if (!this.isStillHolding(heldItem)) return null;
        this.controller.func_78750_j();
        final PlayerInteractEvent event = ForgeEventFactory.onPlayerInteract(this.player, PlayerInteractEvent.Action.RIGHT_CLICK_BLOCK, x, y, z, side, this.world);
        return event.isCanceled() || !this.isStillHolding(heldItem) ? null : event;
    }

    /**
     * This compares identity, so a replaced stack no longer counts as held, even if it is equal to
     * the old one.
     */
    private boolean isStillHolding(final ItemStack heldItem) { return heldItem != null && heldItem.field_77994_a > 0 && heldItem == this.player.func_70694_bm(); }

    private void syncSneaking(final boolean sneaking) {
        this.player.func_70095_a(sneaking);
        // Sends 1 when sneaking and 2 otherwise, keeping the server in step with the local flag.
        this.player.field_71174_a.func_147297_a(new C0BPacketEntityAction(this.player, sneaking ? 1 : 2));
    }

    /**
     * The input flag is always set. The entity state and packet change only when the wanted state
     * differs, so the server sees one change and one restore, or neither. Returns the action's
     * result.
     */
    boolean withSneaking(final boolean sneaking, final BooleanSupplier action) {
        final boolean previousInput = this.player.field_71158_b.field_78899_d;
        final boolean wasSneaking = this.player.func_70093_af();
        this.player.field_71158_b.field_78899_d = sneaking;
        if (sneaking != wasSneaking) this.syncSneaking(sneaking);
        try {
            return action.getAsBoolean();
        } finally {
            this.player.field_71158_b.field_78899_d = previousInput;
            if (sneaking != wasSneaking) this.syncSneaking(wasSneaking);
        }
    }

    /**
     * Sends the requested angles before the action and the saved ones afterwards, even if the
     * action throws, so the action runs under the requested direction.
     */
    boolean withLook(final float yaw, final float pitch, final BooleanSupplier action) {
        final float originalYaw = this.player.field_70177_z;
        final float originalPitch = this.player.field_70125_A;
        this.syncLook(yaw, pitch);
        try {
            return action.getAsBoolean();
        } finally {
            this.syncLook(originalYaw, originalPitch);
        }
    }

    private void syncLook(final float yaw, final float pitch) {
        this.player.field_70177_z = yaw;
        this.player.field_70125_A = pitch;
        this.player.field_71174_a.func_147297_a(new C03PacketPlayer.C05PacketPlayerLook(yaw, pitch, this.player.field_70122_E));
    }
}
