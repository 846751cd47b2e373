/*
 * Remembers the last accepted duel and round, with DuellUhr.rundeGilt deciding whether an update
 * counts. pruefen holds the object lock across the check and both writes. The volatile fields let
 * the getters read without locking.
 */
package de.quaririx.app.ui.screens.host;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.text.StringsKt;

@StabilityInferred(
    parameters = 0
)
public final class DuellRundenWaechter {
    private volatile java.lang.String duell;
    private volatile int runde;
    public static final int $stable = 8;
    
    public DuellRundenWaechter() {
        super();
    }
    
    public final java.lang.String getDuell() {
        return duell;
    }
    
    public final int getRunde() {
        return runde;
    }
    
    // Accepts a round update if it is valid and remembers the latest duel and round.
    public final boolean pruefen(java.lang.String duellRaw, int neueRunde, boolean neu) {
        synchronized (this) {
            if (DuellUhr.INSTANCE.rundeGilt(duell, runde, duellRaw, neueRunde, neu)) {
                java.lang.String bereinigt;
                if (duellRaw != null) {
                    bereinigt = StringsKt.trim(duellRaw).toString();
                } else {
                    bereinigt = null;
                }
                if (bereinigt == null) {
                    bereinigt = "";
                }
                // A new non-empty trimmed duel, e.g. " D2 " becoming "D2", replaces duel and takes
                // neueRunde even if it is lower. Otherwise runde only rises, so 5 stays 5 on
                // neueRunde 3, yet true is still returned.
                if (bereinigt.length() > 0 && !bereinigt.equals(duell)) {
                    duell = bereinigt;
                    runde = neueRunde;
                } else if (neueRunde > runde) {
                    runde = neueRunde;
                }
                return true;
            }
        }
        return false;
    }
}
