/*
 * Lists the five tiles for the wide middle row and caches them as an EnumEntries list, created
 * once from values() at class initialisation.
 */
package de.quaririx.app.ui.screens.community;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Welche Kachel die breite Mittelzeile ausfuellt.
 */
public enum ZentraleKachel {
    BEITRAEGE, CHAT, ORBITBOARD, TABLE, CLIPS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
