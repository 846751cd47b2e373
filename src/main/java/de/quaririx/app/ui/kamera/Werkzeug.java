/*
 * Package-private tool choices for the kamera package: the same five constants as EdWerkzeug, but
 * a separate type.
 */
package de.quaririx.app.ui.kamera;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum Werkzeug {
    KEINS, LOOKS, GLOW, ANPASSEN, EFFEKTE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
