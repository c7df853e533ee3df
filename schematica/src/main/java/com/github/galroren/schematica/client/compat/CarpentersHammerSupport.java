/*
 * Works out which Carpenter's Hammer click would move a placed Carpenter's Blocks tile one step
 * closer to the matching tile in a schematic blueprint, and later checks whether that click took
 * effect. findAdjustment looks up the per-block setting table and applies special cases for slabs,
 * stairs, slopes and collapsible blocks. It then collects every tile the click would also change
 * and requires each of them to agree with the blueprint. The resulting Adjustment snapshots the
 * clicked tile at creation, and isConfirmed compares the live world against that snapshot. The
 * static tables and helper instances are shared and only read.
 */
package com.github.galroren.schematica.client.compat;

import com.carpentersblocks.api.ICarpentersHammer;
import com.carpentersblocks.block.BlockCarpentersBarrier;
import com.carpentersblocks.block.BlockCarpentersBed;
import com.carpentersblocks.block.BlockCarpentersBlock;
import com.carpentersblocks.block.BlockCarpentersButton;
import com.carpentersblocks.block.BlockCarpentersCollapsibleBlock;
import com.carpentersblocks.block.BlockCarpentersDaylightSensor;
import com.carpentersblocks.block.BlockCarpentersDoor;
import com.carpentersblocks.block.BlockCarpentersFlowerPot;
import com.carpentersblocks.block.BlockCarpentersGarageDoor;
import com.carpentersblocks.block.BlockCarpentersGate;
import com.carpentersblocks.block.BlockCarpentersHatch;
import com.carpentersblocks.block.BlockCarpentersLadder;
import com.carpentersblocks.block.BlockCarpentersLever;
import com.carpentersblocks.block.BlockCarpentersPressurePlate;
import com.carpentersblocks.block.BlockCarpentersSafe;
import com.carpentersblocks.block.BlockCarpentersSlope;
import com.carpentersblocks.block.BlockCarpentersStairs;
import com.carpentersblocks.block.BlockCarpentersTorch;
import com.carpentersblocks.data.Barrier;
import com.carpentersblocks.data.Bed;
import com.carpentersblocks.data.Button;
import com.carpentersblocks.data.Collapsible;
import com.carpentersblocks.data.DaylightSensor;
import com.carpentersblocks.data.GarageDoor;
import com.carpentersblocks.data.Gate;
import com.carpentersblocks.data.Hatch;
import com.carpentersblocks.data.Hinge;
import com.carpentersblocks.data.Ladder;
import com.carpentersblocks.data.Lever;
import com.carpentersblocks.data.PressurePlate;
import com.carpentersblocks.data.Safe;
import com.carpentersblocks.data.Slab;
import com.carpentersblocks.data.Slope;
import com.carpentersblocks.data.Stairs;
import com.carpentersblocks.data.Torch;
import com.carpentersblocks.tileentity.TEBase;
import com.carpentersblocks.util.collapsible.CollapsibleUtil;
import com.carpentersblocks.util.handler.DesignHandler;
import com.carpentersblocks.util.registry.FeatureRegistry;
import com.carpentersblocks.util.registry.ItemRegistry;
import com.github.galroren.schematica.client.world.SchematicWorld;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.IntUnaryOperator;
import java.util.function.Predicate;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

@SuppressWarnings("ConstantConditions")
public final class CarpentersHammerSupport {

    /**
     * MANUAL marks a difference that no automatic click handles: findAdjustment returns null for
     * it, but matchesSettings still counts it as a mismatch.
     */
    public enum Click {
        MANUAL,
        LEFT,
        RIGHT,
        SNEAK_RIGHT
    }

    /**
     * One helper instance per data class, so the setting table below can bind method references
     * such as LADDER::getType. They are only used to read tile data.
     */
    private static final Slab SLAB = new Slab();
    private static final Ladder LADDER = new Ladder();
    private static final Torch TORCH = new Torch();
    private static final DaylightSensor SENSOR = new DaylightSensor();
    private static final PressurePlate PRESSURE_PLATE = new PressurePlate();
    private static final Button BUTTON = new Button();
    private static final Lever LEVER = new Lever();

