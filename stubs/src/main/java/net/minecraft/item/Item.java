/*
 * Stand-in for net.minecraft.item.Item of Minecraft 1.7.10: an item type with subtypes, use on a
 * block (func_77648_a) and a plain name registry.
 */
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class Item {
    /** Items by registry name ("minecraft:dye", "etfuturum:banner"); filled through {@link #register}. */
    public static final Map<String, Item> REGISTRY = new HashMap<>();
    /** The ItemBlock of each block, filled by the ItemBlock constructor. */
    static final Map<Block, Item> BLOCK_ITEMS = new HashMap<>();

    /** hasSubtypes */
    public boolean field_77787_bX;
    private String name;

    public Item() {}

    public static <T extends Item> T register(final String name, final T item) {
        ((Item) item).name = name;
        REGISTRY.put(name, item);
        return item;
    }

    /** getItemFromBlock; null when the block has no item. */
    public static Item func_150898_a(final Block block) {
        return BLOCK_ITEMS.get(block);
    }

    /** setHasSubtypes */
    public Item func_77627_a(final boolean hasSubtypes) {
        this.field_77787_bX = hasSubtypes;
        return this;
    }

    /** getMetadata: the block metadata a stack of this damage places. */
    public int func_77647_b(final int damage) { return 0; }

    /** onItemUse on the block at x, y, z; true when something happened. */
    public boolean func_77648_a(final ItemStack stack, final EntityPlayer player, final World world, final int x, final int y, final int z, final int side, final float hitX, final float hitY, final float hitZ) {
        return false;
    }

    @Override
    public String toString() {
        return this.name != null ? this.name : getClass().getSimpleName();
    }
}
