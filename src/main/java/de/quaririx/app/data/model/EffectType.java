/*
 * Enumerates five effect types. getEntries returns a Kotlin EnumEntries list built once from
 * values() in declaration order, so reordering the constants changes their ordinals.
 */
package de.quaririx.app.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EffectType {
    FILTER,
    OVERLAY,
    VOICE_REACTIVE,
    BEAUTY,
    AR,
    ;

    public static EnumEntries<EffectType> getEntries() {
        return $ENTRIES;
    }

    static {
        EffectType[] $values = values();
        $ENTRIES = EnumEntriesKt.enumEntries($values);
    }

    private static final /* synthetic */ EnumEntries $ENTRIES;
}
