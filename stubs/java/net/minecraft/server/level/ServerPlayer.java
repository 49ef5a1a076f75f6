// Stand-in for Minecraft's ServerPlayer. In single player its action-bar messages reach the client's
// player of the same UUID.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid) {
        super(level, uuid);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    @Override public MinecraftServer getServer() { return server; }

    @Override
    public void displayClientMessage(Component message, boolean overlay) {
        // Reaches only the single-player client player with this UUID and is dropped otherwise,
        // where the game sends it over the player's connection.
        Minecraft mc = Minecraft.getInstance();
        if (mc != null && mc.getSingleplayerServer() == server && mc.player != null && mc.player.getUUID().equals(getUUID()))
            mc.player.displayClientMessage(message, overlay);
    }

    /** Moves the player, into another level if that is given. */
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        ServerLevel from = serverLevel();
        if (level != from) {
            from.removeEntity(this);
            setLevel(level);
            level.addFreshEntity(this);
            NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this));
        }
        moveTo(x, y, z, yRot, xRot);
    }
}
