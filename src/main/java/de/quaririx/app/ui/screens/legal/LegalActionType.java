/*
 * Defines four action constants and exposes them, in declaration order, through a Kotlin
 * EnumEntries list that callers can iterate.
 */
package de.quaririx.app.ui.screens.legal;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LegalActionType {
    ACCESS,
    EXPORT,
    DELETE,
    CONTACT;

    /**
     * Built once when the enum class initializes, from values(); getEntries returns this same
     * instance on every call.
     */
    private static final EnumEntries<LegalActionType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    
    LegalActionType() {
    }
    
    @org.jetbrains.annotations.NotNull()
    public static kotlin.enums.EnumEntries<de.quaririx.app.ui.screens.legal.LegalActionType> getEntries() {
        return $ENTRIES;
    }
}
