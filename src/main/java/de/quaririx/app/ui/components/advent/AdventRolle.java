/*
 * Enumerates two roles, ZUSCHAUER and HOST, and exposes them through getEntries as one EnumEntries
 * list cached at class initialization.
 */
package de.quaririx.app.ui.components.advent;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdventRolle {
    ZUSCHAUER,
    HOST;

    private static final EnumEntries<AdventRolle> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AdventRolle> getEntries() {
        return $ENTRIES;
    }
}
