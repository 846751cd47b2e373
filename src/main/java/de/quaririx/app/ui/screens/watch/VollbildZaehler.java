/*
 * Reference counter that reports only edges. an returns true on the 0→1 step, and aus returns true
 * on the 1→0 step; calls to aus at 0 return false and keep the count from going negative.
 */
package de.quaririx.app.ui.screens.watch;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class VollbildZaehler {
    public static final int $stable = 8;
    private int anzahl;

    public final boolean an() {
        this.anzahl++;
        // A second an call raises the count to 2 and returns false, so only the first caller sees
        // true.
        return this.anzahl == 1;
    }

    public final boolean aus() {
        if (this.anzahl == 0) {
            return false;
        }
        this.anzahl--;
        return this.anzahl == 0;
    }

    public final int getAnzahl() {
        return this.anzahl;
    }
}
