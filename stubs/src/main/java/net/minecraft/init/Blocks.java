/*
 * Stand-in for net.minecraft.init.Blocks of Minecraft 1.7.10: the vanilla blocks the mod and the
 * example use, each registered by name with its item.
 */
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.BlockAir;
import net.minecraft.block.BlockSkull;
import net.minecraft.block.BlockSlab;
import net.minecraft.block.BlockSnow;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemSlab;

public class Blocks {
    public static final Block field_150350_a = Block.register("minecraft:air", new BlockAir());
    public static final Block field_150348_b = withItem(Block.register("minecraft:stone", new Block()));
    public static final Block field_150346_d = withItem(Block.register("minecraft:dirt", new Block()));
    /** planks: metadata is the wood type, dropped as the item's damage */
    public static final Block field_150344_f = Block.register("minecraft:planks", new Block() {
        @Override
        public int func_149692_a(final int meta) { return meta; }
    });
    public static final Block field_150333_U = Block.register("minecraft:stone_slab", new BlockSlab(false, null));
    /**
     * The double slab gets no item here, so func_150898_a returns null for it, while Minecraft
     * also registers an ItemSlab for the double stone slab.
     */
    public static final Block field_150334_T = Block.register("minecraft:double_stone_slab", new BlockSlab(true, field_150333_U));
    public static final Block field_150431_aC = withItem(Block.register("minecraft:snow_layer", new BlockSnow()));
    public static final Block field_150465_bP = Block.register("minecraft:skull", new BlockSkull());

    static {
        Item.register("minecraft:planks", new ItemBlock(field_150344_f)).func_77627_a(true);
        Item.register("minecraft:stone_slab", new ItemSlab(field_150333_U, field_150334_T));
    }

    private static Block withItem(final Block block) {
        Item.register(block.toString(), new ItemBlock(block));
        return block;
    }
}
