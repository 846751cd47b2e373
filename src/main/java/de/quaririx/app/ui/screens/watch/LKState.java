/*
 * Names the states CONNECTING, CONNECTED, PLAYING and ERROR. getEntries exposes a list built once
 * from values().
 */
package de.quaririx.app.ui.screens.watch;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LKState {
    CONNECTING,
    CONNECTED,
    PLAYING,
    ERROR;

    private static final EnumEntries<LKState> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LKState> getEntries() {
        return entries;
    }
}
