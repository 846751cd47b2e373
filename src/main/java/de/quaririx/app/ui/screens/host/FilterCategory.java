/*
 * Lists the selectable filter categories, each paired with a display label and an icon string
 * given to the constructor. getEntries returns a fixed entry list built once from values().
 */
package de.quaririx.app.ui.screens.host;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FilterCategory {
    NONE("Kein Filter", "\u2715"),
    BEAUTY("Beauty", "\u2728"),
    CINEMATIC("Cinematic", "\ud83c\udfac"),
    COLOR("Color", "\ud83c\udf08"),
    AURA("Aura", "\ud83e\ude90"),
    CREATIVE("Creative", "\ud83c\udfa8"),
    AR("AR Masken", "\ud83d\udd76\ufe0f");
    
    /**
     * Built once at class load, so getEntries hands out the same list on every call.
     */
    private static final EnumEntries<FilterCategory> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final java.lang.String label;
    private final java.lang.String icon;
    
    FilterCategory(java.lang.String label, java.lang.String icon) {
        this.label = label;
        this.icon = icon;
    }
    
    public final java.lang.String getLabel() {
        return label;
    }
    
    public final java.lang.String getIcon() {
        return icon;
    }
    
    public static EnumEntries<FilterCategory> getEntries() {
        return $ENTRIES;
    }
}
