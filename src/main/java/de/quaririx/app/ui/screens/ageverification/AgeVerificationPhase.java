/*
 * Lists the states of an age-verification flow in a fixed order, starting with Idle, then
 * Starting, AwaitingScan and Polling, followed by Success, Failed and Expired.
 */
package de.quaririx.app.ui.screens.ageverification;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AgeVerificationPhase {
    Idle,
    Starting,
    AwaitingScan,
    Polling,
    Success,
    Failed,
    Expired;

    /**
     * This is built once from values(), so getEntries never copies the array again.
     */
    private static final EnumEntries<AgeVerificationPhase> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AgeVerificationPhase> getEntries() {
        return $ENTRIES;
    }
}