    /**
     * Fractions across the corner's bounds, tried in this order: the centre first, then 1/16 in
     * from each edge. CORNER_HEIGHTS does the same vertically: middle, top, bottom.
     */
    private static final double[] CORNER_SAMPLES = new double[] {0.5D, 0.0625D, 0.9375D};
    private static final double[] CORNER_HEIGHTS = new double[] {0.5D, 1.0D, 0.0D};

    /**
     * Fallback for any block without an entry. It has no settings, so findClick always returns
     * null and snapshots hold the whole data value.
     */
    private static final BlockSettings NO_SETTINGS = new BlockSettings(Block.class);
    /**
     * settingsFor takes the first entry whose class accepts the block, so more specific classes
     * must come before broader ones. Within an entry, the first setting that differs decides the
     * click. For a garage door, a type difference yields RIGHT before a rigidity difference can
     * yield SNEAK_RIGHT.
     */
    private static final BlockSettings[] BLOCK_SETTINGS = new BlockSettings[] {
            new BlockSettings(BlockCarpentersGarageDoor.class,
                    cycle(GarageDoor.INSTANCE::getType, BlockCarpentersGarageDoor.type.length),
                    toggle(GarageDoor.INSTANCE::getRigidity, Click.SNEAK_RIGHT)),
            new BlockSettings(BlockCarpentersBarrier.class,
                    new Setting<>(Barrier::getType, CarpentersHammerSupport::fenceClick),
                    toggle(Barrier::getPost, Click.MANUAL)),
            new BlockSettings(BlockCarpentersGate.class,
                    new Setting<>(Gate::getType, CarpentersHammerSupport::fenceClick)),
            new BlockSettings(BlockCarpentersDoor.class,
                    cycle(Hinge::getType, BlockCarpentersDoor.type.length),
                    toggle(Hinge::getHinge, Click.MANUAL)),
            new BlockSettings(BlockCarpentersHatch.class,
                    cycle(Hatch::getType, 5),
                    toggle(Hatch::getRigidity, Click.SNEAK_RIGHT),
                    toggle(Hatch::getDir, Click.MANUAL)),
            new BlockSettings(BlockCarpentersLadder.class,
                    cycle(LADDER::getType, BlockCarpentersLadder.type.length)),
            new BlockSettings(BlockCarpentersTorch.class,
                    cycle(TORCH::getType, BlockCarpentersTorch.type.length)),
            new BlockSettings(BlockCarpentersBed.class,
                    decoration("bed")),
            new BlockSettings(BlockCarpentersFlowerPot.class,
                    decoration("flowerpot")),
            new BlockSettings(BlockCarpentersDaylightSensor.class,
                    cycle(SENSOR::getSensitivity, 3),
                    toggle(SENSOR::getPolarity, Click.MANUAL)),
            new BlockSettings(BlockCarpentersPressurePlate.class,
                    cycle(PRESSURE_PLATE::getTriggerEntity, 4),
                    toggle(PRESSURE_PLATE::getPolarity, Click.MANUAL)),
            new BlockSettings(BlockCarpentersButton.class,
                    toggle(BUTTON::getPolarity, Click.MANUAL)),
            new BlockSettings(BlockCarpentersLever.class,
                    toggle(LEVER::getPolarity, Click.MANUAL)),
            new BlockSettings(BlockCarpentersCollapsibleBlock.class,
                    toggle(TEBase::getData, Click.MANUAL)),
            new BlockSettings(BlockCarpentersSafe.class,
                    toggle(Safe::isLocked, Click.MANUAL),
                    toggle(Safe::getAutoPerm, Click.MANUAL))
    };

    private CarpentersHammerSupport() {}

