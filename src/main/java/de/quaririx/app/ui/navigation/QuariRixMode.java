/*
 * Two modes, LITE and STUDIO, with one Kotlin EnumEntries list built from values() when the enum
 * loads.
 */
package de.quaririx.app.ui.navigation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum QuariRixMode {
    LITE, STUDIO;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
