/*
 * The mod's id, display name and shared logger.
 */
package com.github.galroren.schematica.reference;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class Reference {
    public static final String MODID = "schematica";
    public static final String NAME = "Schematica";
    public static final Logger logger = LogManager.getLogger(MODID);

    private Reference() {}
}
