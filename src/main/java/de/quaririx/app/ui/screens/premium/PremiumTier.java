package de.quaririx.app.ui.screens.premium;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PremiumTier {
    /**
     * Declaration order fixes ordinal and entries order, so reordering constants changes both.
     */
    FREE("Free", androidx.compose.ui.graphics.ColorKt.Color(4287140522L)),
    PREMIUM("Premium", androidx.compose.ui.graphics.ColorKt.Color(4285293567L)),
    PLATIN("Platin", androidx.compose.ui.graphics.ColorKt.Color(4293257195L)),
    ENTERPRISE("Enterprise", androidx.compose.ui.graphics.ColorKt.Color(4294929259L));
    private static final EnumEntries<PremiumTier> $ENTRIES = EnumEntriesKt.enumEntries(values());
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String label;
    /**
     * Holds the packed value of the Compose Color built from the literal, not the literal itself.
     * Wrap it back as a Color before use.
     */
    private final long color;
    
    PremiumTier(java.lang.String label, long color) {
        this.label = label;
        this.color = color;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getLabel() {
        return label;
    }
    
    public final long getColor_0d7_KjU() {
        return color;
    }
    
    @org.jetbrains.annotations.NotNull()
    public static kotlin.enums.EnumEntries<de.quaririx.app.ui.screens.premium.PremiumTier> getEntries() {
        return $ENTRIES;
    }
}
