/*
 * Builds the material list of a schematic against the world and the player's inventory: one
 * entry per distinct item (stacks merge through BlockToItemStack.matches) with how many the
 * schematic needs, how many are already placed correctly, how many the inventory holds, and how
 * many inventory items only the player can use by hand (name-only player heads, other dyes of the
 * same colour). Player head checks may change once background profile lookups finish, which
 * isOutdated reports.
 */
package com.github.galroren.schematica.client.util;

import com.github.galroren.schematica.client.compat.ArchitectureCraftSupport;
import com.github.galroren.schematica.client.compat.CarpentersBlocksSupport;
import com.github.galroren.schematica.client.compat.CookingForBlockheadsSupport;
import com.github.galroren.schematica.client.compat.EnderIOSlabSupport;
import com.github.galroren.schematica.client.compat.MicroblockSupport;
import com.github.galroren.schematica.client.world.SchematicWorld;
import com.github.galroren.schematica.reference.Mods;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class BlockList {
    /**
     * The head lookup revision the last list was counted at.
     */
    private int revision;

    /**
     * Counts every schematic cell func_147439_a shows (only the rendered layer while one is set)
     * against the world cell at schematic.position plus the local coordinates.
     */
    public List<WrappedItemStack> getList(final EntityPlayer player, final SchematicWorld schematic, final World world) {
        this.revision = PlayerHeadProfiles.INSTANCE.getRevision();
        final List<WrappedItemStack> list = new ArrayList<>();
        final BiConsumer<ItemStack, Boolean> add = (itemStack, placed) -> add(list, itemStack, placed);

        for (int y = 0; y < schematic.getHeight(); y++) {
            for (int z = 0; z < schematic.getLength(); z++) {
                for (int x = 0; x < schematic.getWidth(); x++) {
                    final Block block = schematic.func_147439_a(x, y, z);
                    if (block.isAir(schematic, x, y, z)) {
                        continue;
                    }

                    final int worldX = schematic.position.x + x;
                    final int worldY = schematic.position.y + y;
                    final int worldZ = schematic.position.z + z;
                    final boolean sameBlock = world.func_147439_a(worldX, worldY, worldZ) == block;
                    final TileEntity schematicTile = schematic.func_147438_o(x, y, z);
                    final TileEntity worldTile = sameBlock ? world.func_147438_o(worldX, worldY, worldZ) : null;

                    // A multipart block is counted by its parts instead of its own item.
                    if (Mods.FORGE_MICROBLOCK && MicroblockSupport.isMultipartBlock(block) && MicroblockSupport.addMaterials(schematicTile, worldTile, add)) {
                        continue;
                    }

                    final boolean carpenters = Mods.CARPENTERS_BLOCKS && CarpentersBlocksSupport.isCoverable(block);
                    final boolean shape = Mods.ARCHITECTURE_CRAFT && ArchitectureCraftSupport.isShapeBlock(block);
                    final ItemStack itemStack = BlockToItemStack.getItemStack(player, block, schematic, x, y, z);
                    if (itemStack != null) {
                        final boolean placed = sameBlock && (carpenters ? CarpentersBlocksSupport.matches(block, schematicTile, worldTile)
                                : shape ? ArchitectureCraftSupport.matches(worldTile, schematicTile, block)
                                : BlockToItemStack.matchesSavedState(block, player, world, worldX, worldY, worldZ, schematic, x, y, z));
                        add(list, itemStack, placed);
                    }

                    if (carpenters) {
                        CarpentersBlocksSupport.addMaterials(schematicTile, worldTile, add);
                    }
                    if (shape) {
                        final ItemStack secondary = ArchitectureCraftSupport.getSecondaryItem(schematicTile);
                        if (secondary != null) {
                            final ItemStack placedSecondary = ArchitectureCraftSupport.getSecondaryItem(worldTile);
                            add(list, secondary, placedSecondary != null && BlockToItemStack.matches(placedSecondary, secondary));
                        }
                    }
                    if (Mods.COOKING_FOR_BLOCKHEADS && CookingForBlockheadsSupport.isKitchenBlock(block)) {
                        CookingForBlockheadsSupport.addDyeRequirement(schematic, x, y, z, world, worldX, worldY, worldZ, add);
                    }
                }
            }
        }

        final boolean dyeSubstitutes = Mods.COOKING_FOR_BLOCKHEADS && CookingForBlockheadsSupport.SUPPORTS_DYE_SUBSTITUTES;
        for (final WrappedItemStack wrapped : list) {
            for (final ItemStack stack : player.field_71071_by.field_70462_a) {
                if (stack == null || stack.field_77994_a <= 0) {
                    continue;
                }
                if (BlockToItemStack.matchesBlockStock(stack, wrapped.itemStack)) {
                    wrapped.inventory += stack.field_77994_a;
                } else if (BlockToItemStack.matchesNameOnlyHeadStock(stack, wrapped.itemStack)
                        || dyeSubstitutes && wrapped.itemStack.func_77973_b() == Items.field_151100_aR
                        && CookingForBlockheadsSupport.getDyeDamage(stack) == wrapped.itemStack.func_77960_j()) {
                    wrapped.substitutes += stack.field_77994_a;
                }
            }
        }
        return list;
    }

    /**
     * True once a player head lookup finished after the last list was counted.
     */
    public boolean isOutdated() {
        return PlayerHeadProfiles.INSTANCE.getRevision() != this.revision;
    }

    private static void add(final List<WrappedItemStack> list, final ItemStack itemStack, final boolean placed) {
        WrappedItemStack entry = null;
        for (final WrappedItemStack wrapped : list) {
            if (BlockToItemStack.matches(itemStack, wrapped.itemStack)) {
                entry = wrapped;
                break;
            }
        }
        if (entry == null) {
            final ItemStack single = itemStack.func_77946_l();
            single.field_77994_a = 1;
            entry = new WrappedItemStack(single);
            list.add(entry);
        }
        entry.total += itemStack.field_77994_a;
        if (placed) {
            entry.placed += itemStack.field_77994_a;
        }
    }

    public static class WrappedItemStack {
        public final ItemStack itemStack;
        public int total;
        public int placed;
        public int inventory;
        /**
         * Inventory items the printer cannot use for this entry but the player can.
         */
        public int substitutes;

        public WrappedItemStack(final ItemStack itemStack) {
            this.itemStack = itemStack;
        }

        /**
         * The stack's name, followed by its ArchitectureCraft material or Ender IO paint when it
         * has one.
         */
        public String getItemStackDisplayName() {
            final String name = this.itemStack.func_82833_r();
            String material = "";
            if (Mods.ARCHITECTURE_CRAFT) {
                material = ArchitectureCraftSupport.getMaterialName(this.itemStack);
            }
            if (material.isEmpty() && Mods.ENDER_IO && EnderIOSlabSupport.isPaintedSlab(Block.func_149634_a(this.itemStack.func_77973_b()))) {
                material = EnderIOSlabSupport.getPaintName(this.itemStack);
            }
            return material.isEmpty() ? name : name + " (" + material + ")";
        }

        public String getFormattedAmount() {
            return this.placed + "/" + this.total;
        }

        /**
         * Items still to be placed that the inventory does not cover.
         */
        private int getMissing() {
            return Math.max(0, this.total - this.placed - this.inventory);
        }

        public String getFormattedAmountRequired(final String strRequired, final String strAvailable) {
            final int missing = this.getMissing();
            return missing > 0 ? strRequired + ": " + missing : strAvailable;
        }

        /**
         * How many of the missing items the substitutes in the inventory can stand in for.
         */
        public int getManualSubstitutes() {
            return Math.min(this.substitutes, this.getMissing());
        }
    }
}
