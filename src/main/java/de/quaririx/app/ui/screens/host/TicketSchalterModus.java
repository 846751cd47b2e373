/*
 * An enum with four constants, VERBORGEN, FREI, ALS_DJ and GESPERRT. Their declaration order fixes
 * the ordinals and the iteration order of getEntries.
 */
package de.quaririx.app.ui.screens.host;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Ticket-Schalter-Zustand.
 */
public enum TicketSchalterModus {
    VERBORGEN,
    FREI,
    ALS_DJ,
    GESPERRT;

    /**
     * Created once from values() at class load, so every getEntries call returns this same list.
     */
    private static final EnumEntries<TicketSchalterModus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @org.jetbrains.annotations.NotNull()
    public static kotlin.enums.EnumEntries<de.quaririx.app.ui.screens.host.TicketSchalterModus> getEntries() {
        return $ENTRIES;
    }
}
