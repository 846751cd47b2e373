/*
 * Three content kinds. getEntries shares one EnumEntries list, built once from values() at class
 * initialization, across all callers.
 */
package de.quaririx.app.pip;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Welche Inhaltsart gerade im Bild-im-Bild-Fenster steckt.
 */
public enum PipArt {
    LIVE, CLIP, HOST;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
