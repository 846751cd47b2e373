/*
 * Lists the three Unterseite values. entries is built once from values() and getEntries always
 * returns that same object.
 */
package de.quaririx.app.ui.chats.einstellungen;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum Unterseite {
    HAUPT,
    MEDIEN,
    SUCHE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Unterseite> getEntries() {
        return entries;
    }
}
