/*
 * Lists four plan tiers, each bound to an Android string resource id for its label, and exposes
 * them in declaration order through a cached EnumEntries list.
 */
package de.quaririx.app.ui.screens.profile;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlanArt {
    PREMIUM(de.quaririx.app.R.string.profscr_plan_premium),
    PLATIN(de.quaririx.app.R.string.profscr_plan_platin),
    DIAMOND(de.quaririx.app.R.string.profscr_plan_diamond),
    BUSINESS(de.quaririx.app.R.string.profscr_plan_business);
    /**
     * Built once from values() when the enum initializes; getEntries returns this same instance
     * each time.
     */
    private static final EnumEntries<PlanArt> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * String resource id for this tier's label, fixed per constant; callers resolve it to text
     * through getText.
     */
    private final int text;
    
    PlanArt(int text) {
        this.text = text;
    }
    
    public final int getText() {
        return text;
    }
    
    @org.jetbrains.annotations.NotNull()
    public static kotlin.enums.EnumEntries<de.quaririx.app.ui.screens.profile.PlanArt> getEntries() {
        return $ENTRIES;
    }
}
