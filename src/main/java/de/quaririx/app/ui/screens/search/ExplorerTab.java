/*
 * Lists three explorer tab choices and caches them once, at class load, as a Kotlin EnumEntries
 * list that getEntries returns.
 */
package de.quaririx.app.ui.screens.search;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ExplorerTab {
    LIVE_NOW,
    NEURAL_PULSE,
    FRAKTIONEN;

    private static final EnumEntries<ExplorerTab> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ExplorerTab> getEntries() {
        return $ENTRIES;
    }
}
