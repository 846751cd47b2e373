/*
 * Lists the seven tiles for the center slot and exposes them through an EnumEntries list that is
 * built once from values() when the enum class initialises.
 */
package de.quaririx.app.ui.screens.community;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Welche Kachel im Center-Slot gezeigt wird. */
enum CenterView {
    FEED, CHAT, GRID, TABLE, CLIPS, POSTS, MODERATION;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
