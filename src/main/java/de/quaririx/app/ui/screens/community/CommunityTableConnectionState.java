/*
 * Models the four connection phases of the community table, each tied to a string resource id that
 * getLabel resolves through AppTexte.
 */
package de.quaririx.app.ui.screens.community;

import de.quaririx.app.R;
import de.quaririx.app.i18n.AppTexte;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CommunityTableConnectionState {
    DISCONNECTED(R.string.commvm_table_disconnected),
    CONNECTING(R.string.commvm_table_connecting),
    CONNECTED(R.string.commvm_table_connected),
    RECONNECTING(R.string.commvm_table_reconnecting);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int labelRes;

    CommunityTableConnectionState(int labelRes) {
        this.labelRes = labelRes;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * Resolves the text on every call instead of storing it, so the label reflects what AppTexte.s
     * returns at call time rather than at enum initialisation.
     */
    public final String getLabel() {
        return AppTexte.INSTANCE.s(labelRes);
    }
}
