/*
 * Works out, for Cooking for Blockheads kitchen blocks, whether a schematic position needs a dye
 * and whether the world already has it. addDyeRequirement reads the color from the schematic tile
 * and checks stacked fridges through colorAt. It then compares that color with the placed world
 * block and passes a dye stack and a satisfied flag to the caller's consumer. getColor is the one
 * place that reads a color from the three tile types, giving -1 for anything else.
 */
package com.github.galroren.schematica.client.compat;

import com.github.galroren.schematica.client.world.SchematicWorld;
import com.github.galroren.schematica.reference.Reference;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.function.BiConsumer;

import net.blay09.mods.cookingforblockheads.block.BlockBaseKitchen;
import net.blay09.mods.cookingforblockheads.tile.BaseKitchenTileWithInventory;
import net.blay09.mods.cookingforblockheads.tile.TileCookingTable;
import net.blay09.mods.cookingforblockheads.tile.TileFridge;
import net.blay09.mods.cookingforblockheads.tile.TileSink;
import net.blay09.mods.cookingforblockheads.utils.DyeUtils;
import net.minecraft.block.Block;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public final class CookingForBlockheadsSupport {
    /**
     * Resolved once by reflection when the class loads, so it is false whenever the utility method
     * is missing or is not a static method returning int.
     */
    public static final boolean SUPPORTS_DYE_SUBSTITUTES = supportsDyeSubstitutes();

    private CookingForBlockheadsSupport() {
    }

    public static boolean isKitchenBlock(final Block block) {
        return block instanceof BlockBaseKitchen;
    }

    public static int getDyeDamage(final ItemStack stack) {
        return DyeUtils.rawDyeDamageFromStack(stack);
    }

    /**
     * Schematic and world coordinates must refer to the same position; nothing is added when the
     * schematic tile has no color in 0..15, so non-kitchen tiles drop out at once.
     */
    public static void addDyeRequirement(final SchematicWorld schematic, final int sx, final int sy, final int sz, final World world, final int x, final int y, final int z, final BiConsumer<ItemStack, Boolean> add) {
        final TileEntity tileEntity = schematic.func_147438_o(sx, sy, sz);
        final int color = getColor(tileEntity);
        if (color < 0 || color > 15) {
            return;
        }

        final Block block = schematic.func_147439_a(sx, sy, sz);
        // The stacking checks are skipped while only a single layer is rendered, so each fridge is
        // then counted on its own.
        final boolean stackableFridge = tileEntity instanceof TileFridge && !schematic.isRenderingLayer;
        // stacked fridges of the same color need a single dye, counted at the bottom one
        if (stackableFridge && colorAt(schematic, block, sx, sy - 1, sz) == color) {
            return;
        }
        final boolean hasUpperFridge = stackableFridge && colorAt(schematic, block, sx, sy + 1, sz) == color;
        // A value of -1 means the world holds a different block there, which can never equal a
        // valid color.
        final int blockColor = colorAt(world, block, x, y, z);
        final int upperColor = hasUpperFridge ? colorAt(world, block, x, y + 1, z) : -1;
        // the default color needs no dye unless the placed block was dyed
        if (color == 0 && blockColor <= 0 && upperColor <= 0) {
            return;
        }

        // dye metadata runs opposite to the color index
        add.accept(new ItemStack(Items.field_151100_aR, 1, 15 - color), blockColor == color && (!hasUpperFridge || upperColor == color));
    }

    private static int colorAt(final World world, final Block block, final int x, final int y, final int z) {
        return world.func_147439_a(x, y, z) == block ? getColor(world.func_147438_o(x, y, z)) : -1;
    }

    private static int getColor(final TileEntity tileEntity) {
        if (tileEntity instanceof BaseKitchenTileWithInventory) {
            return ((BaseKitchenTileWithInventory) tileEntity).getColor();
        }
        if (tileEntity instanceof TileCookingTable) {
            return ((TileCookingTable) tileEntity).getColor();
        }
        return tileEntity instanceof TileSink ? ((TileSink) tileEntity).getColor() : -1;
    }

    private static boolean supportsDyeSubstitutes() {
        try {
            final Method method = DyeUtils.class.getMethod("rawDyeDamageFromStack", ItemStack.class);
            return method.getReturnType() == int.class && Modifier.isStatic(method.getModifiers());
        } catch (final ReflectiveOperationException | LinkageError e) {
            Reference.logger.debug("Cooking for Blockheads dye substitutes are unavailable", e);
            return false;
        }
    }
}
