package com.midemex.soundlanterns.client;

import net.minecraft.client.Minecraft;

/**
 * Checks whether the locally logged-in account is the owner account, by
 * user name.
 */
public final class HolidayAccess {

    public static final String OWNER = "ExampleOwner_42";

    private HolidayAccess() {}

    /** True when the logged-in account's name equals OWNER. */
    public static boolean isOwner() {
        Minecraft mc = Minecraft.getInstance();
        // False rather than throwing when the client or its user is not available.
        return mc != null && mc.getUser() != null
                && OWNER.equals(mc.getUser().getName());
    }
}
