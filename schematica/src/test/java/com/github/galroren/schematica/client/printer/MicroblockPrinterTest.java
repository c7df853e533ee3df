/*
 * Microblocks through the printer's pass: a missing part is placed by a click whose look, sneak
 * state and hit place it, a smaller part is grown, a cell waits for its placement to show up, and
 * one whose other multipart parts are missing is left alone.
 */
package com.github.galroren.schematica.client.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import codechicken.microblock.CommonMicroClass;
import codechicken.microblock.ItemMicroPart;
import codechicken.microblock.Microblock;
import codechicken.multipart.BlockMultipart;
import codechicken.multipart.TMultiPart;
import codechicken.multipart.TileMultipart;

import com.github.galroren.schematica.client.world.SchematicWorld;

import cpw.mods.fml.common.Loader;

import java.util.Arrays;
import java.util.List;

import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.network.Packet;
import net.minecraft.network.play.client.C03PacketPlayer.C05PacketPlayerLook;
import net.minecraft.network.play.client.C08PacketPlayerBlockPlacement;
import net.minecraft.network.play.client.C0BPacketEntityAction;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

import org.junit.Test;

public class MicroblockPrinterTest {
    static {
        Loader.MODS.addAll(Arrays.asList("ForgeMultipart", "ForgeMicroblock"));
    }

    private final TestClient client = new TestClient();

    /** A part of material 1 lying on the bottom of its cell, size eighths thick. */
    private static Microblock slab(final int size) {
        return new Microblock(CommonMicroClass.FACE, 0, size, 1);
    }

    /** Puts a multipart block holding the parts at x, y, 0 of the world. */
    private static void multipart(final World world, final int x, final int y, final TMultiPart... parts) {
        final TileMultipart tile = new TileMultipart();
        for (final TMultiPart part : parts) tile.addPart(part);
        world.func_147465_d(x, y, 0, BlockMultipart.INSTANCE, 0, 3);
        world.func_147455_a(x, y, 0, tile);
    }

    private static SchematicWorld blueprint(final TMultiPart... parts) {
        final SchematicWorld schematic = TestClient.schematic(1, 1, 1, 1, 64, 0);
        multipart(schematic, 0, 0, parts);
        return schematic;
    }

    private void hold(final int size) {
        final ItemStack stack = ItemMicroPart.create(CommonMicroClass.FACE.classID << 8 | size, 1);
        stack.field_77994_a = 8;
        this.client.player.field_71071_by.field_70462_a[0] = stack;
    }

    /** Shape and size of the only part placed in the cell. */
    private List<Integer> placedPart() {
        final TileMultipart tile = (TileMultipart) this.client.world.func_147438_o(1, 64, 0);
        assertEquals(1, tile.partList().size());
        final Microblock part = (Microblock) tile.partList().head();
        return Arrays.asList(part.getShape(), part.getSize());
    }

    @Test
    public void aMissingPartIsPlacedBySneakingAndLookingAtTheFloorBelow() {
        this.hold(4);
        assertEquals(1, this.client.print(blueprint(slab(4))));
        assertEquals(Arrays.asList(0, 4), this.placedPart());

        // sneak on, look, click, look back, sneak off
        final List<Packet> sent = this.client.sendQueue.sentPackets;
        assertEquals(5, sent.size());
        assertEquals(Arrays.asList(1, 2), Arrays.asList(((C0BPacketEntityAction) sent.get(0)).action, ((C0BPacketEntityAction) sent.get(4)).action));
        final C08PacketPlayerBlockPlacement click = (C08PacketPlayerBlockPlacement) sent.get(2);
        assertEquals(Arrays.asList(1, 63, 0, 1, 1.0F), Arrays.asList(click.x, click.y, click.z, click.side, click.hitY));

        // the look sent points at the clicked face (seen without the part)
        this.client.world.func_147465_d(1, 64, 0, Blocks.field_150350_a, 0, 3);
        final C05PacketPlayerLook look = (C05PacketPlayerLook) sent.get(1);
        this.client.player.field_70177_z = look.yaw;
        this.client.player.field_70125_A = look.pitch;
        final Vec3 eye = Vec3.func_72443_a(0.5, 64 + 1.62, 0.5);
        final Vec3 ray = this.client.player.func_70676_i(1.0F);
        final MovingObjectPosition seen = this.client.world.func_72933_a(eye, eye.func_72441_c(ray.field_72450_a * 4, ray.field_72448_b * 4, ray.field_72449_c * 4));
        assertEquals(Arrays.asList(1, 63, 0, 1), Arrays.asList(seen.field_72311_b, seen.field_72312_c, seen.field_72309_d, seen.field_72310_e));
    }

    @Test
    public void aSmallerPlacedPartIsGrownFromItsOwnFaceWithoutSneaking() {
        multipart(this.client.world, 1, 64, slab(2));
        this.hold(2);
        assertEquals(1, this.client.print(blueprint(slab(4))));
        assertEquals(Arrays.asList(0, 4), this.placedPart());
        // grown only by an unsneaking click on the part's own top face
        final C08PacketPlayerBlockPlacement click = this.client.sent(C08PacketPlayerBlockPlacement.class).get(0);
        assertEquals(Arrays.asList(1, 64, 0, 1, 0.25F), Arrays.asList(click.x, click.y, click.z, click.side, click.hitY));
    }

    @Test
    public void aCellIsNotClickedAgainUntilItsPlacementShowsUp() {
        this.hold(4);
        final SchematicWorld schematic = blueprint(slab(4));
        assertEquals(1, this.client.print(schematic));
        // the server has not placed the part yet
        this.client.world.func_147465_d(1, 64, 0, Blocks.field_150350_a, 0, 3);
        assertEquals(0, this.client.print(schematic));

        // it shows up, which releases the cell: once lost again it is clicked at once
        multipart(this.client.world, 1, 64, slab(4));
        assertEquals(0, this.client.print(schematic));
        this.client.world.func_147465_d(1, 64, 0, Blocks.field_150350_a, 0, 3);
        assertEquals(1, this.client.print(schematic));
    }

    @Test
    public void microblocksWaitForTheCellsOtherPartsToBePlaced() {
        final TMultiPart wire = new TMultiPart() {
            @Override
            public String getType() { return "test_wire"; }
        };
        this.hold(4);
        final SchematicWorld schematic = blueprint(wire, slab(4));
        assertEquals(0, this.client.print(schematic));
        assertTrue(this.client.sendQueue.sentPackets.isEmpty());

        multipart(this.client.world, 1, 64, wire);
        assertEquals(1, this.client.print(schematic));
    }
}
