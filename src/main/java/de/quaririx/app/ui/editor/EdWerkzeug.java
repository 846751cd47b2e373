/*
 * Lists the editor's five tool choices, KEINS through EFFEKTE, and exposes them through one cached
 * entries list.
 */
package de.quaririx.app.ui.editor;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum EdWerkzeug {
    KEINS, LOOKS, GLOW, ANPASSEN, EFFEKTE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
