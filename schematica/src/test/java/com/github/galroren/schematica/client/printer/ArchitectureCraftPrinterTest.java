/*
 * ArchitectureCraft shapes through the printer's pass: a missing shape is clicked so that it lands
 * with the saved side, turn and offset; a placed capital with the wrong turn gets one hammer turn
 * and no other until that turn shows up.
 */
package com.github.galroren.schematica.client.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.github.galroren.schematica.client.world.SchematicWorld;

import cpw.mods.fml.common.Loader;

import gcewing.architecture.ArchitectureCraft;
import gcewing.architecture.common.block.BlockShape;
import gcewing.architecture.common.shape.Shape;
import gcewing.architecture.common.shape.ShapeItem;
import gcewing.architecture.common.tile.TileArchitecture;
import gcewing.architecture.common.tile.TileShape;
import gcewing.architecture.compat.BlockState;

import java.util.Arrays;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.client.C08PacketPlayerBlockPlacement;

import org.junit.Test;

public class ArchitectureCraftPrinterTest {
    static {
        Loader.MODS.add("ArchitectureCraft");
    }

    private static final Block SHAPE = Block.register("ArchitectureCraft:shape", new BlockShape());

    static {
        Item.register("ArchitectureCraft:shape", new ShapeItem(SHAPE));
    }

    private final TestClient client = new TestClient();

    private static TileShape shape(final Shape kind, final int side, final int turn, final double offset) {
        final TileShape tile = new TileShape();
        tile.shape = kind;
        tile.baseBlockState = new BlockState(Blocks.field_150344_f, 0);
        tile.side = side;
        tile.turn = turn;
        tile.setOffsetX(offset);
        return tile;
    }

    private static SchematicWorld blueprint(final TileShape tile) {
        final SchematicWorld schematic = TestClient.schematic(1, 1, 1, 1, 64, 0);
        schematic.func_147465_d(0, 0, 0, SHAPE, 0, 3);
        schematic.func_147455_a(0, 0, 0, tile);
        return schematic;
    }

    @Test
    public void aShapeLandsWithTheSavedSideTurnAndOffset() {
        // a wall east of the cell: the roof tile stands against it (side 5), not on the floor
        this.client.world.func_147465_d(2, 64, 0, Blocks.field_150348_b, 0, 3);
        final TileShape saved = shape(Shape.DoubleRoofTile, 5, 2, -0.25);
        this.client.player.field_71071_by.field_70462_a[0] = TileArchitecture.blockStackWithTileEntity(SHAPE, 2, saved);
        assertEquals(1, this.client.print(blueprint(saved)));

        final TileShape placed = (TileShape) this.client.world.func_147438_o(1, 64, 0);
        assertEquals(Arrays.asList(5, 2, -0.25), Arrays.asList(placed.side, placed.turn, placed.getOffsetX()));
        // found without sneaking, so the cell itself is clicked, the hit on that face
        final C08PacketPlayerBlockPlacement click = this.client.sent(C08PacketPlayerBlockPlacement.class).get(0);
        assertEquals(Arrays.asList(1, 64, 0, 4), Arrays.asList(click.x, click.y, click.z, click.side));
        assertEquals(0.0F, click.hitX, 0.0F);
    }

    @Test
    public void aCapitalWithTheWrongTurnGetsOneHammerTurnAtATime() {
        final TileShape placed = shape(Shape.DoricCapital, 0, 0, 0.0);
        this.client.world.func_147465_d(1, 64, 0, SHAPE, 0, 3);
        this.client.world.func_147455_a(1, 64, 0, placed);
        this.client.player.field_71071_by.field_70462_a[3] = new ItemStack(ArchitectureCraft.content.itemHammer);
        final SchematicWorld schematic = blueprint(shape(Shape.DoricCapital, 0, 2, 0.0));
        assertEquals(1, this.client.print(schematic));

        final C08PacketPlayerBlockPlacement turn = this.client.sent(C08PacketPlayerBlockPlacement.class).get(0);
        assertSame(ArchitectureCraft.content.itemHammer, turn.stack.func_77973_b());
        assertEquals(Arrays.asList(1, 64, 0, 2), Arrays.asList(turn.x, turn.y, turn.z, turn.side));
        assertEquals(Arrays.asList(0.5F, 0.5F, 0.0F), Arrays.asList(turn.hitX, turn.hitY, turn.hitZ));
        // the server has not turned it yet: no second turn
        assertEquals(0, this.client.print(schematic));

        // the turn shows up (still not the saved one): the next turn goes out
        placed.turn = 1;
        assertEquals(1, this.client.print(schematic));
        assertEquals(2, this.client.sent(C08PacketPlayerBlockPlacement.class).size());
    }
}
