/*
 * Offers the two choices for the central grid and caches them in an EnumEntries list that is built
 * once from values() when the class initialises.
 */
package de.quaririx.app.ui.screens.community;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Welche Darstellung des zentralen Live-/ORBITBOARD-Rasters aktiv ist. */
public enum StudioGridInhalt {
    LIVE_RASTER, ORBITBOARD;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
