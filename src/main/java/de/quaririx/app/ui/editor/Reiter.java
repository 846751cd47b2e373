package de.quaririx.app.ui.editor;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum Reiter {
    EMOJI, PAKETE, EXTRAS, GIF;

    /**
     * Tab order follows declaration order; the list is built once at class load.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
