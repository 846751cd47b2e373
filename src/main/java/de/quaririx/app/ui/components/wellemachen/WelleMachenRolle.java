/*
 * Defines two roles, ZUSCHAUER and HOST, listed in declaration order.
 */
package de.quaririx.app.ui.components.wellemachen;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WelleMachenRolle {
    ZUSCHAUER,
    HOST;

    /**
     * Built once from values() when the class loads, so getEntries returns the same shared list on
     * every call.
     */
    private static final EnumEntries<WelleMachenRolle> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<WelleMachenRolle> getEntries() {
        return $ENTRIES;
    }
}
