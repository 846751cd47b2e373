/*
 * Enumerates six battle states in declaration order, which fixes their ordinals. getEntries
 * returns a Kotlin EnumEntries list built once from values() in the static initializer.
 */
package de.quaririx.app.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BattleStatus {
    PENDING,
    WARMUP,
    ACCEPTED,
    REJECTED,
    ACTIVE,
    ENDED,
    ;

    public static EnumEntries<BattleStatus> getEntries() {
        return $ENTRIES;
    }

    static {
        BattleStatus[] $values = values();
        $ENTRIES = EnumEntriesKt.enumEntries($values);
    }

    private static final /* synthetic */ EnumEntries $ENTRIES;
}
