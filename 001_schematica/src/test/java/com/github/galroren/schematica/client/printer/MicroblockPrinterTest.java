/*
 * Microblock printing through the printer's pass: a missing part is placed by a click whose look,
 * sneak state and hit really place it, a smaller placed part is grown, a cell waits for its
 * placement to show up, and a cell whose other multipart parts are missing is left alone.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.init.Blocks;
import net.minecraft.network.Packet;
import net.minecraft.network.play.client.C03PacketPlayer;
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

    /** A slab (4 eighths) of material 1 lying on the bottom of its cell. */
    private static Microblock slab(final int size) {
        return new Microblock(CommonMicroClass.FACE, 0, size, 1);
    }

    /** Puts a multipart block holding the parts at x, 64, 0 of the world. */
    private static TileMultipart multipart(final World world, final int x, final TMultiPart... parts) {
        final TileMultipart tile = new TileMultipart();
        for (final TMultiPart part : parts) tile.addPart(part);
        world.func_147465_d(x, 64, 0, BlockMultipart.INSTANCE, 0, 3);
        world.func_147455_a(x, 64, 0, tile);
        return tile;
    }

    private static SchematicWorld blueprint(final TMultiPart... parts) {
        final SchematicWorld schematic = TestClient.schematic(1, 1, 1, 1, 64, 0);
        multipart(schematic, 0, parts);
        return schematic;
    }

    private void hold(final int size) {
        this.client.player.field_71071_by.field_70462_a[0] = ItemMicroPart.create(CommonMicroClass.FACE.classID << 8 | size, 1);
    }

    private List<String> placedParts() {
        final List<String> parts = new ArrayList<>();
        final TileMultipart tile = (TileMultipart) this.client.world.func_147438_o(1, 64, 0);
        tile.partList().foreach(part -> parts.add(((Microblock) part).getShape() + ":" + ((Microblock) part).getSize()));
        return parts;
    }

    @Test
    public void aMissingPartIsPlacedBySneakingAndLookingAtTheFloorBelow() {
        this.hold(4);
        assertEquals(1, this.client.print(blueprint(slab(4))));
        assertEquals(Arrays.asList("0:4"), this.placedParts());

        // sneak on, look, click, look back, sneak off
        final List<Packet> sent = this.client.sendQueue.sentPackets;
        assertEquals(sent.toString(), 5, sent.size());
        assertEquals(1, ((C0BPacketEntityAction) sent.get(0)).action);
        assertEquals(2, ((C0BPacketEntityAction) sent.get(4)).action);
        final C08PacketPlayerBlockPlacement click = (C08PacketPlayerBlockPlacement) sent.get(2);
        assertEquals(Arrays.asList(1, 63, 0, 1), Arrays.asList(click.x, click.y, click.z, click.side));
        assertEquals(1.0F, click.hitY, 0.0F);
        assertEquals(0.0F, ((C03PacketPlayer.C05PacketPlayerLook) sent.get(3)).yaw, 0.0F);

        // the look sent before the click points at the clicked face
        final C03PacketPlayer.C05PacketPlayerLook look = (C03PacketPlayer.C05PacketPlayerLook) sent.get(1);
        this.client.player.field_70177_z = look.yaw;
        this.client.player.field_70125_A = look.pitch;
        final Vec3 eye = Vec3.func_72443_a(0.5, 64 + 1.62, 0.5);
        final Vec3 ray = this.client.player.func_70676_i(1.0F);
        final MovingObjectPosition seen = this.client.world.func_72933_a(eye, eye.func_72441_c(ray.field_72450_a * 4.5, ray.field_72448_b * 4.5, ray.field_72449_c * 4.5));
        assertEquals(Arrays.asList(1, 63, 0, 1), Arrays.asList(seen.field_72311_b, seen.field_72312_c, seen.field_72309_d, seen.field_72310_e));
    }

    @Test
    public void aSmallerPlacedPartIsGrownFromItsOwnFaceWithoutSneaking() {
        multipart(this.client.world, 1, slab(2));
        this.hold(2);
        assertEquals(1, this.client.print(blueprint(slab(4))));
        assertEquals(Arrays.asList("0:4"), this.placedParts());
        assertTrue(this.client.sent(C0BPacketEntityAction.class).isEmpty());
        final C08PacketPlayerBlockPlacement click = this.client.sent(C08PacketPlayerBlockPlacement.class).get(0);
        assertEquals(Arrays.asList(1, 64, 0, 1), Arrays.asList(click.x, click.y, click.z, click.side));
        assertEquals(0.25F, click.hitY, 1.0E-6F);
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
        multipart(this.client.world, 1, slab(4));
        assertEquals(0, this.client.print(schematic));
        this.client.world.func_147465_d(1, 64, 0, Blocks.field_150350_a, 0, 3);
        assertEquals(1, this.client.print(schematic));
        assertEquals(2, this.client.sent(C08PacketPlayerBlockPlacement.class).size());
    }

    @Test
    public void microblocksWaitForTheCellsOtherPartsToBePlaced() {
        final TMultiPart wire = new TMultiPart() {
            @Override
            public String getType() {
                return "test_wire";
            }
        };
        this.hold(4);
        final SchematicWorld schematic = blueprint(wire, slab(4));
        assertEquals(0, this.client.print(schematic));
        assertTrue(this.client.sendQueue.sentPackets.isEmpty());

        multipart(this.client.world, 1, wire);
        assertEquals(1, this.client.print(schematic));
        assertEquals(2, ((TileMultipart) this.client.world.func_147438_o(1, 64, 0)).partList().size());
    }
}
