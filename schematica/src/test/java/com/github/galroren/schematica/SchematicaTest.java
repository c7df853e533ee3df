/*
 * Printing through the mod's own start: FML's lifecycle reads the configuration and lets the
 * client proxy register its key bindings and handlers; the printer key then turns printing on and
 * client ticks print the plain blocks, lowest first, from the hotbar and the inventory.
 */
package com.github.galroren.schematica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.github.galroren.schematica.client.printer.SchematicPrinter;
import com.github.galroren.schematica.client.printer.TestClient;
import com.github.galroren.schematica.client.world.SchematicWorld;
import com.github.galroren.schematica.handler.ConfigurationHandler;
import com.github.galroren.schematica.proxy.ClientProxy;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.client.C08PacketPlayerBlockPlacement;
import net.minecraft.network.play.client.C0EPacketClickWindow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

public class SchematicaTest {
    @BeforeClass
    public static void start() throws Exception {
        // The config file is written before the mod loads, so init reads placeDelay 2 and slots
        // 4,5 from it, while the absent keys keep their defaults (placeAdjacent stays true).
        final File configDir = Files.createTempDirectory("config").toFile();
        Files.write(new File(configDir, "schematica.cfg").toPath(), "placeDelay=2\nswapSlots=4,5\n".getBytes("UTF-8"));
        Loader.loadMod(Schematica.class, configDir);
    }

    /**
     * func_74507_a records a press of the key code; posting KeyInputEvent then runs
     * ClientProxy.onKeyInput, which reads that press.
     */
    private static void press(final int keyCode) {
        KeyBinding.func_74507_a(keyCode);
        FMLCommonHandler.instance().bus().post(new InputEvent.KeyInputEvent());
    }

    /**
     * Posts both phases as the client does; only the END event advances the proxy's counter, so
     * each call is one tick.
     */
    private static void tick() {
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    @Test
    public void lifecycleReadsTheConfigurationAndRegistersKeysAndHandlers() {
        assertEquals(2, ConfigurationHandler.placeDelay);
        // Compared as sets, so the order of the queue is not checked.
        assertEquals(new HashSet<>(Arrays.asList(4, 5)), new HashSet<>(ConfigurationHandler.swapSlotsQueue));
        assertTrue(ConfigurationHandler.placeAdjacent);
        assertTrue(ClientRegistry.keyBindings.containsAll(Arrays.asList(ClientProxy.KEY_BINDING_PRINTER, ClientProxy.KEY_BINDING_MATERIALS)));
        assertTrue(FMLCommonHandler.instance().bus().listeners.contains(Schematica.proxy));

        // The printer is a shared singleton whose state may be left over from another test, so the
        // toggles are checked relative to what it was.
        final boolean printing = SchematicPrinter.INSTANCE.isPrinting();
        press(Keyboard.KEY_P);
        assertEquals(!printing, SchematicPrinter.INSTANCE.isPrinting());
        press(Keyboard.KEY_P);
        assertEquals(printing, SchematicPrinter.INSTANCE.isPrinting());
    }

    @Test
    public void printingPlacesPlainBlocksLowestFirstEveryPlaceDelayTicks() {
        final TestClient client = new TestClient();
        final ItemStack[] inventory = client.player.field_71071_by.field_70462_a;
        inventory[0] = new ItemStack(Blocks.field_150348_b, 5, 0);
        inventory[20] = new ItemStack(Blocks.field_150344_f, 5, 1);
        // a stone pillar with planks on top, one cell east of the player
        final SchematicWorld schematic = TestClient.schematic(1, 2, 1, 1, 64, 0);
        schematic.func_147465_d(0, 1, 0, Blocks.field_150344_f, 1, 3);
        schematic.func_147465_d(0, 0, 0, Blocks.field_150348_b, 0, 3);
        SchematicPrinter.INSTANCE.setSchematic(schematic);
        if (!SchematicPrinter.INSTANCE.isPrinting()) press(Keyboard.KEY_P);

        // With placeDelay 2 the first tick only brings the counter to 1, so no click is sent yet.
        tick();
        assertTrue(client.sent(C08PacketPlayerBlockPlacement.class).isEmpty());
        tick();
        final List<C08PacketPlayerBlockPlacement> clicks = client.sent(C08PacketPlayerBlockPlacement.class);
        // One pass places both cells: the stone first, then the planks on top of it.
        assertEquals(2, clicks.size());
        // the floor's top face first, then the new stone's top face, each at the face centre
        assertEquals(Arrays.asList(1, 63, 0, 1), Arrays.asList(clicks.get(0).x, clicks.get(0).y, clicks.get(0).z, clicks.get(0).side));
        assertEquals(Arrays.asList(1, 64, 0, 1), Arrays.asList(clicks.get(1).x, clicks.get(1).y, clicks.get(1).z, clicks.get(1).side));
        assertEquals(Arrays.asList(0.5F, 1.0F, 0.5F), Arrays.asList(clicks.get(1).hitX, clicks.get(1).hitY, clicks.get(1).hitZ));
        // the planks came from inventory slot 20 into the first queued hotbar slot
        final C0EPacketClickWindow swap = client.sent(C0EPacketClickWindow.class).get(0);
        // A window click in mode 2 swaps slot 20 with the hotbar slot given as button; 4 is the
        // head of the configured queue 4,5.
        assertEquals(Arrays.asList(20, 4, 2), Arrays.asList(swap.slotId, swap.button, swap.mode));
        assertEquals(Blocks.field_150348_b, client.world.func_147439_a(1, 64, 0));
        assertEquals(Blocks.field_150344_f, client.world.func_147439_a(1, 65, 0));
        assertEquals(1, client.world.func_72805_g(1, 65, 0));
        // One of the five stones was used.
        assertEquals(4, inventory[0].field_77994_a);

        // Two more ticks make one more pass; it sends no clicks because both cells already match
        // the schematic.
        tick();
        tick();
        assertEquals(2, client.sent(C08PacketPlayerBlockPlacement.class).size());
    }
}
