// Stand-in for Minecraft's LocalPlayer: the client's own player; action-bar text goes to the Gui.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ClientLevel level, UUID uuid) { super(level, uuid); }

    @Override
    public void displayClientMessage(Component message, boolean overlay) {
        if (overlay) Minecraft.getInstance().gui.setOverlayMessage(message, false);
    }
}
