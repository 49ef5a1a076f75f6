// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names, plus stone and a redstone block.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public final class Blocks {
    private Blocks() {}

    public static final Block AIR = register("air", new Block(Properties.of().air().noCollission().replaceable()));
    /**
     * Blast resistance is 1.5 here as well, since strength with one value sets both, while
     * Minecraft's stone has 6.
     */
    public static final Block STONE = register("stone", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5f)));
    public static final Block REDSTONE_BLOCK = register("redstone_block", new Block(Properties.of()) {
        @Override protected boolean isSignalSource(BlockState state) { return true; }
    });
    public static final Block LAVA = register("lava", new Block(Properties.of().noCollission().replaceable()) {
        @Override protected FluidState getFluidState(BlockState state) { return FluidState.LAVA; }
    });
    /**
     * Fire, the campfires, cactus, berry bush and wither rose are plain blocks here, without
     * Minecraft's own behaviour such as hurting entities.
     */
    public static final Block FIRE = register("fire", new Block(Properties.of().noCollission().replaceable()));
    public static final Block SOUL_FIRE = register("soul_fire", new Block(Properties.of().noCollission().replaceable()));
    public static final Block MAGMA_BLOCK = register("magma_block", new Block(Properties.of()));
    public static final Block CAMPFIRE = register("campfire", new Block(Properties.of().noOcclusion()));
    public static final Block SOUL_CAMPFIRE = register("soul_campfire", new Block(Properties.of().noOcclusion()));
    public static final Block CACTUS = register("cactus", new Block(Properties.of()));
    public static final Block SWEET_BERRY_BUSH = register("sweet_berry_bush", new Block(Properties.of().noCollission()));
    public static final Block WITHER_ROSE = register("wither_rose", new Block(Properties.of().noCollission()));
    public static final Block LANTERN = register("lantern", new LanternBlock(Properties.of().noOcclusion().lightLevel(s -> 15)));
    public static final Block SOUL_LANTERN = register("soul_lantern", new LanternBlock(Properties.of().noOcclusion().lightLevel(s -> 10)));

    private static Block register(String name, Block block) { return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block); }
}
