// The example: starts the stand-in host in single player, which loads the mod, prints what the mod
// registered, then places a fireplace lantern and uses it twice with an empty hand.
package example;

import java.util.LinkedHashMap;
import java.util.Map;

import com.midemex.soundlanterns.SoundLanternsMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class Example {
    public static void main(String[] args) {
        // Constructing the client loads the mods for the client side and runs their client setup,
        // so the mod's registrations exist before the registries are read below.
        Minecraft mc = new Minecraft(new User("Player"));
        // Starting single player puts the user's player on both the server and the client, so the
        // server's first player is that user.
        MinecraftServer server = mc.startSingleplayer();

        // A LinkedHashMap keeps the order of the puts, so the counts print in that order; the keys
        // serve only as labels in the output.
        Map<String, Registry<?>> registries = new LinkedHashMap<>();
        registries.put("blocks", BuiltInRegistries.BLOCK);
        registries.put("items", BuiltInRegistries.ITEM);
        registries.put("block-entity types", BuiltInRegistries.BLOCK_ENTITY_TYPE);
        registries.put("sound events", BuiltInRegistries.SOUND_EVENT);
        registries.put("particle types", BuiltInRegistries.PARTICLE_TYPE);
        registries.put("recipe serializers", BuiltInRegistries.RECIPE_SERIALIZER);
        registries.put("creative tabs", BuiltInRegistries.CREATIVE_MODE_TAB);
        // Only ids in the mod's own namespace are counted, so vanilla entries in the same registry
        // add nothing. Each registry prints one line of the form "Registered N blocks".
        registries.forEach((name, registry) -> System.out.println("Registered " + registry.keySet().stream()
                .filter(id -> id.getNamespace().equals(SoundLanternsMod.MODID)).count() + " " + name));

        ServerLevel level = server.overworld();
        ServerPlayer player = server.getPlayers().get(0);
        BlockPos pos = new BlockPos(0, 64, 0);
        // UPDATE_ALL notifies neighbours and sends the change to clients, as the game's flag does.
        // The lantern goes in as its default state.
        level.setBlock(pos, SoundLanternsMod.FIREPLACE_LANTERN.get().defaultBlockState(), Block.UPDATE_ALL);
        System.out.println("Placed a fireplace lantern: light level " + level.getBlockState(pos).getLightEmission());
        // The hit lands at the block's centre on its top face. The false flag means the hit did
        // not come from inside the block.
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        // Two uses in a row by the same empty-handed player show how the block answers a repeated
        // use.
        for (int use = 1; use <= 2; use++) {
            level.getBlockState(pos).useWithoutItem(level, player, hit);
            // The action-bar text is whatever the block last sent the player, since LocalPlayer
            // passes overlay messages to the Gui. The state is read again because a use may have
            // replaced it.
            System.out.println("Use " + use + ": action bar \"" + mc.gui.getOverlayMessage().getString()
                    + "\", light level " + level.getBlockState(pos).getLightEmission());
        }
    }
}
