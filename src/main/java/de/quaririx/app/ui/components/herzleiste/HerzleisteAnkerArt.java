/*
 * Enumerates two constants, UEBER_MITTIG and UEBER_RECHTS; getEntries returns an EnumEntries list
 * built once from values() in declaration order.
 */
package de.quaririx.app.ui.components.herzleiste;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HerzleisteAnkerArt {
    UEBER_MITTIG,
    UEBER_RECHTS;

    private static final EnumEntries<HerzleisteAnkerArt> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<HerzleisteAnkerArt> getEntries() {
        return $ENTRIES;
    }
}