    /**
     * Torch and ladder direction are not part of the setting table, so they are compared first.
     * After that, the tiles match only when no setting produces a click, MANUAL included.
     */
    static boolean matchesSettings(Block block, TEBase blueprint, TEBase actual) {
        if (block instanceof BlockCarpentersTorch && TORCH.getDirection(actual) != TORCH.getDirection(blueprint)) {
            return false;
        }

        if (block instanceof BlockCarpentersLadder && LADDER.getDirection(actual) != LADDER.getDirection(blueprint)) {
            return false;
        }

        return settingsFor(block).findClick(blueprint, actual) == null;
    }

    /**
     * Returns the first non-empty hammer stack in the array that passes canUse. Failing that, it
     * returns a new stack of the registered hammer if that passes. That stack does not come from
     * the array, so callers cannot assume it sits in an inventory. Returns null when neither
     * passes.
     */
    public static ItemStack findHammer(ItemStack[] stacks, Predicate<ItemStack> canUse) {
        for (ItemStack stack : stacks) {
            if (stack != null && stack.field_77994_a > 0 && stack.func_77973_b() instanceof ICarpentersHammer && canUse.test(stack)) {
                return stack;
            }
        }

        if (ItemRegistry.itemCarpentersHammer != null) {
            ItemStack hammer = new ItemStack(ItemRegistry.itemCarpentersHammer);
            if (canUse.test(hammer)) {
                return hammer;
            }
        }

        return null;
    }

    /**
     * Rejects a missing or non-positive held stack before asking the hammer item itself whether it
     * may be used.
     */
    public static boolean canUseHammer(EntityPlayer player, World world) {
        ItemStack heldItem = player.func_70694_bm();
        if (heldItem == null || heldItem.field_77994_a <= 0) {
            return false;
        }

        Item item = heldItem.func_77973_b();
        return item instanceof ICarpentersHammer && ((ICarpentersHammer) item).canUseHammer(world, player);
    }

    /**
     * Returns null when either tile is not a TEBase, when no automatic click exists, or when any
     * affected tile would end up disagreeing with the schematic.
     */
    public static Adjustment findAdjustment(Block block, SchematicWorld schematic, TileEntity blueprintTile, TileEntity actualTile, EntityPlayer player, double maxDistance) {
        if (!(blueprintTile instanceof TEBase) || !(actualTile instanceof TEBase)) {
            return null;
        }

        TEBase blueprint = (TEBase) blueprintTile;
        TEBase actual = (TEBase) actualTile;
        BlockSettings settings = settingsFor(block);

        if (CarpentersBlocksSupport.isCollapsible(block)) {
            // Collapsible blocks need an aimed hit on one quarter of the top, so they take a
            // separate path with reach capped at 5.0.
            return findCollapsibleAdjustment(block, schematic, blueprint, actual, player, Math.min(5.0D, maxDistance), settings);
        }

        // This default from the setting table may be replaced by the slab, stair or slope cases
        // below.
        Click click = settings.findClick(blueprint, actual);
        int face = ForgeDirection.UP.ordinal();

        // Slab data values 0 to 6 are the ones handled. If the placed tile is a full cube, the
        // click goes on the face opposite the blueprint's slab direction; otherwise it goes on the
        // top face.
        if (block instanceof BlockCarpentersBlock && blueprint.getData() != actual.getData() && validIndex(blueprint.getData(), 7) && validIndex(actual.getData(), 7)) {
            face = (SLAB.isFullCube(actual) ? SLAB.getDirection(blueprint).getOpposite() : ForgeDirection.UP).ordinal();
            click = Click.RIGHT;
        } else if (block instanceof BlockCarpentersStairs) {
            click = shapeClick(blueprint.getData(), actual.getData(), Stairs.stairsList.length, CarpentersHammerSupport::nextStairShape);
        } else if (block instanceof BlockCarpentersSlope) {
            click = canReshapeSlope(blueprint.getData(), actual.getData()) ? Click.RIGHT : null;
        }

        if (click == null || click == Click.MANUAL) {
            return null;
        }

        // An empty collection means the block's partner tiles could not be resolved safely, so no
        // click is offered.
        Collection<TEBase> influenced = affectedBlocks(block, actual, blueprint, click);
        if (influenced.isEmpty()) {
            return null;
        }

        // One click changes every tile in the group. Each of them must therefore be the same block
        // in the schematic, and the schematic tile at its position must carry the same settings as
        // the clicked tile's blueprint. Otherwise the click would leave some tile wrong.
        for (TEBase tile : influenced) {
            // Subtracting the schematic's position turns world coordinates into schematic-local
            // ones.
            int x = tile.field_145851_c - schematic.position.x;
            int y = tile.field_145848_d - schematic.position.y;
            int z = tile.field_145849_e - schematic.position.z;
            if (schematic.getBlockIncludingHiddenLayers(x, y, z) != block) {
                return null;
            }

            TileEntity schematicTile = schematic.func_147438_o(x, y, z);
            if (!(schematicTile instanceof TEBase) || settings.findClick(blueprint, (TEBase) schematicTile) != null) {
                return null;
            }
        }

        return new Adjustment(click, face, influenced, block, actual, settings, null);
    }

