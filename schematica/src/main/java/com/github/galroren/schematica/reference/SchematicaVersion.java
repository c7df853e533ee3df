/*
 * Holds the version string as a constant; the private constructor prevents instances.
 */
package com.github.galroren.schematica.reference;

public class SchematicaVersion {
    public static final String VERSION = "1.12.9-GTNH";

    private SchematicaVersion() {};
}
