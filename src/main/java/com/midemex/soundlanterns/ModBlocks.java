/*
 * Registers one block as "held_light" through SoundLanternsMod.BLOCKS. It has no collision or
 * occlusion, can be replaced, drops nothing, breaks instantly and is destroyed when pushed. Its
 * light equals its LEVEL state, which HeldLight sets for each spot.
 */
package com.midemex.soundlanterns;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.neoforge.registries.DeferredBlock;

public final class ModBlocks {
    private ModBlocks() {}

    /** Invisible light block for held light sources (see {@link HeldLightBlock}). */
    public static final DeferredBlock<HeldLightBlock> HELD_LIGHT = SoundLanternsMod.BLOCKS.register("held_light",
            () -> new HeldLightBlock(BlockBehaviour.Properties.of()
                    .noCollission().noOcclusion()
                    .replaceable()
                    .noLootTable()
                    .instabreak()
                    .pushReaction(PushReaction.DESTROY)
                    .lightLevel(s -> s.getValue(HeldLightBlock.LEVEL))));
}