    /**
     * Corners are examined in order 0 to 3. The first one that differs, has a consistent neighbour
     * group and can be hit by a ray decides the result. Depth moves one step at a time: actual 4
     * and target 7 give nextDepth 5.
     */
    private static Adjustment findCollapsibleAdjustment(Block block, SchematicWorld schematic, TEBase blueprint, TEBase actual, EntityPlayer player, double maxDistance, BlockSettings settings) {
        if (CarpentersBlocksSupport.getCollapsibleDirection(blueprint) != CarpentersBlocksSupport.getCollapsibleDirection(actual)) {
            return null;
        }

        boolean positive = Collapsible.INSTANCE.isPositive(actual);
        for (int corner = 0; corner < 4; corner++) {
            int targetDepth = Collapsible.getQuadDepth(blueprint, corner);
            int actualDepth = Collapsible.getQuadDepth(actual, corner);
            if (actualDepth == targetDepth) {
                continue;
            }

            int nextDepth = actualDepth + Integer.signum(targetDepth - actualDepth);
            Collection<TEBase> group = collapsibleNeighbors(block, schematic, actual, corner, targetDepth, nextDepth);
            if (group.isEmpty()) {
                continue;
            }

            CornerHit hit = findCornerHit(actual, player, maxDistance, corner, nextDepth);
            if (hit != null) {
                // The comparison binds first, so this reads (target > actual) == positive. Raising
                // a positive block, or lowering a non-positive one, is a right click; the other
                // cases are left clicks.
                Click click = targetDepth > actualDepth == positive ? Click.RIGHT : Click.LEFT;
                return new Adjustment(click, hit.hit.field_72310_e, group, block, actual, settings, hit);
            }
        }

        return null;
    }

