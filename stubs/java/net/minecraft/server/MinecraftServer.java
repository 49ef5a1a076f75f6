// Stand-in for Minecraft's server: its levels, players and recipes; a tick ticks every level.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final RecipeManager recipeManager = new RecipeManager();

    public MinecraftServer() {
        // Only the overworld and the nether exist here; the game also creates the End.
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER)) levels.put(key, new ServerLevel(this, key));
    }

    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public RecipeManager getRecipeManager() { return recipeManager; }
    public List<ServerPlayer> getPlayers() { return players; }

    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        player.serverLevel().addFreshEntity(player);
    }

    /** A player logs out. */
    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
        player.discard();
    }

    public void tickServer() { levels.values().forEach(Level::tick); }

    /**
     * Only posts the stopping event; nothing is saved or shut down, unlike the game.
     */
    public void stopServer() { NeoForge.EVENT_BUS.post(new ServerStoppingEvent(this)); }
}
