// Stand-in for Minecraft's client. Making one loads the mods for the client Dist and runs the client
// setup (queued work, particle providers, render layers). startSingleplayer() starts a server beside the
// client, with the user's player in both; tick() runs one client tick.
package net.minecraft.client;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;
    public ClientLevel level;
    public LocalPlayer player;
    public final Options options = new Options();
    public final Gui gui = new Gui();
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final GameRenderer gameRenderer = new GameRenderer(this);
    private final User user;
    private final SoundManager soundManager = new SoundManager();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private MinecraftServer singleplayerServer;

    public Minecraft(User user) {
        instance = this;
        this.user = user;
        ModLoader.load(Dist.CLIENT);
        List<Runnable> mainThreadWork = new ArrayList<>();
        ModLoader.postEvent(new FMLClientSetupEvent(mainThreadWork::add));
        mainThreadWork.forEach(Runnable::run);
        ModLoader.postEvent(new RegisterParticleProvidersEvent(particleEngine));
        ModLoader.postEvent(new EntityRenderersEvent.AddLayers(gameRenderer.getSkinMap()));
    }

    public static Minecraft getInstance() { return instance; }

    public User getUser() { return user; }
    public SoundManager getSoundManager() { return soundManager; }
    public ItemRenderer getItemRenderer() { return itemRenderer; }
    public RenderBuffers renderBuffers() { return renderBuffers; }
    public MinecraftServer getSingleplayerServer() { return singleplayerServer; }

    /** No screen is ever open, so the game never pauses. */
    public boolean isPaused() { return false; }

    /** Stops any server already running, then starts a new one with the user's player in it and on the client. */
    public MinecraftServer startSingleplayer() {
        if (singleplayerServer != null) singleplayerServer.stopServer();
        singleplayerServer = new MinecraftServer();
        level = new ClientLevel(Level.OVERWORLD);
        particleEngine.setLevel(level);
        player = new LocalPlayer(level, UUID.nameUUIDFromBytes(user.getName().getBytes(StandardCharsets.UTF_8)));
        level.addFreshEntity(player);
        singleplayerServer.placeNewPlayer(new ServerPlayer(singleplayerServer, singleplayerServer.overworld(), player.getUUID()));
        return singleplayerServer;
    }

    public void tick() {
        if (level != null) level.tick();
        particleEngine.tick();
        soundManager.tick(false);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
