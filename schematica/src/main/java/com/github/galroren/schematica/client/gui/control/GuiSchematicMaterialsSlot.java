/*
 * A scrolling list with one 24-pixel row per entry of the parent's blockList. Clicks set a single
 * selected index. Each row draws the item icon, name, amount and requirement text, plus an
 * optional yellow manual-substitute note. Hovering the icon asks the parent screen to draw that
 * stack's tooltip.
 */
package com.github.galroren.schematica.client.gui.control;

import com.github.galroren.schematica.client.gui.GuiHelper;
import com.github.galroren.schematica.client.util.BlockList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiSlot;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;

class GuiSchematicMaterialsSlot extends GuiSlot {
    private final Minecraft minecraft = Minecraft.func_71410_x();
    private final GuiSchematicMaterials guiSchematicMaterials;
    /**
     * Both localized labels are fetched once and passed to getFormattedAmountRequired for every
     * row.
     */
    private final String strMaterialRequired = I18n.func_135052_a("schematica.gui.materialrequired", new Object[0]);
    private final String strMaterialAvailable = I18n.func_135052_a("schematica.gui.materialavailable", new Object[0]);
    /**
     * -1 means nothing is selected, because no row index can equal it.
     */
    protected int selectedIndex = -1;

    public GuiSchematicMaterialsSlot(GuiSchematicMaterials guiSchematicMaterials) {
        // The list starts 16 pixels from the top and stops 34 short of the parent's
        // field_146295_m, with rows 24 pixels high.
        super(Minecraft.func_71410_x(), guiSchematicMaterials.field_146294_l, guiSchematicMaterials.field_146295_m, 16, guiSchematicMaterials.field_146295_m - 34, 24);
        this.guiSchematicMaterials = guiSchematicMaterials;
        this.selectedIndex = -1;
    }

    @Override
    protected int func_148127_b() {
        // The count reads blockList on every call, so changes to the list appear on the next draw
        // without rebuilding this control.
        return this.guiSchematicMaterials.blockList.size();
    }

    @Override
    protected void func_148144_a(int slotIndex, boolean doubleClick, int mouseX, int mouseY) {
        // Double clicks are treated like single clicks; any click just moves the selection.
        this.selectedIndex = slotIndex;
    }

    @Override
    protected boolean func_148131_a(int slotIndex) {
        return slotIndex == this.selectedIndex;
    }

    @Override
    protected void func_148123_a() {}

    @Override
    protected void drawContainerBackground(Tessellator tessellator) {}

    @Override
    protected void func_148126_a(int slotIndex, int xPosition, int yPosition, int heightSlot, Tessellator tessellator, int mouseX, int mouseY) {
        final BlockList.WrappedItemStack wrappedItemStack = this.guiSchematicMaterials.blockList.get(slotIndex);
        final ItemStack itemStack = wrappedItemStack.itemStack;
        final String itemName = wrappedItemStack.getItemStackDisplayName();
        final String amount = wrappedItemStack.getFormattedAmount();
        final String requirement = wrappedItemStack.getFormattedAmountRequired(this.strMaterialRequired, this.strMaterialAvailable);
        // The requirement text is right-aligned to end at xPosition+215; if func_78256_a returns
        // 60 for it, it starts at xPosition+155.
        final int statusX = xPosition + 215 - this.minecraft.field_71466_p.func_78256_a(requirement);

        GuiHelper.drawItemStack(this.minecraft.field_71446_o, this.minecraft.field_71466_p, xPosition, yPosition, itemStack);

        this.guiSchematicMaterials.func_73731_b(this.minecraft.field_71466_p, itemName, xPosition + 24, yPosition + 6, 0xFFFFFF);
        // The amount uses the same right edge on the first text line, and the requirement goes on
        // the second line at +16.
        this.guiSchematicMaterials.func_73731_b(this.minecraft.field_71466_p, amount, xPosition + 215 - this.minecraft.field_71466_p.func_78256_a(amount), yPosition + 6, 0xFFFFFF);
        this.guiSchematicMaterials.func_73731_b(this.minecraft.field_71466_p, requirement, statusX, yPosition + 16, 0xFFFFFF);

        final int manualSubstitutes = wrappedItemStack.getManualSubstitutes();
        // The note is drawn only when at least one manual substitute is reported.
        if (manualSubstitutes > 0) {
            final int optionX = xPosition + 24;
            final String option = I18n.func_135052_a("schematica.gui.materialmanualoption", manualSubstitutes);
            // The note is cut to end 4 pixels before the requirement text; with statusX at
            // xPosition+155 and optionX at xPosition+24 it gets 127 pixels.
            final String fittedOption = this.minecraft.field_71466_p.func_78269_a(option, statusX - optionX - 4);
            this.guiSchematicMaterials.func_73731_b(this.minecraft.field_71466_p, fittedOption, optionX, yPosition + 16, 0xFFFF55);
        }

        // The left and top bounds are exclusive and the right and bottom inclusive, so the hover
        // area is xPosition+1 to xPosition+18 and the same for y.
        if (mouseX > xPosition && mouseY > yPosition && mouseX <= xPosition + 18 && mouseY <= yPosition + 18) {
            this.guiSchematicMaterials.func_146285_a(itemStack, mouseX, mouseY);
            // Lighting is switched off after the tooltip so the rows drawn next are not lit.
            GL11.glDisable(GL11.GL_LIGHTING);
        }
    }
}
