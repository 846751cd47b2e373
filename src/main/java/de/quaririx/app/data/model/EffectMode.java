/*
 * Enumerates five effect modes. getEntries returns them as a Kotlin EnumEntries list created once
 * in the static initializer, in declaration order, which also fixes each ordinal.
 */
package de.quaririx.app.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EffectMode {
    PREVIEW,
    LIVE_OUTBOUND,
    RECORDING,
    PLAYBACK,
    VOICE_ROOM,
    ;

    public static EnumEntries<EffectMode> getEntries() {
        return $ENTRIES;
    }

    static {
        EffectMode[] $values = values();
        $ENTRIES = EnumEntriesKt.enumEntries($values);
    }

    private static final /* synthetic */ EnumEntries $ENTRIES;
}
