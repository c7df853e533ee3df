/*
 * Stand-in for cpw.mods.fml.common.event.FMLPreInitializationEvent of FML: offers the mod its
 * suggested config file, <config dir>/<mod id>.cfg.
 */
package cpw.mods.fml.common.event;

import java.io.File;

public class FMLPreInitializationEvent {
    private final File suggestedConfigurationFile;

    public FMLPreInitializationEvent(final File suggestedConfigurationFile) {
        this.suggestedConfigurationFile = suggestedConfigurationFile;
    }

    public File getSuggestedConfigurationFile() {
        return this.suggestedConfigurationFile;
    }
}
