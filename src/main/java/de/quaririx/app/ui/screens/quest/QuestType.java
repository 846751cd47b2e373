/*
 * Seven quest kinds, each with a string resource id for its name and a fixed emoji icon string.
 * getIcon returns the emoji as stored, while getLabel asks AppTexte for the name on every call. As
 * a result, only the label depends on the app's text lookup.
 */
package de.quaririx.app.ui.screens.quest;

import de.quaririx.app.R;
import de.quaririx.app.i18n.AppTexte;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum QuestType {
    WATCH(R.string.questcreator_type_watch, "👁"),
    CHAT(R.string.questcreator_type_chat, "💬"),
    GIFTS(R.string.questcreator_type_gifts, "🎁"),
    BATTLE(R.string.questcreator_type_battle, "⚔️"),
    JOIN(R.string.questcreator_type_join, "🤝"),
    FACTION(R.string.questcreator_type_faction, "🏴"),
    CUSTOM(R.string.questcreator_type_custom, "✨");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(
            values());
    private final String icon;
    private final int labelRes;

    /**
     * labelRes comes before icon in the argument list, unlike RewardType, whose constructor takes
     * a literal label string.
     */
    QuestType(int labelRes, String icon) {
        this.labelRes = labelRes;
        this.icon = icon;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getIcon() {
        return icon;
    }

    public final String getLabel() {
        return AppTexte.INSTANCE.s(labelRes);
    }

    public final int getLabelRes() {
        return labelRes;
    }
}
