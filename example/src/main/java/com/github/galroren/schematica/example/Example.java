/*
 * Plays the host's part on the stand-ins: builds a client with a floor, a survival player and
 * some blocks in the hotbar and inventory, declares the other mods loaded, runs the mod's
 * lifecycle as FML would, hands the printer a small schematic as the load screen would, presses
 * the printer key and runs client ticks. It prints every packet the printer sent (clicks with
 * item, cell, face and hit; sneaking; looks), the blocks now in the world, and the rows the
 * material list screen draws.
 */
package com.github.galroren.schematica.example;

import codechicken.microblock.CommonMicroClass;
import codechicken.microblock.ItemMicroPart;
import codechicken.microblock.Microblock;
import codechicken.multipart.BlockMultipart;
import codechicken.multipart.TileMultipart;
import com.carpentersblocks.block.BlockCarpentersBlock;
import com.carpentersblocks.tileentity.TEBase;
import com.github.galroren.schematica.Schematica;
import com.github.galroren.schematica.client.printer.SchematicPrinter;
import com.github.galroren.schematica.client.world.SchematicWorld;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import crazypants.enderio.machine.painter.BlockPaintedSlab;
import crazypants.enderio.machine.painter.TileEntityPaintedBlock;
import gcewing.architecture.common.block.BlockShape;
import gcewing.architecture.common.shape.Shape;
import gcewing.architecture.common.shape.ShapeItem;
import gcewing.architecture.common.tile.TileArchitecture;
import gcewing.architecture.common.tile.TileShape;
import gcewing.architecture.compat.BlockState;
import net.blay09.mods.cookingforblockheads.block.BlockBaseKitchen;
import net.blay09.mods.cookingforblockheads.tile.TileCookingTable;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.network.Packet;
import net.minecraft.network.play.client.C03PacketPlayer;
import net.minecraft.network.play.client.C08PacketPlayerBlockPlacement;
import net.minecraft.network.play.client.C0BPacketEntityAction;
import net.minecraft.tileentity.TileEntity;

import org.lwjgl.input.Keyboard;

