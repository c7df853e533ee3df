/*
 * The rules a plain printing pass rests on: cells go nearest first, then lowest; creative writes a missing item into a queued hotbar
 * slot, barred items are never printed, a wrong block is broken in creative and left alone in
 * survival, a half slab is completed, a support that answers a right click is clicked sneaking,
 * and without placeAdjacent a cell with no support is clicked itself.
 */
package com.github.galroren.schematica.client.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.github.galroren.schematica.client.world.SchematicWorld;
import com.github.galroren.schematica.handler.ConfigurationHandler;

import java.util.Arrays;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.client.C07PacketPlayerDigging;
import net.minecraft.network.play.client.C08PacketPlayerBlockPlacement;
import net.minecraft.network.play.client.C10PacketCreativeInventoryAction;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

import org.junit.Before;
import org.junit.Test;

/**
 * Plain printing rules without any other mod; each test builds its world and player through
 * TestClient.
 */
public class SchematicPrinterTest {
    private final TestClient client = new TestClient();

    @Before
    public void defaults() {
        ConfigurationHandler.placeAdjacent = true;
        ConfigurationHandler.swapSlotsQueue.clear();
        // Hotbar slots 7 then 8 are queued for creative writes, and the creative test checks their
        // order after one write.
        ConfigurationHandler.swapSlotsQueue.addAll(Arrays.asList(7, 8));
    }

    /**
     * A one-cell schematic whose cell stands at world 1,64,0, beside the player at 0.5,64,0.5.
     */
    private SchematicWorld oneBlock(final Block block, final int meta) {
        final SchematicWorld schematic = TestClient.schematic(1, 1, 1, 1, 64, 0);
        schematic.func_147465_d(0, 0, 0, block, meta, 3);
        return schematic;
    }

    @Test
    public void aPassOrdersTheCellsInReachNearestFirstThenLowest() {
        // on a cell border many cells lie at equal distances
        this.client.player.func_70107_b(0.5, 64, 0.0);
        // Two stacks of 64 are held, in slots 0 and 1.
        this.client.player.field_71071_by.field_70462_a[0] = new ItemStack(Blocks.field_150348_b, 64, 0);
        this.client.player.field_71071_by.field_70462_a[1] = new ItemStack(Blocks.field_150348_b, 64, 0);
        // A 9 by 2 by 9 schematic from -4,64,-4: x and z run from -4 to 4 around the player's
        // column, with layers at y 64 and 65.
        final SchematicWorld schematic = TestClient.schematic(9, 2, 9, -4, 64, -4);
        for (int x = 0; x < 9; x++) {
            for (int z = 0; z < 9; z++) {
                schematic.func_147465_d(x, 0, z, Blocks.field_150348_b, 0, 3);
                schematic.func_147465_d(x, 1, z, Blocks.field_150348_b, 0, 3);
            }
        }
        // Only the cells the pass reaches are clicked, and the returned count must match the
        // clicks sent.
        final int clicked = this.client.print(schematic);

        final List<C08PacketPlayerBlockPlacement> clicks = this.client.sent(C08PacketPlayerBlockPlacement.class);
        assertEquals(clicked, clicks.size());
        int layer = 64;
        double last = -1.0;
        for (final C08PacketPlayerBlockPlacement click : clicks) {
            // the cell each click fills: the lower layer comes first, then the upper, each nearest first
            final ForgeDirection face = ForgeDirection.getOrientation(click.side);
            // The layer may change only once, from 64 to 65, and then the distance tracking starts
            // over.
            if (click.y + face.offsetY != layer) {
                assertEquals(65, click.y + face.offsetY);
                layer = 65;
                last = -1.0;
            }
            // The player stands at x 0.5, z 0.0 and a cell's centre is at x+0.5, z+0.5, so dx = x
            // and dz = z+0.5. Cells 0,0 and 0,-1 both give 0.25, and cell -1,-1 gives 1.25.
            final double distance = Math.pow(click.x + face.offsetX, 2) + Math.pow(click.z + face.offsetZ + 0.5, 2);
            // The check is >= rather than >, since cells at equal distance may come in either
            // order.
            assertTrue(distance >= last);
            last = distance;
        }
        // Confirms that the upper layer was reached at all.
        assertEquals(65, layer);
    }

    @Test
    public void creativeWritesAMissingItemIntoTheNextQueuedSlot() {
        // Creative mode lets the printer supply the item itself; the inventory holds no planks
        // here.
        this.client.controller.setCreative(this.client.player, true);
        assertEquals(1, this.client.print(this.oneBlock(Blocks.field_150344_f, 3)));

        final C10PacketCreativeInventoryAction write = this.client.sent(C10PacketCreativeInventoryAction.class).get(0);
        // Hotbar slot 7 is slot 43 in the player's container numbering, where the hotbar starts at
        // 36.
        assertEquals(36 + 7, write.slotId);
        // The stack now in hotbar slot 7 holds the schematic's block.
        assertEquals(Blocks.field_150344_f, Block.func_149634_a(this.client.player.field_71071_by.field_70462_a[7].func_77973_b()));
        assertEquals(7, this.client.player.field_71071_by.field_70461_c);
        // The queue turns from 7,8 to 8,7: the slot just used moves to the back, so the next write
        // would use 8.
        assertEquals(Arrays.asList(8, 7), Arrays.asList(ConfigurationHandler.swapSlotsQueue.toArray()));
        // Meta 3 reaches the world, so the written stack carried the schematic's meta.
        assertEquals(3, this.client.world.func_72805_g(1, 64, 0));
    }

