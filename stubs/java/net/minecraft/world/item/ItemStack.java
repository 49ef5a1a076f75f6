// Stand-in for Minecraft's ItemStack: an item, a count and data components.
package net.minecraft.world.item;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    /** {"id": item, "count": n}: the item must exist and the count, 1 when left out, be positive. */
    public static final Codec<ItemStack> STRICT_CODEC = json -> {
        JsonObject o = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        Item item = o.has("id") ? BuiltInRegistries.ITEM.get(ResourceLocation.parse(o.get("id").getAsString())) : null;
        int count = o.has("count") ? o.get("count").getAsInt() : 1;
        return item != null && count > 0 ? DataResult.success(new ItemStack(item, count)) : DataResult.error(() -> "Not a valid item stack: " + json);
    };

    /** The item's id, then the count; an empty stack is written as count 0. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of(
            (buf, stack) -> {
                // The stack's components are not written, unlike Minecraft's codec, which also
                // sends the stack's component changes.
                buf.writeVarInt(stack.getCount());
                if (!stack.isEmpty()) buf.writeUtf(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
            },
            buf -> {
                int count = buf.readVarInt();
                return count == 0 ? EMPTY : new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(buf.readUtf())), count);
            });

    private final Item item;
    private final int count;
    /**
     * Only components set on this stack are kept, and getOrDefault never falls back to the item's
     * default components as Minecraft's ItemStack does.
     */
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() { return item == null || count <= 0; }
    /**
     * An empty stack gives null here, unlike Minecraft's ItemStack, which gives the air item; so
     * is(null) is true for an empty stack.
     */
    public Item getItem() { return isEmpty() ? null : item; }
    public boolean is(Item other) { return getItem() == other; }
    public int getCount() { return isEmpty() ? 0 : count; }

    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) { return (T) components.getOrDefault(type, defaultValue); }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) { return (T) components.put(type, value); }

    public ItemStack copy() {
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return item.use(level, player, hand); }

    public Component getHoverName() { return Component.translatable(item.getDescriptionId()); }

    /** The name, then what the item adds. */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        item.appendHoverText(this, context, lines, flag);
        return lines;
    }
}
