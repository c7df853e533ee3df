/*
 * The material list screen, counted from a schematic against the world and the inventory
 * and drawn through GuiSchematicMaterialsSlot on the recording font renderer; then the layer rule
 * the count rests on.
 */
package com.github.galroren.schematica.client.gui.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.github.galroren.schematica.client.util.BlockList;
import com.github.galroren.schematica.client.world.SchematicWorld;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.yggdrasil.YggdrasilMinecraftSessionService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.tileentity.TileEntitySkull;

import org.junit.Before;
import org.junit.Test;

public class GuiSchematicMaterialsTest {
    private final Minecraft minecraft = Minecraft.func_71410_x();
    private EntityClientPlayerMP player;

    @Before
    public void setUp() {
        // A fresh world and player for each test, so blocks and inventory from one test do not
        // carry into the next.
        this.minecraft.field_71441_e = new WorldClient();
        this.player = new EntityClientPlayerMP(this.minecraft.field_71441_e, new NetHandlerPlayClient());
        this.minecraft.field_71439_g = this.player;
    }

    private List<String> draw(final GuiSchematicMaterials screen, final int mouseX, final int mouseY) {
        final FontRenderer fontRenderer = this.minecraft.field_71466_p;
        fontRenderer.drawn.clear();
        screen.func_73863_a(mouseX, mouseY, 0.0F);
        final List<String> drawn = new ArrayList<>();
        for (final FontRenderer.Drawn text : fontRenderer.drawn) {
            drawn.add(text.toString());
        }
        return drawn;
    }

    @Test
    public void screenShowsNamesAmountsRequirementsAndTheManualNote() throws InterruptedException {
        // a saved player head with a verified profile; the inventory only has name-only heads
        final UUID id = UUID.randomUUID();
        final GameProfile owner = new GameProfile(id, "Alex");
        final String json = "{\"textures\":{\"SKIN\":{\"url\":\"http://skins/" + id + "\"}}}";
        // The profile gets a signed textures property and is registered with the session service,
        // so the skull's owner can later be verified.
        owner.getProperties().put("textures", new Property("textures", Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)), "signed"));
        ((YggdrasilMinecraftSessionService) this.minecraft.func_152347_ac()).register(owner);

        // Four cells in a row at world x 10 to 13, y 64, z 10.
        final SchematicWorld schematic = new SchematicWorld(4, 1, 1);
        schematic.position.x = 10;
        schematic.position.y = 64;
        schematic.position.z = 10;
        schematic.func_147465_d(0, 0, 0, Blocks.field_150348_b, 0, 2);
        schematic.func_147465_d(1, 0, 0, Blocks.field_150348_b, 0, 2);
        schematic.func_147465_d(2, 0, 0, Blocks.field_150344_f, 1, 2);
        schematic.func_147465_d(3, 0, 0, Blocks.field_150465_bP, 1, 2);
        final TileEntitySkull skull = new TileEntitySkull();
        skull.func_152106_a(owner);
        schematic.func_147455_a(3, 0, 0, skull);

        // stone placed right, dirt where stone belongs, planks of the wrong kind, no skull
        this.minecraft.field_71441_e.func_147465_d(10, 64, 10, Blocks.field_150348_b, 0, 3);
        this.minecraft.field_71441_e.func_147465_d(11, 64, 10, Blocks.field_150346_d, 0, 3);
        this.minecraft.field_71441_e.func_147465_d(12, 64, 10, Blocks.field_150344_f, 2, 3);

        // One stone in hand covers the single stone still missing.
        this.player.field_71071_by.field_70462_a[0] = new ItemStack(Blocks.field_150348_b, 1, 0);
        // Two heads of damage 3 whose owner is given only as a name, with no verified profile.
        final ItemStack nameOnlyHeads = new ItemStack(Items.field_151144_bL, 2, 3);
        nameOnlyHeads.func_77983_a("SkullOwner", new NBTTagString("alex"));
        this.player.field_71071_by.field_70462_a[20] = nameOnlyHeads;

        final GuiSchematicMaterials screen = new GuiSchematicMaterials(schematic);
        this.minecraft.func_147108_a(screen);
        // Three entries: the two stone cells are merged into one line, then the planks and the
        // skull.
        assertEquals(3, screen.blockList.size());

        // the head only counts once its owner was verified off-thread; the screen then recounts
        List<String> drawn = this.draw(screen, 110, 30);
        // Polls up to 500 times, 10 ms apart, redrawing until the substitute note shows, because
        // the owner check finishes on another thread.
        for (int i = 0; i < 500 && !drawn.contains("1 usable by hand @127,84 #ffff55"); i++) {
            Thread.sleep(10);
            drawn = this.draw(screen, 110, 30);
        }

        // rows start at x 103, y 20, 24 px apart: name at +24, amount and requirement end at +215
        final String[] expected = {
            "minecraft:stone @127,26 #ffffff", "1/2 @300,26 #ffffff", "Available @264,36 #ffffff",
            "minecraft:planks:1 @127,50 #ffffff", "0/1 @300,50 #ffffff", "Required: 1 @252,60 #ffffff",
            "minecraft:skull:3 @127,74 #ffffff", "0/1 @300,74 #ffffff", "Required: 1 @252,84 #ffffff",
            // two substitutes in the inventory, but only one head is missing
            "1 usable by hand @127,84 #ffff55",
            // the tooltip of the hovered stone icon
            screen.blockList.get(0).itemStack + " @110,30 #ffffff",
        };
        for (final String text : expected) {
            assertTrue(text + " in " + drawn, drawn.contains(text));
        }
        // An exact count, so nothing beyond the expected texts is drawn.
        assertEquals(expected.length, drawn.size());
    }

    @Test
    public void onlyTheRenderedLayerIsCounted() {
        final SchematicWorld schematic = new SchematicWorld(1, 2, 1);
        schematic.func_147465_d(0, 0, 0, Blocks.field_150348_b, 0, 2);
        schematic.func_147465_d(0, 1, 0, Blocks.field_150346_d, 0, 2);
        // Only local y 1, the dirt, is shown.
        schematic.isRenderingLayer = true;
        schematic.renderingLayer = 1;

        // The list is built from what func_139439_a shows, so the hidden stone layer is left out.
        final List<BlockList.WrappedItemStack> list = new BlockList().getList(this.player, schematic, this.minecraft.field_71441_e);
        assertEquals(1, list.size());
        assertEquals("minecraft:dirt", list.get(0).getItemStackDisplayName());
        // The hidden stone is still stored; only the layered view reports something else there.
        assertEquals(Blocks.field_150348_b, schematic.getBlockIncludingHiddenLayers(0, 0, 0));
        assertFalse(schematic.func_147439_a(0, 0, 0) == Blocks.field_150348_b);
    }
}
