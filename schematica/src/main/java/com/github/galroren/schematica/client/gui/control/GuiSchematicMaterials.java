/*
 * The material list screen: counts the loaded schematic's materials against the client world and
 * the player's inventory when opened, and shows them one row per item through
 * GuiSchematicMaterialsSlot. The list is counted again when player head lookups finish.
 */
package com.github.galroren.schematica.client.gui.control;

import com.github.galroren.schematica.client.util.BlockList;
import com.github.galroren.schematica.client.world.SchematicWorld;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;

public class GuiSchematicMaterials extends GuiScreen {
    public List<BlockList.WrappedItemStack> blockList = new ArrayList<>();

    private final SchematicWorld schematic;
    private final BlockList materials = new BlockList();
    private GuiSchematicMaterialsSlot guiSchematicMaterialsSlot;

    public GuiSchematicMaterials(final SchematicWorld schematic) {
        this.schematic = schematic;
    }

    @Override
    public void func_73866_w_() {
        this.countMaterials();
        this.guiSchematicMaterialsSlot = new GuiSchematicMaterialsSlot(this);
    }

    private void countMaterials() {
        this.blockList = this.materials.getList(this.field_146297_k.field_71439_g, this.schematic, this.field_146297_k.field_71441_e);
    }

    @Override
    public void func_73863_a(final int mouseX, final int mouseY, final float partialTicks) {
        if (this.materials.isOutdated()) {
            this.countMaterials();
        }
        this.func_146276_q_();
        this.guiSchematicMaterialsSlot.func_148128_a(mouseX, mouseY, partialTicks);
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }
}
