// Stand-in for Minecraft's ServerLevel. In single player its block changes, block-entity updates and
// sounds reach the client's level of the same dimension.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }

    @SuppressWarnings("unchecked")
    @Override public List<ServerPlayer> players() { return entitiesOf(ServerPlayer.class); }

    /** The single-player client's level, when it shows this dimension of this server. */
    private ClientLevel client() {
        Minecraft mc = Minecraft.getInstance();
        return mc != null && mc.getSingleplayerServer() == server && mc.level != null && mc.level.dimension() == dimension() ? mc.level : null;
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        // Writes the new state straight into the single-player client's level and runs the block
        // entity's update packet there, where the game sends packets to watching players.
        ClientLevel client = client();
        if (client == null) return;
        client.setBlock(pos, newState, flags);
        BlockEntity be = getBlockEntity(pos);
        Packet<ClientGamePacketListener> packet = be == null ? null : be.getUpdatePacket();
        if (packet != null) packet.handle(client);
    }

    @Override
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        ClientLevel client = client();
        if (client != null) client.playSound(except, pos, sound, source, volume, pitch);
    }
}
