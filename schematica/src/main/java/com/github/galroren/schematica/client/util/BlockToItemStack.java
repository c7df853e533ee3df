/*
 * Turns a block in a world or schematic into the ItemStack a player would use for it, and decides
 * whether two such stacks, or a placed block and its saved state, count as the same. getItemStack
 * tries compat handlers and a skull special case before falling back to the block's pick result.
 * The matches family compares stacks: the Item first, then damage, then type-specific rules, and
 * finally tag equality or a tolerance for cosmetic-only tags. Head comparisons read owner profiles
 * from the SkullOwner tag and may ask PlayerHeadProfiles for skin URLs or verified names, so those
 * answers can change once background lookups finish.
 */
package com.github.galroren.schematica.client.util;

import com.github.galroren.schematica.client.compat.ArchitectureCraftSupport;
import com.github.galroren.schematica.client.compat.CarpentersBlocksSupport;
import com.github.galroren.schematica.client.compat.EnderIOSlabSupport;
import com.github.galroren.schematica.client.compat.MicroblockSupport;
import com.github.galroren.schematica.reference.Mods;
import com.github.galroren.schematica.reference.Reference;
import com.google.common.collect.Iterables;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import cpw.mods.fml.common.registry.GameRegistry;

import java.util.Objects;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTUtil;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntitySkull;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockToItemStack {
    /**
     * Damage value that marks a skull stack as a player head; isPlayerHead checks it, and only
     * such stacks get an owner tag.
     */
    private static final int PLAYER_SKULL = 3;
    private static final String SKULL_OWNER = "SkullOwner";

    /**
     * Returns null when no usable stack can be built, including when any step throws, so every
     * caller must handle null.
     */
    public static ItemStack getItemStack(final EntityPlayer player, final Block block, final World world, final int x, final int y, final int z) {
        try {
            // Compat handlers run first because their stacks depend on tile entity data that the
            // generic pick path below would not carry over.
            if (Mods.CARPENTERS_BLOCKS && CarpentersBlocksSupport.isSlope(block)) {
                return CarpentersBlocksSupport.getSlopeItem(block, world.func_147438_o(x, y, z));
            }

            if (Mods.ENDER_IO && EnderIOSlabSupport.isPaintedSlab(block)) {
                return EnderIOSlabSupport.getItem(world.func_147438_o(x, y, z));
            }

            // Unlike the two handlers above, a null result here falls through to the generic path
            // rather than being returned.
            if (Mods.ARCHITECTURE_CRAFT && ArchitectureCraftSupport.isShapeBlock(block)) {
                final ItemStack shape = ArchitectureCraftSupport.getItem(world.func_147438_o(x, y, z), block);
                if (shape != null) {
                    return shape;
                }
            }

            // A skull block is rebuilt by hand so the owner profile travels with the item; only
            // player-head damage gets a SkullOwner compound, and other skull types keep just their
            // damage.
            if (block == Blocks.field_150465_bP) {
                final TileEntity entity = world.func_147438_o(x, y, z);
                if (entity instanceof TileEntitySkull) {
                    final TileEntitySkull skull = (TileEntitySkull) entity;
                    final ItemStack item = new ItemStack(Items.field_151144_bL, 1, skull.func_145904_a());
                    final GameProfile owner = skull.func_152108_a();
                    if (isPlayerHead(item) && owner != null) {
                        final NBTTagCompound ownerTag = new NBTTagCompound();
                        NBTUtil.func_152460_a(ownerTag, owner);
                        item.func_77983_a(SKULL_OWNER, ownerTag);
                    }
                    return item;
                }
            }

            // The pick is simulated as a hit on the top face (side 1) at the block's top centre.
            final ItemStack itemStack = block.getPickBlock(new MovingObjectPosition(x, y, z, 1, Vec3.func_72443_a(x + 0.5D, y + 1.0D, z + 0.5D)), world, x, y, z, player);
            if (itemStack == null || itemStack.func_77973_b() == null) {
                return null;
            }

            // Returns the picked stack unchanged unless it is an ItemBlock with nonzero damage, a
            // false func_77981_g, and func_77647_b giving the same result for its damage as for 0;
            // only that case reaches the rewrite below.
            if (itemStack.func_77960_j() == 0 || !(itemStack.func_77973_b() instanceof ItemBlock) || itemStack.func_77981_g() || itemStack.func_77973_b().func_77647_b(itemStack.func_77960_j()) != itemStack.func_77973_b().func_77647_b(0)) {
                return itemStack;
            }

            final ItemStack normalized = itemStack.func_77946_l();
            normalized.func_77964_b(0);
            return normalized;
        } catch (final Exception e) {
            Reference.logger.debug("Could not get the pick block for: {}", block, e);
        }

        return null;
    }

    public static boolean matches(final ItemStack stack, final ItemStack target) {
        return matches(stack, target, false);
    }

    /**
     * The block-stock variant also accepts a target ItemBlock whose tag holds only cosmetic keys
     * against a stack carrying extra tags.
     */
    public static boolean matchesBlockStock(final ItemStack stack, final ItemStack target) {
        return matches(stack, target, true);
    }

    /**
     * Two player heads use the name-tolerant head match, so a saved head with only a name can
     * match a placed head that has a full profile.
     */
    public static boolean matchesPlaced(final ItemStack stack, final ItemStack target) {
        return isPlayerHead(stack) && isPlayerHead(target)
                ? matchesHead(stack, target, true)
                : matches(stack, target);
    }

    private static boolean matches(final ItemStack stack, final ItemStack target, final boolean blockStock) {
        if (stack.func_77973_b() != target.func_77973_b()) {
            return false;
        }

        // Banners are handled before the damage check because their colour can sit either in the
        // tag or in the damage value.
        if (stack.func_77942_o() || target.func_77942_o()) {
            if (isBanner(target)) {
                return matchesBanner(stack, target);
            }
        }

        if (stack.func_77960_j() != target.func_77960_j()) {
            return false;
        }

        if (isPlayerHead(target)) {
            return matchesHead(stack, target, false);
        }

        // Each compat check is keyed on the target and fully decides the result, so later rules
        // never apply to those items.
        if (Mods.FORGE_MICROBLOCK && MicroblockSupport.isMicroblockItem(target)) {
            return MicroblockSupport.itemsMatch(stack, target);
        }

        if (Mods.ARCHITECTURE_CRAFT && ArchitectureCraftSupport.isShapeItem(target)) {
            return ArchitectureCraftSupport.itemsMatch(stack, target);
        }

        if (Mods.ENDER_IO && EnderIOSlabSupport.isPaintedSlab(Block.func_149634_a(target.func_77973_b()))) {
            return EnderIOSlabSupport.itemsMatch(stack, target);
        }

        // Precedence is A || (B && (C || D)): tag equality wins outright; otherwise the target
        // must carry only cosmetic tags and either the stack does too, or blockStock is set and
        // the target is an ItemBlock.
        return ItemStack.func_77970_a(stack, target)
                || hasOnlyCosmeticTags(target)
                && (hasOnlyCosmeticTags(stack)
                || blockStock && target.func_77973_b() instanceof ItemBlock);
    }

    static boolean isBanner(final ItemStack stack) {
        return stack.func_77973_b() == GameRegistry.findItem("etfuturum", "banner");
    }

    /**
     * A missing tag is treated as an empty BlockEntityTag, so an untagged banner matches a tagged
     * one whose colour agrees and which has no patterns.
     */
    private static boolean matchesBanner(final ItemStack stack, final ItemStack target) {
        final NBTTagCompound actual = stack.func_77942_o() ? stack.func_77978_p().func_74775_l("BlockEntityTag") : new NBTTagCompound();
        final NBTTagCompound expected = target.func_77942_o() ? target.func_77978_p().func_74775_l("BlockEntityTag") : new NBTTagCompound();
        if (bannerColor(stack, actual) != bannerColor(target, expected)) {
            return false;
        }

        final NBTTagList patterns = actual.func_150295_c("Patterns", 10);
        final NBTTagList expectedPatterns = expected.func_150295_c("Patterns", 10);
        // Two empty pattern lists always match, even when equals would reject them.
        return patterns.equals(expectedPatterns) || patterns.func_74745_c() == 0 && expectedPatterns.func_74745_c() == 0;
    }

    private static int bannerColor(final ItemStack stack, final NBTTagCompound tile) {
        // Without a Base entry the colour comes from the low four bits of damage, e.g. damage 20
        // gives 20 & 15 = 4.
        return tile.func_150297_b("Base", 99) ? tile.func_74762_e("Base") : stack.func_77960_j() & 15;
    }

    static boolean isPlayerHead(final ItemStack stack) {
        return stack.func_77973_b() == Items.field_151144_bL && stack.func_77960_j() == PLAYER_SKULL;
    }

    /**
     * Returns false for a non-player-head stack, and also while the shared profile lookup has not
     * yet finished.
     */
    static boolean matchesNameOnlyHeadStock(final ItemStack stack, final ItemStack target) {
        if (!isPlayerHead(stack)) {
            return false;
        }

        try {
            return PlayerHeadProfiles.INSTANCE.matchesNameOnlyStock(getHeadOwner(stack), getHeadOwner(target));
        } catch (final IllegalArgumentException ignored) {
            return false;
        }
    }

    /**
     * A compound SkullOwner gives a full profile; a string gives a name-only profile with no id;
     * an absent or empty name gives null.
     */
    private static GameProfile getHeadOwner(final ItemStack stack) {
        final NBTTagCompound tag = stack.func_77978_p();
        if (tag == null) {
            return null;
        }

        if (tag.func_150297_b(SKULL_OWNER, 10)) {
            return NBTUtil.func_152459_a(tag.func_74775_l(SKULL_OWNER));
        }

        final String name = tag.func_150297_b(SKULL_OWNER, 8) ? tag.func_74779_i(SKULL_OWNER) : "";
        return name.isEmpty() ? null : new GameProfile(null, name);
    }

    private static boolean matchesHead(final ItemStack stack, final ItemStack target, final boolean nameOnlyTarget) {
        try {
            final GameProfile actual = getHeadOwner(stack);
            final GameProfile expected = getHeadOwner(target);
            // Against a name-only target, any actual profile that has an id and the same name,
            // ignoring case, is accepted before the strict comparison.
            if (nameOnlyTarget && PlayerHeadProfiles.isNameOnly(expected)) {
                return actual != null
                        && actual.getId() != null
                        && expected.getName().equalsIgnoreCase(actual.getName())
                        || matchesHeadOwner(actual, expected);
            }

            return matchesHeadOwner(actual, expected);
        } catch (final IllegalArgumentException ignored) {
            return false;
        }
    }

    /**
     * Null on both sides matches and null on one side fails; ids must be equal, and when both are
     * null the names decide, ignoring case.
     */
    private static boolean matchesHeadOwner(final GameProfile actual, final GameProfile expected) {
        if (actual == null || expected == null) {
            return actual == expected;
        }

        if (!Objects.equals(actual.getId(), expected.getId())
                || actual.getId() == null && !actual.getName().equalsIgnoreCase(expected.getName())) {
            return false;
        }

        final Property actualTexture = Iterables.getFirst(actual.getProperties().get("textures"), null);
        final Property expectedTexture = Iterables.getFirst(expected.getProperties().get("textures"), null);
        // When both have textures, equal raw values match at once; otherwise the skin URLs are
        // compared, and a failure while reading them counts as a mismatch.
        if (actualTexture != null && expectedTexture != null) {
            if (actualTexture.getValue().equals(expectedTexture.getValue())) {
                return true;
            }

            try {
                return Objects.equals(getSkinUrl(actual), getSkinUrl(expected));
            } catch (final RuntimeException ignored) {
                return false;
            }
        }

        // Reached when at least one texture is absent, so it matches only when both are absent.
        return actualTexture == expectedTexture;
    }

    private static String getSkinUrl(final GameProfile owner) {
        return PlayerHeadProfiles.skinUrl(Minecraft.func_71410_x().func_152347_ac(), owner, false);
    }

    /**
     * An untagged stack counts as cosmetic-only; otherwise every key must be one of the two
     * counted ones, e.g. display plus RepairCost gives 2 keys and 2 counted, but display plus any
     * other key gives 2 keys and only 1 counted.
     */
    private static boolean hasOnlyCosmeticTags(final ItemStack stack) {
        final NBTTagCompound tag = stack.func_77978_p();
        if (tag == null) {
            return true;
        }

        final int cosmeticKeys = (tag.func_150297_b("display", 10) ? 1 : 0)
                + (tag.func_150297_b("RepairCost", 3) ? 1 : 0);
        return tag.func_150296_c().size() == cosmeticKeys;
    }

    public static boolean matchesMetadata(final Block block, final int actual, final int saved) {
        if (actual == saved) {
            return true;
        }

        // GregTech ores match when both metadata values drop the same damage value.
        return block.getClass().getName().equals("gregtech.common.blocks.GTBlockOre")
                && block.func_149692_a(actual) == block.func_149692_a(saved);
    }

    /**
     * Metadata and paint are checked first and are enough for most blocks; skulls and banner
     * blocks with tile entities also compare item stacks built from the world and the schematic,
     * and a null on either side fails.
     */
    public static boolean matchesSavedState(final Block block, final EntityPlayer player,
                                            final World world, final int x, final int y, final int z,
                                            final World schematic, final int localX, final int localY, final int localZ) {
        final int savedMetadata = schematic.func_72805_g(localX, localY, localZ);
        if (!matchesMetadata(block, world.func_72805_g(x, y, z), savedMetadata)
                || !matchesPaint(block, world, x, y, z, schematic, localX, localY, localZ)) {
            return false;
        }

        if (block == Blocks.field_150465_bP || block.hasTileEntity(savedMetadata) && isBannerBlock(block)) {
            final ItemStack actual = BlockToItemStack.getItemStack(player, block, world, x, y, z);
            final ItemStack expected = BlockToItemStack.getItemStack(player, block, schematic, localX, localY, localZ);
            return actual != null && expected != null && BlockToItemStack.matchesPlaced(actual, expected);
        }

        return true;
    }

    /**
     * The banner item is looked up on every call; when it is not registered, no block counts as a
     * banner block.
     */
    private static boolean isBannerBlock(final Block block) {
        final Item banner = GameRegistry.findItem("etfuturum", "banner");
        return banner != null && block == Block.func_149634_a(banner);
    }

    public static boolean matchesPaint(final Block block, final IBlockAccess world, final int x, final int y, final int z,
                                       final IBlockAccess schematic, final int localX, final int localY, final int localZ) {
        // True whenever the painted-slab compat is inactive or the block is not such a slab, so
        // only those slabs compare their tile entities.
        return !Mods.ENDER_IO || !EnderIOSlabSupport.isPaintedSlab(block)
                || EnderIOSlabSupport.matchesPaint(world.func_147438_o(x, y, z), schematic.func_147438_o(localX, localY, localZ));
    }

    /**
     * Only the low three metadata bits are compared with the slab's damage, e.g. metadata 9 gives
     * 9 & 7 = 1 and matches damage 1, and the func_149662_c check must be false.
     */
    public static boolean matchesHalfSlab(final World world, final int x, final int y, final int z, final ItemStack slab) {
        final Block block = world.func_147439_a(x, y, z);
        return block == Block.func_149634_a(slab.func_77973_b())
                && !block.func_149662_c() && (world.func_72805_g(x, y, z) & 7) == slab.func_77960_j();
    }
}
