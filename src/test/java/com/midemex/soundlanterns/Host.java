package com.midemex.soundlanterns;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.server.MinecraftServer;

/** Test helper: a fresh single-player world on the stand-in client, and game ticks of server and client. */
public final class Host {
    private Host() {}

    public static MinecraftServer start() {
        if (Minecraft.getInstance() == null) new Minecraft(new User("Player"));
        return Minecraft.getInstance().startSingleplayer();
    }

    public static void tick(int ticks) {
        Minecraft mc = Minecraft.getInstance();
        for (int i = 0; i < ticks; i++) {
            mc.getSingleplayerServer().tickServer();
            mc.tick();
        }
    }
}