    @Test
    public void barredItemsAreNeverPrinted() {
        // a sign post: its pick is the sign item, which the printer bars even when it is held
        final Block signPost = Block.register("minecraft:standing_sign", new Block() {
            @Override
            public Item func_149694_d(final World world, final int x, final int y, final int z) {
                return Items.field_151155_ap;
            }
        });
        // The sign item is held in slot 0 and creative is on, so neither supply nor slot space can
        // be what stops this print.
        this.client.player.field_71071_by.field_70462_a[0] = new ItemStack(Items.field_151155_ap, 4, 0);
        this.client.controller.setCreative(this.client.player, true);
        assertEquals(0, this.client.print(this.oneBlock(signPost, 0)));
        // The packet list is the failure message, showing what was sent, if anything.
        assertTrue(this.client.sendQueue.sentPackets.toString(), this.client.sendQueue.sentPackets.isEmpty());
    }

    @Test
    public void aWrongBlockIsLeftInSurvivalAndBrokenInCreative() {
        // The target cell holds a different block from the one the schematic asks for.
        this.client.world.func_147465_d(1, 64, 0, Blocks.field_150346_d, 0, 3);
        this.client.player.field_71071_by.field_70462_a[0] = new ItemStack(Blocks.field_150348_b, 4, 0);
        final SchematicWorld schematic = this.oneBlock(Blocks.field_150348_b, 0);
        // In survival nothing at all is sent, not even a dig.
        assertEquals(0, this.client.print(schematic));
        assertTrue(this.client.sendQueue.sentPackets.isEmpty());

        this.client.controller.setCreative(this.client.player, true);
        // In creative the first pass sends one dig at the cell with status 0 and counts it as one
        // action.
        assertEquals(1, this.client.print(schematic));
        final C07PacketPlayerDigging dig = this.client.sent(C07PacketPlayerDigging.class).get(0);
        assertEquals(Arrays.asList(0, 1, 64, 0), Arrays.asList(dig.status, dig.x, dig.y, dig.z));
        // The second pass places the saved block into the now empty cell.
        assertEquals(1, this.client.print(schematic));
        assertEquals(Blocks.field_150348_b, this.client.world.func_147439_a(1, 64, 0));
    }

    @Test
    public void aHalfSlabIsClickedAgainIntoTheDoubleSlab() {
        // The world holds the half slab, and the schematic asks for the double slab.
        this.client.world.func_147465_d(1, 64, 0, Blocks.field_150333_U, 0, 3);
        this.client.player.field_71071_by.field_70462_a[0] = new ItemStack(Blocks.field_150333_U, 4, 0);
        assertEquals(1, this.client.print(this.oneBlock(Blocks.field_150334_T, 0)));

        final C08PacketPlayerBlockPlacement click = this.client.sent(C08PacketPlayerBlockPlacement.class).get(0);
        // The click goes on the half slab itself, side 1, which turns it into the double slab.
        assertEquals(Arrays.asList(1, 64, 0, 1), Arrays.asList(click.x, click.y, click.z, click.side));
        assertEquals(Blocks.field_150334_T, this.client.world.func_147439_a(1, 64, 0));
        // A new schematic object makes TestClient call setSchematic again; nothing differs, so
        // nothing is clicked.
        assertEquals(0, this.client.print(this.oneBlock(Blocks.field_150334_T, 0)));
    }

    @Test
    public void aSupportThatAnswersARightClickIsClickedSneakingSoTheBlockIsPlaced() {
        // a floor block that, like a door or a lever, takes an unsneaking right click for itself
        final boolean[] activated = {false};
        // This block takes the place of the floor block directly under the target cell.
        this.client.world.func_147465_d(1, 63, 0, new Block() {
            @Override
            public boolean func_149727_a(final World world, final int x, final int y, final int z, final EntityPlayer player, final int side, final float hitX, final float hitY, final float hitZ) {
                activated[0] = true;
                // Returning true reports the click as handled by the block.
                return true;
            }
        }, 0, 3);
        this.client.player.field_71071_by.field_70462_a[0] = new ItemStack(Blocks.field_150348_b, 4, 0);
        assertEquals(1, this.client.print(this.oneBlock(Blocks.field_150348_b, 0)));
        // The hook never ran, so the click placed stone instead of triggering the block.
        assertFalse(activated[0]);
        assertEquals(Blocks.field_150348_b, this.client.world.func_147439_a(1, 64, 0));
    }

    @Test
    public void withoutPlaceAdjacentAnUnsupportedCellIsClickedItself() {
        this.client.player.field_71071_by.field_70462_a[0] = new ItemStack(Blocks.field_150348_b, 4, 0);
        // The cell is at y 66 with air at 65 and on every other side, so no block touches it.
        final SchematicWorld floating = TestClient.schematic(1, 1, 1, 1, 66, 0);
        floating.func_147465_d(0, 0, 0, Blocks.field_150348_b, 0, 3);
        // With placeAdjacent on from the setup, the unsupported cell is skipped and nothing is
        // sent.
        assertEquals(0, this.client.print(floating));
        assertTrue(this.client.sendQueue.sentPackets.isEmpty());

        // The setup of the next test turns it back on.
        ConfigurationHandler.placeAdjacent = false;
        assertEquals(1, this.client.print(floating));
        final C08PacketPlayerBlockPlacement click = this.client.sent(C08PacketPlayerBlockPlacement.class).get(0);
        // The click targets the cell itself at 1,66,0, on side 1.
        assertEquals(Arrays.asList(1, 66, 0, 1), Arrays.asList(click.x, click.y, click.z, click.side));
        assertEquals(Blocks.field_150348_b, this.client.world.func_147439_a(1, 66, 0));
        // No tile entity is left in the placed cell.
        assertNull(this.client.world.func_147438_o(1, 66, 0));
    }
}
