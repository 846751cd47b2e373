/*
 * Defines the seven moderation tabs in display order, each paired with a string resource id.
 * getLabelRes returns the id unresolved, so the caller turns it into text.
 */
package de.quaririx.app.ui.screens.community;

import de.quaririx.app.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Beschriftungen via String-Ressourcen. */
public enum ModBereich {
    MITGLIEDER(R.string.commod_tab_members),
    ANFRAGEN(R.string.commod_tab_requests),
    MELDUNGEN(R.string.commod_tab_reports),
    /**
     * BEITRAEGE reuses a screen-level posts string instead of one from the commod_tab set, so
     * changing that text also changes it wherever else that resource is shown.
     */
    BEITRAEGE(R.string.comscr_posts),
    AUTOMOD(R.string.commod_tab_automod),
    EINSTELLUNGEN(R.string.commod_tab_settings),
    PROTOKOLL(R.string.commod_tab_log);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int labelRes;

    ModBereich(int labelRes) {
        this.labelRes = labelRes;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getLabelRes() {
        return labelRes;
    }
}
