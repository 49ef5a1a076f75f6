package com.midemex.soundlanterns.client;

import com.midemex.soundlanterns.SoundLanternBlockEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/**
 * Client tick for one Sound Lantern: spawns its particles and keeps its
 * looping ambience playing while it has gain and is unpowered.
 */
public final class SoundLanternClientTick {

    private SoundLanternClientTick() {}

    /** Ambience loops started per lantern position. */
    private static final Map<BlockPos, LanternAmbienceSound> ACTIVE =
        new HashMap<>();

    /**
     * ACTIVE holds at most one loop per position, shared across lanterns.
     */
    public static void tick(Level level,
                            BlockPos pos,
                            SoundLanternBlockEntity be) {
        LanternParticles.tick(level, pos, be);

        // Every 16 ticks, drop sounds that are no longer playing.
        if ((level.getGameTime() & 15L) == 0L) {
            Iterator<Map.Entry<BlockPos, LanternAmbienceSound>> it =
                    ACTIVE.entrySet().iterator();
            while (it.hasNext()) {
                if (!Minecraft.getInstance().getSoundManager().isActive(it.next().getValue())) {
                    it.remove();
                }
            }
        }

        // Mirrors the stop conditions in LanternAmbienceSound.tick, so no loop starts only to stop
        // at once.
        boolean audible = be.gain() > 0.0f && !level.hasNeighborSignal(pos);
        LanternAmbienceSound live = ACTIVE.get(pos);
        boolean running = live != null
                && Minecraft.getInstance().getSoundManager().isActive(live);
        // Starts a loop only when none plays for this position; put replaces any stopped entry.
        if (audible && !running) {
            LanternAmbienceSound amb = new LanternAmbienceSound(be.soundEvent(), level, pos, be);
            ACTIVE.put(pos, amb);
            Minecraft.getInstance().getSoundManager().play(amb);
        }
    }
}
