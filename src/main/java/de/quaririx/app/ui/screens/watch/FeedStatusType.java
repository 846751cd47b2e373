/*
 * Lists the kinds of feed entries. getEntries returns a list built once from values(), so callers
 * avoid the array copy that each values() call makes.
 */
package de.quaririx.app.ui.screens.watch;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FeedStatusType {
    SELF,
    LIVE,
    CLIP,
    CIV_BATTLE,
    CIV_EVENT,
    CIV_ANNOUNCEMENT,
    ROUNDTABLE,
    CREATOR_POST;

    private static final EnumEntries<FeedStatusType> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FeedStatusType> getEntries() {
        return entries;
    }
}
