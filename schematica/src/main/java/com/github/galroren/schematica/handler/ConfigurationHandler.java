/*
 * The printer's settings, read from a plain properties file. The defaults let printing work out
 * of the box; a missing file is written with them.
 */
package com.github.galroren.schematica.handler;

import com.github.galroren.schematica.reference.Reference;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Properties;
import java.util.Queue;

public final class ConfigurationHandler {
    public static final String PLACE_ADJACENT = "placeAdjacent";
    public static final String PLACE_DELAY = "placeDelay";
    public static final String TIMEOUT = "timeout";
    public static final String SWAP_SLOTS = "swapSlots";

    /**
     * Click a supporting neighbour rather than the target cell itself.
     */
    public static boolean placeAdjacent = true;
    /**
     * Ticks between two printer passes.
     */
    public static int placeDelay = 1;
    /**
     * Ticks a sent click is given to show its result before it is tried again.
     */
    public static int timeout = 20;
    /**
     * Hotbar slots (0-8) the printer may fill with items from the inventory, used in turn.
     */
    public static final Queue<Integer> swapSlotsQueue = new ArrayDeque<>(Arrays.asList(6, 7, 8));

    private ConfigurationHandler() {}

    public static void init(final File configFile) {
        final Properties properties = new Properties();
        properties.setProperty(PLACE_ADJACENT, String.valueOf(placeAdjacent));
        properties.setProperty(PLACE_DELAY, String.valueOf(placeDelay));
        properties.setProperty(TIMEOUT, String.valueOf(timeout));
        properties.setProperty(SWAP_SLOTS, joinSlots());
        try {
            if (configFile.isFile()) {
                try (InputStream in = new FileInputStream(configFile)) {
                    properties.load(in);
                }
            } else {
                configFile.getAbsoluteFile().getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(configFile)) {
                    properties.store(out, Reference.NAME + " printer settings");
                }
            }
        } catch (final IOException e) {
            Reference.logger.warn("Could not read or write " + configFile + ", using the defaults", e);
            return;
        }

        placeAdjacent = Boolean.parseBoolean(properties.getProperty(PLACE_ADJACENT).trim());
        placeDelay = Integer.parseInt(properties.getProperty(PLACE_DELAY).trim());
        timeout = Integer.parseInt(properties.getProperty(TIMEOUT).trim());
        swapSlotsQueue.clear();
        for (final String slot : properties.getProperty(SWAP_SLOTS).split(",")) {
            if (!slot.trim().isEmpty()) {
                swapSlotsQueue.offer(Integer.parseInt(slot.trim()));
            }
        }
    }

    private static String joinSlots() {
        final StringBuilder slots = new StringBuilder();
        for (final Integer slot : swapSlotsQueue) {
            slots.append(slots.length() > 0 ? "," : "").append(slot);
        }
        return slots.toString();
    }
}
