/*
 * Three quest states, each with a string resource id and a Compose color kept as its packed long
 * value. getLabel asks AppTexte for the text on every call. getColor_0d7_KjU returns the stored
 * long, not a boxed object.
 */
package de.quaririx.app.ui.screens.quest;

import androidx.compose.ui.graphics.ColorKt;

import de.quaririx.app.R;
import de.quaririx.app.i18n.AppTexte;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum QuestStatus {
    /**
     * Color(Long) runs once per constant when the enum is initialized, and only its long result is
     * kept in the color field.
     */
    ACTIVE(R.string.questcreator_status_active, ColorKt.Color(4278241361L)),
    DRAFT(R.string.questcreator_status_draft, ColorKt.Color(4287140522L)),
    EXPIRED(R.string.questcreator_status_expired, ColorKt.Color(4294919236L));

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(
            values());
    private final long color;
    private final int labelRes;

    QuestStatus(int labelRes, long color) {
        this.labelRes = labelRes;
        this.color = color;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final long getColor_0d7_KjU() {
        return color;
    }

    /**
     * Only the resource id is stored here, so any change in AppTexte's lookup shows up on the next
     * call.
     */
    public final String getLabel() {
        return AppTexte.INSTANCE.s(labelRes);
    }

    public final int getLabelRes() {
        return labelRes;
    }
}
