/*
 * The mod class FML loads: preInit reads the configuration from the file FML suggests, init lets
 * the client proxy register its handlers and key bindings.
 */
package com.github.galroren.schematica;

import com.github.galroren.schematica.handler.ConfigurationHandler;
import com.github.galroren.schematica.proxy.ClientProxy;
import com.github.galroren.schematica.reference.Reference;
import com.github.galroren.schematica.reference.SchematicaVersion;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

@Mod(modid = Reference.MODID, name = Reference.NAME, version = SchematicaVersion.VERSION)
public class Schematica {
    @SidedProxy(clientSide = "com.github.galroren.schematica.proxy.ClientProxy")
    public static ClientProxy proxy;

    @Mod.EventHandler
    public void preInit(final FMLPreInitializationEvent event) {
        ConfigurationHandler.init(event.getSuggestedConfigurationFile());
    }

    @Mod.EventHandler
    public void init(final FMLInitializationEvent event) {
        proxy.init(event);
    }
}
