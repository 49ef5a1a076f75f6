// Stand-in for Minecraft's Particle: moves by its speed, falls by its gravity, slows by its friction,
// and is removed once its age passes its lifetime.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected final ClientLevel level;
    protected final RandomSource random = RandomSource.create();
    protected double xo, yo, zo, x, y, z, xd, yd, zd;
    protected boolean hasPhysics = true;
    protected int age, lifetime;
    protected float gravity, friction = 0.98f, alpha = 1, roll, oRoll;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        this.x = xo = x;
        this.y = yo = y;
        this.z = zo = z;
        lifetime = 20 + random.nextInt(20);
    }

    public void tick() {
        xo = x;
        yo = y;
        zo = z;
        if (age++ >= lifetime) {
            remove();
            return;
        }
        yd -= 0.04 * gravity;
        // The particle moves with no collision, whatever hasPhysics says, whereas the game moves
        // particles through move(), which stops them at blocks when hasPhysics is set.
        x += xd;
        y += yd;
        z += zd;
        xd *= friction;
        yd *= friction;
        zd *= friction;
    }

    public void remove() { removed = true; }
    public boolean isAlive() { return !removed; }
    public int getLifetime() { return lifetime; }
    public float getAlpha() { return alpha; }

    public abstract ParticleRenderType getRenderType();
}
