/*
 * Two data-free constants, PLATIN and AUSWEIS; getEntries lists them in that declaration order.
 */
package de.quaririx.app.ui.screens.profiltyp;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TypZiel {
    PLATIN,
    AUSWEIS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(
            values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
