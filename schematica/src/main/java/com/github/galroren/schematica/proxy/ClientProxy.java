/*
 * The mod's client side. Holds the proxy the printer asks about items it must not print, and the
 * two key bindings: one toggles printing, the other opens the material list of the loaded
 * schematic. Every client tick it runs a printer pass once placeDelay ticks have gone by.
 */
package com.github.galroren.schematica.proxy;

import com.github.galroren.schematica.client.gui.control.GuiSchematicMaterials;
import com.github.galroren.schematica.client.printer.SchematicPrinter;
import com.github.galroren.schematica.handler.ConfigurationHandler;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;

import org.lwjgl.input.Keyboard;

public class ClientProxy {
    public static final LotrProxy lotrProxy = new LotrProxy();
    public static final KeyBinding KEY_BINDING_PRINTER = new KeyBinding("schematica.key.printer", Keyboard.KEY_P, "schematica.key.category");
    public static final KeyBinding KEY_BINDING_MATERIALS = new KeyBinding("schematica.key.materials", Keyboard.KEY_M, "schematica.key.category");

    /**
     * Counts END client ticks while printing with a schematic loaded, and is set back to 0 after
     * each pass; with placeDelay 2, ticks goes 1 (no pass), then 2 (pass, back to 0). It is not
     * reset when printing stops, so a count left from an earlier session carries over.
     */
    private int ticks;

    public void init(final FMLInitializationEvent event) {
        ClientRegistry.registerKeyBinding(KEY_BINDING_PRINTER);
        ClientRegistry.registerKeyBinding(KEY_BINDING_MATERIALS);
        // Registering this instance on the FML bus is what delivers key and tick events to
        // onKeyInput and onClientTick; without it neither handler ever runs.
        FMLCommonHandler.instance().bus().register(this);
    }

    @SubscribeEvent
    public void onKeyInput(final InputEvent.KeyInputEvent event) {
        final SchematicPrinter printer = SchematicPrinter.INSTANCE;
        // func_151468_f reports a pending press of the binding and uses it up, so one key press
        // toggles printing once.
        if (KEY_BINDING_PRINTER.func_151468_f()) {
            printer.togglePrinting();
        }
        // The key is read first, so a press is used up even when no schematic is loaded and no
        // screen opens.
        if (KEY_BINDING_MATERIALS.func_151468_f() && printer.getSchematic() != null) {
            Minecraft.func_71410_x().func_147108_a(new GuiSchematicMaterials(printer.getSchematic()));
        }
    }

    @SubscribeEvent
    public void onClientTick(final TickEvent.ClientTickEvent event) {
        final Minecraft minecraft = Minecraft.func_71410_x();
        final SchematicPrinter printer = SchematicPrinter.INSTANCE;
        // A client tick posts both START and END, so only END is counted, which makes the counter
        // advance once per tick; a null player means no world is joined yet.
        if (event.phase != TickEvent.Phase.END || !printer.isPrinting() || printer.getSchematic() == null || minecraft.field_71439_g == null) {
            return;
        }
        // A placeDelay of 0 or 1 makes every counted tick run a pass.
        if (++this.ticks >= ConfigurationHandler.placeDelay) {
            this.ticks = 0;
            printer.print(minecraft.field_71441_e, minecraft.field_71439_g, minecraft.field_71442_b);
        }
    }
}
