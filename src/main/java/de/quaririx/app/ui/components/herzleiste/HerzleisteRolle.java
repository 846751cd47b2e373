/*
 * Declares its own two constants, ZUSCHAUER and HOST, separate from AdventRolle; getEntries
 * returns the list cached at class initialization.
 */
package de.quaririx.app.ui.components.herzleiste;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HerzleisteRolle {
    ZUSCHAUER,
    HOST;

    private static final EnumEntries<HerzleisteRolle> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<HerzleisteRolle> getEntries() {
        return $ENTRIES;
    }
}
