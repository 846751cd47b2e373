/*
 * Five data-free constants; getEntries lists them in declaration order, from AKTIV to ABGELEHNT.
 */
package de.quaririx.app.ui.screens.profiltyp;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TypHinweis {
    AKTIV,
    KEIN_PLATIN,
    AUSWEIS,
    WARTET,
    ABGELEHNT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(
            values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
