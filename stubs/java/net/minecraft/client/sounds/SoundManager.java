// Stand-in for Minecraft's SoundManager: plays sounds and ticks them. The sound files are short silent
// placeholders, so a sound that does not loop has ended by the next tick.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();

    public void play(SoundInstance sound) { playing.add(sound); }
    public boolean isActive(SoundInstance sound) { return playing.contains(sound); }
    public List<SoundInstance> getPlayingSounds() { return playing; }

    public void tick(boolean paused) {
        for (SoundInstance sound : List.copyOf(playing)) {
            if (sound instanceof AbstractTickableSoundInstance t && !t.isStopped()) t.tick();
            if (!sound.isLooping()) playing.remove(sound);
        }
    }
}
