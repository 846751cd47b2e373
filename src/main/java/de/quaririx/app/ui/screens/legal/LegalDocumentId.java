/*
 * Defines four document identifiers and exposes them, in declaration order, through a Kotlin
 * EnumEntries list that callers can iterate.
 */
package de.quaririx.app.ui.screens.legal;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LegalDocumentId {
    PRIVACY,
    IMPRINT,
    TERMS,
    GDPR;

    /**
     * Built once when the enum class initializes, from values(); getEntries returns this same
     * instance on every call.
     */
    private static final EnumEntries<LegalDocumentId> $ENTRIES = EnumEntriesKt.enumEntries(values());
    
    LegalDocumentId() {
    }
    
    @org.jetbrains.annotations.NotNull()
    public static kotlin.enums.EnumEntries<de.quaririx.app.ui.screens.legal.LegalDocumentId> getEntries() {
        return $ENTRIES;
    }
}
