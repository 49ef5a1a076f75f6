// Stand-in for Minecraft's RenderType.
package net.minecraft.client.renderer;

/**
 * Holds no vertex format or render state, unlike the game's.
 */
public class RenderType {
    private static final RenderType LIGHTNING = new RenderType();

    public static RenderType lightning() { return LIGHTNING; }
}
