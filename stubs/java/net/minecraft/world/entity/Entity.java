// Stand-in for Minecraft's Entity: position, rotation, look vector, tick count and its level.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId;
    private final int id = ++nextId;
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    private Level level;
    public double xo, yo, zo;
    private double x, y, z;
    private float yRot, xRot;
    public float yRotO, xRotO;
    public int tickCount;
    private boolean removed, crouching;

    protected Entity(Level level) { this.level = level; }

    public Level level() { return level; }
    protected void setLevel(Level level) { this.level = level; }
    public UUID getUUID() { return uuid; }
    public int getId() { return id; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public RandomSource getRandom() { return random; }
    public MinecraftServer getServer() { return level.getServer(); }
    public boolean isAlive() { return !removed; }
    public boolean isSpectator() { return false; }
    /**
     * Always true here; the game tracks ground contact from movement.
     */
    public boolean onGround() { return true; }

    /** The stand-in has no vehicles, so nothing rides. */
    public boolean isPassenger() { return false; }

    public boolean isCrouching() { return crouching; }
    public void setShiftKeyDown(boolean down) { crouching = down; }

    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        xo = x; yo = y; zo = z;
        this.yRot = yRotO = yRot;
        this.xRot = xRotO = xRot;
    }

    /**
     * A fixed 0.5 for every pose; the game derives eye height from the entity's dimensions and
     * pose.
     */
    public float getEyeHeight() { return 0.5f; }
    public double getEyeY() { return y + getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }
    public Vec3 getEyePosition(float partialTick) { return getPosition(partialTick).add(0, getEyeHeight(), 0); }
    public Vec3 getPosition(float partialTick) { return new Vec3(Mth.lerp(partialTick, xo, x), Mth.lerp(partialTick, yo, y), Mth.lerp(partialTick, zo, z)); }
    public Vec3 getLookAngle() { return getViewVector(1f); }

    /** The unit vector along the rotation: yaw 0 looks to +Z, pitch 90 straight down. */
    public Vec3 getViewVector(float partialTick) {
        double yaw = Math.toRadians(Mth.rotLerp(partialTick, yRotO, yRot)), pitch = Math.toRadians(Mth.lerp(partialTick, xRotO, xRot));
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public double distanceToSqr(Entity other) { return position().distanceToSqr(other.position()); }

    /**
     * Always plays as NEUTRAL and ignores silence, unlike the game's entity sound.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) { level.playSound(null, blockPosition(), sound, SoundSource.NEUTRAL, volume, pitch); }

    public void discard() {
        removed = true;
        level.removeEntity(this);
    }

    /**
     * Only saves the previous position and rotation and counts the tick; no movement, physics or
     * collisions run, unlike the game.
     */
    public void tick() {
        xo = x; yo = y; zo = z;
        yRotO = yRot;
        xRotO = xRot;
        tickCount++;
    }
}
