/*
 * Plain constants with no data, one per settings action; getEntries returns a list built once from
 * values() in declaration order, running from AccountOverview to Logout.
 */
package de.quaririx.app.ui.screens.profile;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SettingsActivitiesAction {
    AccountOverview,
    EditProfile,
    Security,
    Premium,
    ProfilTyp,
    Saved,
    Activity,
    Notifications,
    Recordings,
    CreatorStudio,
    StreamSetup,
    WaveStream,
    WaveLab,
    SocialAgent,
    Agency,
    PlanerLebensdauer,
    ProfilePrivacy,
    ActivityStatus,
    Universe,
    Messages,
    Comments,
    FindUsers,
    Clips,
    Accessibility,
    Parental,
    Wallet,
    Help,
    Legal,
    KontoWechseln,
    Logout;

    /**
     * Each call to values() returns a fresh array copy, so the list is built once here and
     * getEntries does not copy on every access.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(
            values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
