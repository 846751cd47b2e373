/*
 * Defines three flash settings, AUS, AN and AUTO; getEntries returns one list built when the class
 * loads.
 */
package de.quaririx.app.ui.kamera;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BlitzModus {
    AUS, AN, AUTO;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
