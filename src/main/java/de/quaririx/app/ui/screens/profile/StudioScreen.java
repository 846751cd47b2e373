/*
 * Six data-free constants; getEntries returns a list built once from values() that keeps
 * declaration order, with HOME first.
 */
package de.quaririx.app.ui.screens.profile;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StudioScreen {
    HOME,
    ANALYTICS,
    MONETARISIERUNG,
    MODERATION,
    ACADEMY,
    EINSTELLUNGEN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(
            values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