    /**
     * Builds the tiles that share this corner point. The group always starts with the clicked
     * tile. An empty list means a neighbour would change in a way the schematic does not allow.
     */
    private static Collection<TEBase> collapsibleNeighbors(Block block, SchematicWorld schematic, TEBase actual, int corner, int targetDepth, int nextDepth) {
        World actualWorld = actual.func_145831_w();
        Collection<TEBase> group = new ArrayList<>();
        group.add(actual);

        // Bit 2 of neighborId offsets x and bit 1 offsets z, in the direction the corner's own
        // bits point. XOR gives the same physical corner seen from the neighbour. Example: corner
        // 0 with neighborId 3 means x-1, z-1 and neighbour corner 3.
        for (int neighborId = 1; neighborId < 4; neighborId++) {
            int x = actual.field_145851_c + ((neighborId & 2) == 0 ? 0 : ((corner & 2) == 0 ? -1 : 1));
            int y = actual.field_145848_d;
            int z = actual.field_145849_e + ((neighborId & 1) == 0 ? 0 : ((corner & 1) == 0 ? -1 : 1));
            int neighborCorner = corner ^ neighborId;

            if (actualWorld.func_147439_a(x, y, z) != block) {
                continue;
            }

            TileEntity actualTile = actualWorld.func_147438_o(x, y, z);
            if (!(actualTile instanceof TEBase) || !Collapsible.INSTANCE.match(actual, (TEBase) actualTile)) {
                continue;
            }

            TEBase neighbor = (TEBase) actualTile;
            // A neighbour already at nextDepth is left out of the group, and isConfirmed does not
            // check it.
            if (Collapsible.getQuadDepth(neighbor, neighborCorner) == nextDepth) {
                continue;
            }

            int localX = x - schematic.position.x;
            int localY = y - schematic.position.y;
            int localZ = z - schematic.position.z;
            // The neighbour joins the change, so its schematic counterpart must be the same block,
            // must match it, and must want the same target depth at the shared corner. Otherwise
            // the whole corner is rejected.
            if (schematic.getBlockIncludingHiddenLayers(localX, localY, localZ) != block) {
                return Collections.emptyList();
            }

            TileEntity blueprintTile = schematic.func_147438_o(localX, localY, localZ);
            if (!(blueprintTile instanceof TEBase) || !Collapsible.INSTANCE.match(neighbor, (TEBase) blueprintTile)
                    || Collapsible.getQuadDepth((TEBase) blueprintTile, neighborCorner) != targetDepth) {
                return Collections.emptyList();
            }

            group.add(neighbor);
        }

        return group;
    }

