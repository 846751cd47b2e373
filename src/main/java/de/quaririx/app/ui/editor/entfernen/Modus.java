/*
 * Defines two area-selection modes, LASSO and PINSEL; getEntries returns the same list, built
 * once, on every call.
 */
package de.quaririx.app.ui.editor.entfernen;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Bereichs-Werkzeug: Lasso ziehen oder Pinsel malen. */
public enum Modus {
    LASSO, PINSEL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
