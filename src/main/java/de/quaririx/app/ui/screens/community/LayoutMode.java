/*
 * Enumerates the two layout modes, RASTER and ORBIT, exposing them through an EnumEntries list
 * cached once from values().
 */
package de.quaririx.app.ui.screens.community;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LayoutMode {
    RASTER, ORBIT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
