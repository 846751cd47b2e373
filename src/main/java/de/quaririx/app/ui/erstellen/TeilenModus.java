/*
 * Defines two share targets, STORY and REEL; getEntries returns one list built when the class
 * loads.
 */
package de.quaririx.app.ui.erstellen;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TeilenModus {
    STORY, REEL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
