/*
 * Stand-in for net.minecraft.client.Minecraft of Minecraft 1.7.10: the client singleton holding the
 * world, player, controller, font renderer, texture manager, current screen and session service.
 */
package net.minecraft.client;

import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.authlib.yggdrasil.YggdrasilMinecraftSessionService;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.texture.TextureManager;

public class Minecraft {
    /**
     * The scaled size of the display screens are opened on.
     */
    public static final int DISPLAY_WIDTH = 427;
    public static final int DISPLAY_HEIGHT = 240;

    private static Minecraft instance;

    public WorldClient field_71441_e;
    public EntityClientPlayerMP field_71439_g;
    public PlayerControllerMP field_71442_b;
    public FontRenderer field_71466_p = new FontRenderer();
    public TextureManager field_71446_o = new TextureManager();
    public GuiScreen field_71462_r;
    private final MinecraftSessionService sessionService = new YggdrasilMinecraftSessionService();

    public static synchronized Minecraft func_71410_x() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    /**
     * displayGuiScreen: a non-null screen is sized to the display and initialised.
     */
    public void func_147108_a(final GuiScreen screen) {
        this.field_71462_r = screen;
        if (screen != null) {
            screen.func_146280_a(this, DISPLAY_WIDTH, DISPLAY_HEIGHT);
        }
    }

    public MinecraftSessionService func_152347_ac() {
        return this.sessionService;
    }
}
