// Stand-in for Minecraft's ClientGamePacketListener: the client's handlers for the packets it gets.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
    void handleBlockEntityData(ClientboundBlockEntityDataPacket packet);
}
