/*
 * Enumerates six phases. getEntries returns them as a Kotlin EnumEntries list built once in the
 * static initializer, in declaration order, so reordering the constants changes both their
 * ordinals and that list.
 */
package de.quaririx.app.data.kamera;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Sendungs-Phasen. */
public enum SendungsPhase {
    HOCHLADEN,
    RENDERN,
    SENDEN,
    FERTIG,
    FEHLER,
    WARTET_AUF_ENTSCHEIDUNG,
    ;

    public static EnumEntries<SendungsPhase> getEntries() {
        return $ENTRIES;
    }

    static {
        SendungsPhase[] $values = values();
        $ENTRIES = EnumEntriesKt.enumEntries($values);
    }

    private static final /* synthetic */ EnumEntries $ENTRIES;
}