    /**
     * Tries up to 27 sample points over the corner's bounds. Each ray runs from the point built
     * from the player's fields, with 1.62 added to the height. The first ray that lands on this
     * tile inside the wanted quarter is returned with the yaw and pitch that aim along it.
     */
    private static CornerHit findCornerHit(TEBase target, EntityPlayer player, double maxDistance, int corner, int nextDepth) {
        World world = target.func_145831_w();
        float[] bounds = CollapsibleUtil.genBounds(target, corner);
        Vec3 start = Vec3.func_72443_a(player.field_70165_t, player.field_70121_D.field_72338_b + 1.62F, player.field_70161_v);

        for (double sx : CORNER_SAMPLES) {
            for (double sz : CORNER_SAMPLES) {
                for (double sy : CORNER_HEIGHTS) {
                    // bounds holds the minimum x, y, z at indexes 0 to 2 and the maximum at 3 to
                    // 5. Each sample point is interpolated between them and made relative to the
                    // start point.
                    double x = target.field_145851_c + bounds[0] + (bounds[3] - bounds[0]) * sx - start.field_72450_a;
                    double y = target.field_145848_d + bounds[1] + (bounds[4] - bounds[1]) * sy - start.field_72448_b;
                    double z = target.field_145849_e + bounds[2] + (bounds[5] - bounds[2]) * sz - start.field_72449_c;
                    double distance = Math.sqrt(x * x + y * y + z * z);
                    if (distance == 0.0D || distance > maxDistance) {
                        continue;
                    }

                    // Stretches the ray to exactly maxDistance. With a point 2 away and a reach of
                    // 5, the direction is scaled by 2.5.
                    double scale = maxDistance / distance;
                    MovingObjectPosition hit = world.func_72933_a(start.func_72441_c(0.0D, 0.0D, 0.0D), start.func_72441_c(x * scale, y * scale, z * scale));
                    if (hit != null && hit.field_72311_b == target.field_145851_c && hit.field_72312_c == target.field_145848_d && hit.field_72309_d == target.field_145849_e
                            && Collapsible.getQuad(hit.field_72307_f.field_72450_a - target.field_145851_c, hit.field_72307_f.field_72449_c - target.field_145849_e) == corner) {
                        // A point straight along +z gives yaw 0. A point straight above gives
                        // pitch -90, since pitch is negated.
                        float yaw = (float) Math.toDegrees(Math.atan2(-x, z));
                        float pitch = (float) -Math.toDegrees(Math.atan2(y, Math.hypot(x, z)));
                        return new CornerHit(hit, yaw, pitch, corner, nextDepth);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Lists every tile the click changes together with the clicked one. An empty list tells
     * findAdjustment to offer nothing.
     */
    private static Collection<TEBase> affectedBlocks(Block block, TEBase actual, TEBase blueprint, Click click) {
        World world = actual.func_145831_w();

        if (CarpentersBlocksSupport.isGarageDoor(block)) {
            GarageDoor door = GarageDoor.INSTANCE;
            // Only horizontal, known, visible door directions that agree with the blueprint are
            // handled. The first two ForgeDirection ordinals are DOWN and UP.
            if (door.getDirection(actual) != door.getDirection(blueprint) || door.getDirection(actual).ordinal() < 2
                    || door.getDirection(actual) == ForgeDirection.UNKNOWN || !door.isVisible(actual)) {
                return Collections.emptyList();
            }

            TEBase root = actual;
            // For an open door the group is rebuilt from the bottommost tile. That tile must share
            // the direction, and whichever value the click changes: type for RIGHT, rigidity
            // otherwise.
            if (door.isOpen(actual)) {
                root = door.getBottommost(world, actual.field_145851_c, actual.field_145848_d, actual.field_145849_e);
                if (root == null || door.getDirection(root) != door.getDirection(actual)
                        || (click == Click.RIGHT ? door.getType(root) != door.getType(actual)
                        : door.getRigidity(root) != door.getRigidity(actual))) {
                    return Collections.emptyList();
                }
            }

            Collection<TEBase> group = door.getBlocks(root, block);
            // Groups larger than FeatureRegistry.multiBlockSizeLimit, or groups missing the
            // clicked tile, are refused.
            return group.size() <= FeatureRegistry.multiBlockSizeLimit && group.contains(actual) ? group : Collections.emptyList();
        }

        if (block instanceof BlockCarpentersBed) {
            TEBase oppositeTile = Bed.getOppositeTE(actual);
            return oppositeTile == null ? Collections.emptyList() : Arrays.asList(actual, oppositeTile);
        }

        // Flower pots with this cover attribute are refused outright.
        if (block instanceof BlockCarpentersFlowerPot && actual.hasAttribute(TEBase.ATTR_COVER[CarpentersBlocksSupport.BASE])) {
            return Collections.emptyList();
        }

        if (block instanceof BlockCarpentersDoor) {
            // A piece value of 1 looks one block down for the other half; any other value looks
            // one block up.
            int y = actual.field_145848_d + (Hinge.getPiece(actual) == 1 ? -1 : 1);
            if (world.func_147439_a(actual.field_145851_c, y, actual.field_145849_e) != block) {
                return Collections.emptyList();
            }

            TileEntity oppositeTile = world.func_147438_o(actual.field_145851_c, y, actual.field_145849_e);
            return oppositeTile instanceof TEBase ? Arrays.asList(actual, (TEBase) oppositeTile) : Collections.emptyList();
        }

        return Collections.singletonList(actual);
    }

    /**
     * Linear scan in table order; the first instanceof match wins.
     */
    private static BlockSettings settingsFor(Block block) {
        for (BlockSettings settings : BLOCK_SETTINGS) {
            if (settings.blockType.isInstance(block)) {
                return settings;
            }
        }

        return NO_SETTINGS;
    }

    /**
     * Any unequal pair yields the fixed click. The values are compared with equals, so read must
     * not return null.
     */
    private static <T> Setting<T> toggle(Function<TEBase, T> read, Click click) {
        return new Setting<>(read, (a, b) -> a.equals(b) ? null : click);
    }

    /**
     * Produces RIGHT only when both values differ and lie in [0, size). With size 5, values 2 and
     * 4 give RIGHT, but 2 and 5 give null.
     */
    private static Setting<Integer> cycle(Function<TEBase, Integer> read, int size) {
        return new Setting<>(read, (a, b) -> cycle(a, b, size));
    }

    /**
     * The blueprint design comes first. An empty blueprint design asks for SNEAK_RIGHT. Otherwise
     * RIGHT is given only when the blueprint design appears in the named design list.
     */
    private static Setting<String> decoration(String listName) {
        return new Setting<>(TEBase::getDesign, (a, b) -> {
            if (a.equals(b)) {
                return null;
            }
            if (a.isEmpty()) {
                return Click.SNEAK_RIGHT;
            }
            return DesignHandler.getListForType(listName).contains(a) ? Click.RIGHT : null;
        });
    }

    /**
     * Types 0 to 6 are handled. When both types are 3 or below, the step uses SNEAK_RIGHT instead:
     * target 1 with actual 3 gives SNEAK_RIGHT, while target 5 with actual 2 gives RIGHT.
     */
    private static Click fenceClick(int target, int actual) {
        Click click = cycle(target, actual, 7);
        return click != null && target <= 3 && actual <= 3 ? Click.SNEAK_RIGHT : click;
    }

    private static Click cycle(int a, int b, int size) {
        return toggle(a != b && validIndex(a, size) && validIndex(b, size), Click.RIGHT);
    }

    private static Click toggle(boolean active, Click click) {
        return active ? click : null;
    }

    private static boolean validIndex(int index, int size) {
        return index >= 0 && index < size;
    }

    /**
     * Groups of four by shape >> 2, keeping the offset within the group, except group 5 which
     * returns 0. From 0 the walk is 0, 8, 4, 16, 12, 24, 20 and back to 0. Shapes in groups 7 and
     * above map to themselves.
     */
    private static int nextStairShape(int shape) {
        switch (shape >> 2) {
            case 0: return shape + 8;
            case 1: case 3: return shape + 12;
            case 5: return 0;
            case 2: case 4: case 6: return shape - 4;
            default: return shape;
        }
    }

    static boolean canReshapeStair(int target, int current) {
        return shapeClick(target, current, Stairs.stairsList.length, CarpentersHammerSupport::nextStairShape) != null;
    }

    /**
     * Slope ids run from 0 to 64. The next id comes from the slope type's own next-type rule.
     */
    static boolean canReshapeSlope(int target, int current) {
        return shapeClick(target, current, 65, shape -> Slope.getSlopeById(shape).slopeType.getNextSlopeType(Slope.getSlopeById(shape)).slopeID) != null;
    }

    /**
     * Walks the shape cycle from current for at most size steps. It returns RIGHT as soon as
     * target appears and stops early if the walk comes back to current. Invalid or equal inputs
     * give null.
     */
    private static Click shapeClick(int target, int current, int size, IntUnaryOperator nextShape) {
        if (target == current || !validIndex(target, size) || !validIndex(current, size)) {
            return null;
        }

        int shape = current;
        for (int i = 0; i < size; i++) {
            shape = nextShape.applyAsInt(shape);
            if (shape == target) {
                return Click.RIGHT;
            }
            if (shape == current) {
                return null;
            }
        }

        return null;
    }

    /**
     * Pairs a reader of one tile value with a rule that turns the blueprint value and the actual
     * value, in that order, into a click or null.
     */
    private static final class Setting<T> {
        private final Function<TEBase, T> read;
        private final BiFunction<T, T, Click> chooseClick;

        private Setting(Function<TEBase, T> read, BiFunction<T, T, Click> chooseClick) {
            this.read = read;
            this.chooseClick = chooseClick;
        }

        private Click findClick(TEBase blueprint, TEBase actual) {
            return chooseClick.apply(read.apply(blueprint), read.apply(actual));
        }
    }

    /**
     * Settings for one block class. Their order sets both which difference is reported first and
     * the positions used in snapshots.
     */
    private static final class BlockSettings {
        private final Class<? extends Block> blockType;
        private final Setting<?>[] settings;

        private BlockSettings(Class<? extends Block> blockType, Setting<?>... settings) {
            this.blockType = blockType;
            this.settings = settings;
        }

        private Click findClick(TEBase blueprint, TEBase actual) {
            for (Setting<?> setting : settings) {
                Click click = setting.findClick(blueprint, actual);
                if (click != null) {
                    return click;
                }
            }

            return null;
        }

        /**
         * Blocks without settings, and barriers, are tracked by their whole data value rather than
         * by individual settings.
         */
        private boolean usesEntireDataValue() {
            return settings.length == 0 || blockType == BlockCarpentersBarrier.class;
        }

        private Object[] snapshot(TEBase tile) {
            if (usesEntireDataValue()) {
                return new Object[] {tile.getData()};
            }

            Object[] values = new Object[settings.length];
            for (int i = 0; i < values.length; i++) {
                values[i] = settings[i].read.apply(tile);
            }

            return values;
        }

        /**
         * previous must come from snapshot on this same BlockSettings, so the positions line up.
         */
        private boolean matches(TEBase tile, Object[] previous) {
            if (usesEntireDataValue()) {
                return previous[0].equals(tile.getData());
            }

            for (int i = 0; i < previous.length; i++) {
                if (!previous[i].equals(settings[i].read.apply(tile))) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * yaw and pitch give the direction that reaches the chosen corner. corner and nextDepth are
     * kept so each affected tile can be checked afterwards.
     */
    public static final class CornerHit {
        public final MovingObjectPosition hit;
        public final float yaw;
        public final float pitch;
        private final int corner;
        private final int nextDepth;

        private CornerHit(MovingObjectPosition hit, float yaw, float pitch, int corner, int nextDepth) {
            this.hit = hit;
            this.yaw = yaw;
            this.pitch = pitch;
            this.corner = corner;
            this.nextDepth = nextDepth;
        }

        private boolean matches(TEBase clicked, TEBase tile) {
            // Maps the clicked tile's corner into this tile's frame by flipping bit 2 when x
            // differs and bit 1 when z differs. This mirrors corner ^ neighborId in
            // collapsibleNeighbors.
            int trackedCorner = corner ^
                    (tile.field_145851_c == clicked.field_145851_c ? 0 : 2) ^
                    (tile.field_145849_e == clicked.field_145849_e ? 0 : 1);
            return Collapsible.getQuadDepth(tile, trackedCorner) == nextDepth;
        }
    }

    /**
     * previousState is taken at construction, so an Adjustment must be built before the click is
     * sent for isConfirmed to detect the change.
     */
    public static final class Adjustment {
        public final Click click;
        public final int face;
        public final Collection<? extends TileEntity> affected;
        public final CornerHit corner;
        private final Block block;
        private final TEBase clicked;
        private final BlockSettings settings;
        private final Object[] previousState;

        private Adjustment(Click click, int face, Collection<TEBase> affected, Block block, TEBase clicked, BlockSettings settings, CornerHit corner) {
            this.click = click;
            this.face = face;
            this.affected = affected;
            this.block = block;
            this.clicked = clicked;
            this.settings = settings;
            this.previousState = settings.snapshot(clicked);
            this.corner = corner;
        }

        /**
         * Returns false while the clicked tile still matches its old snapshot. After that, every
         * affected tile must be the same block and must either carry the clicked tile's new state
         * or, for collapsible blocks, have its tracked corner at nextDepth.
         */
        public boolean isConfirmed(World world) {
            TileEntity tileEntity = world.func_147438_o(clicked.field_145851_c, clicked.field_145848_d, clicked.field_145849_e);
            if (!(tileEntity instanceof TEBase) || settings.matches((TEBase) tileEntity, previousState)) {
                return false;
            }

            Object[] currentState = settings.snapshot((TEBase) tileEntity);
            for (TileEntity tile : affected) {
                if (world.func_147439_a(tile.field_145851_c, tile.field_145848_d, tile.field_145849_e) != block) {
                    return false;
                }

                TileEntity updated = world.func_147438_o(tile.field_145851_c, tile.field_145848_d, tile.field_145849_e);
                if (!(updated instanceof TEBase) || (corner == null ? !settings.matches((TEBase) updated, currentState) : !corner.matches(clicked, (TEBase) updated))) {
                    return false;
                }
            }

            return true;
        }
    }
}