public class Example {
    public static void main(final String[] args) throws Exception {
        // The other mods' blocks, registered with their items as those mods would.
        Loader.MODS.addAll(Arrays.asList("ForgeMultipart", "ForgeMicroblock", "ArchitectureCraft", "CarpentersBlocks", "EnderIO", "cookingforblockheads"));
        final Block shape = Block.register("ArchitectureCraft:shape", new BlockShape());
        Item.register("ArchitectureCraft:shape", new ShapeItem(shape));
        final Block carpentersBlock = withItem("CarpentersBlocks:blockCarpentersBlock", new BlockCarpentersBlock());
        final Block paintedSlab = withItem("EnderIO:blockPaintedSlab", new BlockPaintedSlab());
        final Block cookingTable = withItem("cookingforblockheads:cookingtable", new BlockBaseKitchen() {
            @Override
            public boolean hasTileEntity(final int meta) { return true; }

            @Override
            public TileEntity createTileEntity(final net.minecraft.world.World world, final int meta) { return new TileCookingTable(); }
        });

        // The client: a stone floor at y 63, a survival player standing on it, and its items.
        final Minecraft minecraft = Minecraft.func_71410_x();
        final WorldClient world = new WorldClient();
        for (int x = -4; x <= 9; x++) for (int z = -4; z <= 9; z++) world.func_147465_d(x, 63, z, Blocks.field_150348_b, 0, 3);
        world.func_147465_d(3, 64, 1, Blocks.field_150333_U, 0, 3);
        world.func_147465_d(4, 64, 1, Blocks.field_150346_d, 0, 3);
        final NetHandlerPlayClient sendQueue = new NetHandlerPlayClient();
        final EntityClientPlayerMP player = new EntityClientPlayerMP(world, sendQueue);
        player.func_70107_b(3.5, 64, 2.5);
        final PlayerControllerMP controller = new PlayerControllerMP(world, sendQueue);
        controller.setCreative(player, false);
        minecraft.field_71441_e = world;
        minecraft.field_71439_g = player;
        minecraft.field_71442_b = controller;

        // The schematic: plain blocks in the first row, one block of each supported mod in the third,
        // except the shape, which goes in the second: a block at (2,64,3) would hide the floor face
        // under the microblock's cell from the player's eye.
        final SchematicWorld schematic = new SchematicWorld(5, 1, 3);
        schematic.position.x = 1;
        schematic.position.y = 64;
        schematic.position.z = 1;
        schematic.func_147465_d(0, 0, 0, Blocks.field_150348_b, 0, 3);
        schematic.func_147465_d(1, 0, 0, Blocks.field_150344_f, 2, 3);
        schematic.func_147465_d(2, 0, 0, Blocks.field_150334_T, 0, 3);
        schematic.func_147465_d(3, 0, 0, Blocks.field_150348_b, 0, 3);
        final TileMultipart multipart = new TileMultipart();
        multipart.addPart(new Microblock(CommonMicroClass.FACE, 0, 4, 1));
        schematic.func_147465_d(0, 0, 2, BlockMultipart.INSTANCE, 0, 3);
        schematic.func_147455_a(0, 0, 2, multipart);
        final TileShape roof = new TileShape();
        roof.shape = Shape.DoubleRoofTile;
        roof.baseBlockState = new BlockState(Blocks.field_150344_f, 0);
        schematic.func_147465_d(4, 0, 1, shape, 0, 3);
        schematic.func_147455_a(4, 0, 1, roof);
        final TEBase covered = new TEBase();
        covered.addAttribute(TEBase.ATTR_COVER[6], new ItemStack(Blocks.field_150344_f, 1, 2));
        schematic.func_147465_d(2, 0, 2, carpentersBlock, 0, 3);
        schematic.func_147455_a(2, 0, 2, covered);
        schematic.func_147465_d(3, 0, 2, paintedSlab, 0, 3);
        final TileEntityPaintedBlock paint = new TileEntityPaintedBlock();
        paint.setSourceBlock(Blocks.field_150344_f);
        paint.setSourceBlockMetadata(2);
        schematic.func_147455_a(3, 0, 2, paint);
        final TileCookingTable table = new TileCookingTable();
        table.setColor(14);
        schematic.func_147465_d(4, 0, 2, cookingTable, 0, 3);
        schematic.func_147455_a(4, 0, 2, table);

        final ItemStack[] inventory = player.field_71071_by.field_70462_a;
        inventory[0] = new ItemStack(Blocks.field_150348_b, 16, 0);
        inventory[1] = new ItemStack(Blocks.field_150344_f, 8, 2);
        inventory[2] = new ItemStack(Blocks.field_150333_U, 4, 0);
        inventory[9] = ItemMicroPart.create(CommonMicroClass.FACE.classID << 8 | 4, 1);
        inventory[10] = TileArchitecture.blockStackWithTileEntity(shape, 2, roof);
        inventory[11] = new ItemStack(carpentersBlock, 2, 0);
        inventory[12] = BlockPaintedSlab.createItemStackForSourceBlock(Blocks.field_150344_f, 2);
        inventory[13] = new ItemStack(cookingTable, 1, 0);

        // FML's part: the mod's lifecycle, then the load screen's schematic and a press of the
        // printer key.
        Loader.loadMod(Schematica.class, Files.createTempDirectory("config").toFile());
        SchematicPrinter.INSTANCE.setSchematic(schematic);
        press(Keyboard.KEY_P);
        System.out.println("Printing: " + SchematicPrinter.INSTANCE.isPrinting());

        // Each click is shown with the sneaking and look the server last got before it.
        boolean sneaking = false;
        float yaw = player.field_70177_z;
        float pitch = player.field_70125_A;
        for (int tick = 1; tick <= 6; tick++) {
            FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            System.out.println("Tick " + tick + ":");
            for (final Packet packet : sendQueue.sentPackets) {
                if (packet instanceof C0BPacketEntityAction) sneaking = ((C0BPacketEntityAction) packet).action == 1;
                if (packet instanceof C03PacketPlayer.C05PacketPlayerLook) {
                    yaw = ((C03PacketPlayer.C05PacketPlayerLook) packet).yaw;
                    pitch = ((C03PacketPlayer.C05PacketPlayerLook) packet).pitch;
                }
                System.out.println("  " + packet + (packet instanceof C08PacketPlayerBlockPlacement ? (sneaking ? ", sneaking" : ", standing") + ", look " + yaw + "/" + pitch : ""));
            }
            sendQueue.sentPackets.clear();
        }

        System.out.println("Blocks in the schematic's box:");
        for (int z = 1; z <= 3; z++) {
            for (int x = 1; x <= 5; x++) {
                final TileEntity tile = world.func_147438_o(x, 64, z);
                System.out.println("  " + x + ",64," + z + ": " + world.func_147439_a(x, 64, z) + "@" + world.func_72805_g(x, 64, z) + (tile == null ? "" : " " + tile.getClass().getSimpleName()));
            }
        }

        press(Keyboard.KEY_M);
        final FontRenderer fontRenderer = minecraft.field_71466_p;
        minecraft.field_71462_r.func_73863_a(0, 0, 0.0F);
        System.out.println("Material list (" + minecraft.field_71462_r.getClass().getSimpleName() + "):");
        for (final FontRenderer.Drawn drawn : fontRenderer.drawn) System.out.println("  " + drawn);
    }

    private static Block withItem(final String name, final Block block) {
        Item.register(name, new ItemBlock(Block.register(name, block)));
        return block;
    }

    private static void press(final int keyCode) {
        KeyBinding.func_74507_a(keyCode);
        FMLCommonHandler.instance().bus().post(new InputEvent.KeyInputEvent());
    }
}
