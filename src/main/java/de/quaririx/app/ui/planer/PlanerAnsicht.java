package de.quaririx.app.ui.planer;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Two planner views, KALENDER and LISTE; getEntries returns a Kotlin EnumEntries list built once
 * from values().
 */
public enum PlanerAnsicht {
    KALENDER,
    LISTE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
