/*
 * Enumerates four guest camera states, NONE, PENDING, ACTIVE and DENIED. getEntries returns the
 * list built once from values().
 */
package de.quaririx.app.ui.screens.host;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GuestCamState {
    NONE,
    PENDING,
    ACTIVE,
    DENIED;
    
    private static final EnumEntries<GuestCamState> $ENTRIES = EnumEntriesKt.enumEntries(values());
    
    GuestCamState() {
    }
    
    public static EnumEntries<GuestCamState> getEntries() {
        return $ENTRIES;
    }
}
