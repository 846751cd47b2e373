/*
 * Package-private set of eight data-free key constants, usable only inside this package;
 * getEntries exposes them in declaration order.
 */
package de.quaririx.app.ui.screens.profile;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum SettingsValueKey {
    Role,
    Premium,
    TwoFactor,
    ProfilePrivacy,
    ActivityStatus,
    DmPrivacy,
    Wallet,
    Parental;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(
            values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
