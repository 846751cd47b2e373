/*
 * Three reward currencies, each holding a fixed display label and an emoji icon. Unlike the other
 * quest enums, the label is a literal string rather than a resource id, so getLabel returns the
 * same text whatever AppTexte would supply.
 */
package de.quaririx.app.ui.screens.quest;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RewardType {
    FUNKEN("Funken", "⚡"),
    RUNEN("Runen", "🔮"),
    CREDITS("Credits", "💎");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(
            values());
    private final String icon;
    private final String label;

    RewardType(String label, String icon) {
        this.label = label;
        this.icon = icon;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getIcon() {
        return icon;
    }

    public final String getLabel() {
        return label;
    }
}
