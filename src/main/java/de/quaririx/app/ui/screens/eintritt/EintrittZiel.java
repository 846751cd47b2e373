/*
 * Lists three entry targets, LOGIN, CREDITS and AUSWEIS, and exposes them as a Kotlin EnumEntries
 * list.
 */
package de.quaririx.app.ui.screens.eintritt;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Mögliche Ziele beim Eintritt.
 */
public enum EintrittZiel {
    LOGIN,

    CREDITS,

    AUSWEIS;

    /**
     * The list is built once, when the class initialises, from values() in declaration order.
     */
    private static final EnumEntries<EintrittZiel> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<EintrittZiel> getEntries() {
        return $ENTRIES;
    }
}
