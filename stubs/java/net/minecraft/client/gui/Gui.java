// Stand-in for Minecraft's Gui: keeps the action-bar message.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Gui {
    private Component overlayMessage;

    public void setOverlayMessage(Component message, boolean animate) { overlayMessage = message; }

    public Component getOverlayMessage() { return overlayMessage; }
}
