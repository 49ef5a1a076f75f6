// Stand-in for Minecraft's Player: hands, inventory, and the tick event.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();

    protected Player(Level level, UUID uuid) {
        super(level);
        this.uuid = uuid;
    }

    public Inventory getInventory() { return inventory; }
    public ItemStack getMainHandItem() { return inventory.getSelected(); }
    public ItemStack getOffhandItem() { return inventory.offhand.get(0); }
    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem(); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.items.set(inventory.selected, stack);
        else inventory.offhand.set(0, stack);
    }

    /** The stand-in's players keep the default main arm. */
    public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }

    public abstract void displayClientMessage(Component message, boolean overlay);

    /**
     * Fixed even when crouching, where the game lowers the eyes.
     */
    @Override public float getEyeHeight() { return 1.62f; }

    @Override
    public void tick() {
        super.tick();
        // Posts only the Post event, after ticking; the game also posts a Pre event.
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }
}
