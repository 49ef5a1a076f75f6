// Stand-in for Minecraft's PlayerSkin: only its model kinds are used.
package net.minecraft.client.resources;

public final class PlayerSkin {
    private PlayerSkin() {}

    public enum Model { SLIM, WIDE }
}
