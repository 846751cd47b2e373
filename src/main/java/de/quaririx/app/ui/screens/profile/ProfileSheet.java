/*
 * Lists the profile screen's sheet choices, with NONE first; getEntries returns a Kotlin
 * EnumEntries view built once from values() in declaration order.
 */
package de.quaririx.app.ui.screens.profile;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProfileSheet {
    NONE, FOLLOWERS, FOLLOWING, LIKERS, TWO_FA, NOTIFICATIONS, PARENTAL, LEGAL, GAMING, AVATAR, DM_PRIVACY, CREATOR_VERIFICATION;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ProfileSheet> getEntries() {
        return $ENTRIES;
    }
}
