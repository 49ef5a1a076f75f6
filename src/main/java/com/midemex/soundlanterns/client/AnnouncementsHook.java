package com.midemex.soundlanterns.client;

import dreamcraftnetwork.announcements.AnnouncementAPI;

/** The only class that touches the optional API, kept apart so ClientSetup loads without it. */
final class AnnouncementsHook {
    private AnnouncementsHook() {}

    /**
     * Call only after checking that the announcements mod is loaded, as ClientSetup does.
     */
    static void register() {
        AnnouncementAPI.initialize("midemex_sound_lanterns");
    }
}
