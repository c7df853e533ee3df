/*
 * The material counts from the other mods: a Carpenter's block counts its attributes, a kitchen block
 * its dye, a shape its secondary material and a painted slab its paint, each against the world.
 */
package com.github.galroren.schematica.client.util;

import static org.junit.Assert.assertEquals;

import com.carpentersblocks.block.BlockCarpentersBlock;
import com.carpentersblocks.tileentity.TEBase;
import com.github.galroren.schematica.client.world.SchematicWorld;

import cpw.mods.fml.common.Loader;
import crazypants.enderio.machine.painter.BlockPaintedSlab;
import crazypants.enderio.machine.painter.TileEntityPaintedBlock;
import gcewing.architecture.common.block.BlockShape;
import gcewing.architecture.common.shape.Shape;
import gcewing.architecture.common.shape.ShapeItem;
import gcewing.architecture.common.tile.TileShape;
import gcewing.architecture.compat.BlockState;
import net.blay09.mods.cookingforblockheads.block.BlockBaseKitchen;
import net.blay09.mods.cookingforblockheads.tile.TileCookingTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;

import org.junit.Test;

/**
 * Counts each needed block and material against what the world already holds.
 */
public class BlockListTest {
    static {
        // Runs in a static block, so all four mod ids are in the loader's list before the test
        // registers the blocks.
        Loader.MODS.addAll(Arrays.asList("CarpentersBlocks", "ArchitectureCraft", "EnderIO", "cookingforblockheads"));
    }

    /**
     * Registers the block and an ItemBlock under the same name and returns the block argument
     * itself.
     */
    private static Block withItem(final String name, final Block block) {
        Item.register(name, new ItemBlock(Block.register(name, block)));
        return block;
    }

    @Test
    public void otherModsBlocksCountTheirMaterials() {
        final Block carpenters = withItem("CarpentersBlocks:blockCarpentersBlock", new BlockCarpentersBlock());
        final Block shape = Block.register("ArchitectureCraft:shape", new BlockShape());
        // The shape block gets its own ShapeItem rather than a plain ItemBlock.
        Item.register("ArchitectureCraft:shape", new ShapeItem(shape));
        final Block slab = withItem("EnderIO:blockPaintedSlab", new BlockPaintedSlab());
        final Block kitchen = withItem("cookingforblockheads:cookingtable", new BlockBaseKitchen());

        // Four cells along x, one per mod: the Carpenter's block at 0, the shape at 1, the painted
        // slab at 2 and the kitchen block at 3.
        final SchematicWorld schematic = new SchematicWorld(4, 1, 1);
        final TEBase covered = new TEBase();
        // Cover and dye both use index 6 of their attribute arrays, the same index the printer
        // test covers.
        covered.addAttribute(TEBase.ATTR_COVER[6], new ItemStack(Blocks.field_150344_f, 1, 2));
        covered.addAttribute(TEBase.ATTR_DYE[6], new ItemStack(Items.field_151100_aR, 1, 1));
        schematic.func_147465_d(0, 0, 0, carpenters, 0, 3);
        schematic.func_147455_a(0, 0, 0, covered);
        final TileShape roof = new TileShape();
        roof.shape = Shape.DoubleRoofTile;
        roof.baseBlockState = new BlockState(Blocks.field_150344_f, 0);
        // The secondary material is counted in its own row after the shape's row.
        roof.secondaryBlockState = new BlockState(Blocks.field_150348_b, 0);
        schematic.func_147465_d(1, 0, 0, shape, 0, 3);
        schematic.func_147455_a(1, 0, 0, roof);
        final TileEntityPaintedBlock paint = new TileEntityPaintedBlock();
        paint.setSourceBlock(Blocks.field_150344_f);
        paint.setSourceBlockMetadata(2);
        schematic.func_147465_d(2, 0, 0, slab, 0, 3);
        schematic.func_147455_a(2, 0, 0, paint);
        final TileCookingTable table = new TileCookingTable();
        table.setColor(14);
        schematic.func_147465_d(3, 0, 0, kitchen, 0, 3);
        schematic.func_147455_a(3, 0, 0, table);

        // the world holds the Carpenter's block with its cover but without its dye
        final WorldClient world = new WorldClient();
        // Only cell 0 is set in the world, so the other blocks and their materials all read 0
        // placed.
        world.func_147465_d(0, 0, 0, carpenters, 0, 3);
        ((TEBase) world.func_147438_o(0, 0, 0)).addAttribute(TEBase.ATTR_COVER[6], new ItemStack(Blocks.field_150344_f, 1, 2));
        final EntityClientPlayerMP player = new EntityClientPlayerMP(world, new NetHandlerPlayClient());

        final List<String> rows = new ArrayList<>();
        // Each row is rendered as its display name plus the formatted amount, placed over needed.
        for (final BlockList.WrappedItemStack row : new BlockList().getList(player, schematic, world)) {
            rows.add(row.getItemStackDisplayName() + " " + row.getFormattedAmount());
        }
        // Rows follow the schematic's cells, each block followed by its materials. The planks
        // cover reads 1/1 because the world's block carries the same cover, while the dye, missing
        // there, reads 0/2.
        assertEquals(Arrays.asList("CarpentersBlocks:blockCarpentersBlock 0/1", "minecraft:planks:2 1/1", "minecraft:dye:1 0/2",
                "ArchitectureCraft:shape (minecraft:planks) 0/1", "minecraft:stone 0/1", "EnderIO:blockPaintedSlab (minecraft:planks:2) 0/1",
                "cookingforblockheads:cookingtable 0/1"), rows);
    }
}
