/*
 * Four PiP button actions. getEntries returns one EnumEntries list, built from values() when the
 * enum class initializes.
 */
package de.quaririx.app.pip;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Was eine PiP-Steuerungs-Schaltfläche auslöst.
 */
public enum PipAktion {
    TON, PAUSE, MIKRO, BEENDEN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
