/*
 * Holds the string identifiers for the two live moderation levels as constants on a singleton that
 * has no other state.
 */
package de.quaririx.app.ui.screens.watch.live;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Kennungen der Moderations-Stufen im Live-Bereich.
 */
@StabilityInferred(parameters = 1)
public final class LiveModStufe {

    private LiveModStufe() {}
    public static final LiveModStufe INSTANCE = new LiveModStufe();
    public static final int $stable = 0;

    public static final String MOD = "mod";

    public static final String ADMIN_PLUS = "admin_plus";
}
