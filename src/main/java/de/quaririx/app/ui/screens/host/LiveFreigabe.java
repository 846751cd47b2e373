/*
 * An enum with four constants, PRUEFT, FREI, GESPERRT and UNBEKANNT. Their declaration order fixes
 * the ordinals and the order returned by getEntries.
 */
package de.quaririx.app.ui.screens.host;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Live-Freigabe-Zustand.
 */
public enum LiveFreigabe {
    PRUEFT,
    FREI,
    GESPERRT,
    UNBEKANNT;

    /**
     * Built once from values() when the class loads, so getEntries returns the same list object on
     * every call.
     */
    private static final EnumEntries<LiveFreigabe> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @org.jetbrains.annotations.NotNull()
    public static kotlin.enums.EnumEntries<de.quaririx.app.ui.screens.host.LiveFreigabe> getEntries() {
        return $ENTRIES;
    }
}
