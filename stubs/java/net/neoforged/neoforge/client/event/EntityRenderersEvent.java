// Stand-in for NeoForge's EntityRenderersEvent.AddLayers: hands out the player renderers.
package net.neoforged.neoforge.client.event;

import java.util.Map;
import java.util.Set;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    public static class AddLayers extends EntityRenderersEvent {
        private final Map<PlayerSkin.Model, EntityRenderer<? extends Player>> skinMap;

        public AddLayers(Map<PlayerSkin.Model, EntityRenderer<? extends Player>> skinMap) { this.skinMap = skinMap; }

        public Set<PlayerSkin.Model> getSkins() { return skinMap.keySet(); }

        public EntityRenderer<? extends Player> getSkin(PlayerSkin.Model skin) { return skinMap.get(skin); }
    }
}
