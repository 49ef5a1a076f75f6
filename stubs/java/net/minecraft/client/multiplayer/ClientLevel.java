// Stand-in for Minecraft's ClientLevel: particles go to the particle engine, sounds to the sound
// manager, and block-entity data packets into its block entities.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientLevel extends Level implements ClientGamePacketListener {
    public ClientLevel(ResourceKey<Level> dimension) { super(dimension, true); }

    @Override public List<AbstractClientPlayer> players() { return entitiesOf(AbstractClientPlayer.class); }

    @Override
    public void addParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        Minecraft.getInstance().particleEngine.createParticle(options, x, y, z, xd, yd, zd);
    }

    @Override
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float soundVolume, float soundPitch) {
        // The sound plays whoever except is, whereas the game's ClientLevel plays it only when
        // except is the local player, because the server sends the sound to the others.
        Minecraft.getInstance().getSoundManager().play(new AbstractTickableSoundInstance(sound, source, random) {{
            x = pos.getX() + 0.5;
            y = pos.getY() + 0.5;
            z = pos.getZ() + 0.5;
            volume = soundVolume;
            pitch = soundPitch;
        }
            @Override public void tick() {}
        });
    }

    @Override
    public void handleBlockEntityData(ClientboundBlockEntityDataPacket packet) {
        BlockEntity be = getBlockEntity(packet.getPos());
        // Registries are passed as null here, whereas in the game the packet listener loads the
        // tag with the level's registry access.
        if (be != null) be.loadWithComponents(packet.getTag(), null);
    }
}
