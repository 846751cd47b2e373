/*
 * Lists the four target choices for a host track. getEntries returns a list built once from
 * values().
 */
package de.quaririx.app.ui.screens.watch;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HostSpurZiel {
    HAUPTBILD,
    HAUPTBILD_ALTE_INS_FELD,
    KAMERAFELD,
    IGNORIEREN;

    private static final EnumEntries<HostSpurZiel> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<HostSpurZiel> getEntries() {
        return entries;
    }
}
