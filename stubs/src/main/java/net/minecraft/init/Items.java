/*
 * Stand-in for net.minecraft.init.Items of Minecraft 1.7.10: the vanilla items the mod reads.
 */
package net.minecraft.init;

import net.minecraft.item.Item;
import net.minecraft.item.ItemSkull;

public class Items {
    /** dye: damage is the colour, 0..15 */
    public static final Item field_151100_aR = Item.register("minecraft:dye", new Item()).func_77627_a(true);
    public static final Item field_151114_aO = Item.register("minecraft:glowstone_dust", new Item());
    public static final Item field_151155_ap = Item.register("minecraft:sign", new Item());
    public static final Item field_151144_bL = Item.register("minecraft:skull", new ItemSkull());
}
