/*
 * Quest duration choices, each pairing a string resource id with a length in hours. getHours
 * returns the raw number, getLabel asks AppTexte for the text on every call, and getEntries lists
 * all four from shortest to longest.
 */
package de.quaririx.app.ui.screens.quest;

import de.quaririx.app.R;
import de.quaririx.app.i18n.AppTexte;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum QuestDuration {
    H24(R.string.questcreator_dur_24h, 24),
    D3(R.string.questcreator_dur_3d, 72),
    D7(R.string.questcreator_dur_7d, 168),
    D30(R.string.questcreator_dur_30d, 720);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(
            values());
    private final int hours;
    private final int labelRes;

    /**
     * The label comes first and the hours second, in the same order as the constant lists; for
     * example, D7 passes 168, which is 7 × 24.
     */
    QuestDuration(int labelRes, int hours) {
        this.labelRes = labelRes;
        this.hours = hours;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getHours() {
        return hours;
    }

    public final String getLabel() {
        return AppTexte.INSTANCE.s(labelRes);
    }

    public final int getLabelRes() {
        return labelRes;
    }
}
