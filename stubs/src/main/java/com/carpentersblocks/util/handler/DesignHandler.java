/*
 * Stand-in for com.carpentersblocks.util.handler.DesignHandler of Carpenter's Blocks: the design
 * names per block type ("bed", "flowerpot", ...); add to the returned list to register one.
 */
package com.carpentersblocks.util.handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DesignHandler {
    private static final Map<String, ArrayList<String>> designs = new HashMap<>();

    public static ArrayList<String> getListForType(final String type) {
        return designs.computeIfAbsent(type, key -> new ArrayList<>());
    }
}
