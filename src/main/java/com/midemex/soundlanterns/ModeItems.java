package com.midemex.soundlanterns;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

/**
 * Held mode items: use to cycle through their modes, shown in the action bar. Both are plain Items
 * carrying their mode as an int CustomData tag.
 */
public final class ModeItems {
    private ModeItems() {}

    /**
     * Array index equals the stored mode, and 0 is always Off. HeldLight gives light for
     * flashlight modes 1 to 5; LaserCats treats any laser mode other than 0 as on.
     */
    public static final String[] FLASH_MODES = {"Off", "Low", "Medium", "High", "Flashing White", "Flashing Red"};
    public static final String[] LASER_MODES = {"Off", "Red", "Green"};

    public static int getMode(ItemStack s) {
        // A stack with no tag reads as mode 0, Off.
        return s.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getInt("mode");
    }

    public static void setMode(ItemStack s, int mode) {
        CustomData.update(DataComponents.CUSTOM_DATA, s, tag -> tag.putInt("mode", mode));
    }

    public static boolean isFlashlight(ItemStack s) { return s.getItem() instanceof Flashlight; }
    public static boolean isLaser(ItemStack s) { return s.getItem() instanceof LaserPointer; }

    /** Shared base: cycle the mode on use, announce it, show it on hover. */
    public abstract static class Cycler extends Item {
        private final String[] names;

        Cycler(Properties props, String[] names) {
            // Forced to one per stack, since the mode belongs to the stack.
            super(props.stacksTo(1));
            this.names = names;
        }

        @Override
        public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
            ItemStack stack = player.getItemInHand(hand);
            // The mode changes only on the server. The client still returns success for the hand
            // swing.
            if (!level.isClientSide()) {
                // An out-of-range stored mode is clamped to the names before stepping. With 6
                // names, a stored 9 becomes 5 and wraps to 0, and a stored -1 becomes 0 and steps to 1.
                int next = (Mth.clamp(getMode(stack), 0, names.length - 1) + 1) % names.length;
                setMode(stack, next);
                player.displayClientMessage(Component.literal(displayName() + ": " + names[next]), true);
                level.playSound(null, player.blockPosition(), SoundEvents.UI_BUTTON_CLICK.value(),
                        SoundSource.PLAYERS, 0.6f, 1.4f);
            }
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
        }

        abstract String displayName();

        @Override
        public void appendHoverText(ItemStack stack, Item.TooltipContext ctx, List<Component> tip, TooltipFlag flag) {
            // Clamped the same way as in use, so a mode above the range shows the last name and one
            // below it shows Off.
            tip.add(Component.literal("Mode: " + names[Mth.clamp(getMode(stack), 0, names.length - 1)])
                    .withStyle(ChatFormatting.GRAY));
            tip.add(Component.literal("Right-click to change mode").withStyle(ChatFormatting.DARK_GRAY));
        }
    }

    public static final class Flashlight extends Cycler {
        public Flashlight(Properties props) { super(props, FLASH_MODES); }

        @Override
        String displayName() { return "Flashlight"; }
    }

    public static final class LaserPointer extends Cycler {
        public LaserPointer(Properties props) { super(props, LASER_MODES); }

        @Override
        String displayName() { return "Laser"; }
    }
}
