/*
 * Stand-in for net.minecraft.inventory.Container of Minecraft 1.7.10, as the player's own container:
 * slot ids 9..35 are inventory 9..35 (main), 36..44 are hotbar 0..8; other ids hold nothing here.
 */
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

public class Container {
    public int field_75152_c;
    private final InventoryPlayer inventory;

    public Container(final int windowId, final InventoryPlayer inventory) {
        this.field_75152_c = windowId;
        this.inventory = inventory;
    }

    /** The inventory index of a slot id, or -1. */
    private static int inventoryIndex(final int slotId) {
        return slotId >= 36 && slotId < 45 ? slotId - 36 : slotId >= 9 && slotId < 36 ? slotId : -1;
    }

    /** slotClick; only mode 2 (swap the slot with hotbar slot button) does anything; returns the slot's new stack */
    public ItemStack func_75144_a(final int slotId, final int button, final int mode, final EntityPlayer player) {
        final int index = inventoryIndex(slotId);
        if (mode != 2 || index < 0 || button < 0 || button >= 9) return null;
        final ItemStack hotbar = this.inventory.func_70301_a(button);
        this.inventory.func_70299_a(button, this.inventory.func_70301_a(index));
        this.inventory.func_70299_a(index, hotbar);
        return this.inventory.func_70301_a(index);
    }
}
