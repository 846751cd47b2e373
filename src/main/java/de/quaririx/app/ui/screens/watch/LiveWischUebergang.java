package de.quaririx.app.ui.screens.watch;

import android.os.SystemClock;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.text.StringsKt;

@StabilityInferred(parameters = 0)
public final class LiveWischUebergang {
    private static final long GUELTIG_MS = 2000;
    private static volatile long zeitpunkt = 0;
    private static volatile String zielRaum = null;
    public static final int $stable = 8;
    public static final LiveWischUebergang INSTANCE = new LiveWischUebergang();

    private LiveWischUebergang() {
    }

    public final void markiere(String raum) {
        String pNorm = StringsKt.trim((CharSequence) raum).toString();
        zielRaum = pNorm;
        zeitpunkt = SystemClock.elapsedRealtime();
    }

    public final boolean istWischWechsel(String raum) {
        String zr = zielRaum;
        if (zr == null) {
            return false;
        }
        // The match ignores case and surrounding whitespace, and a null room never matches.
        if (raum != null && zr.equalsIgnoreCase(StringsKt.trim((CharSequence) raum).toString())) {
            // elapsedRealtime is monotonic, so wall-clock changes cannot extend or cut the window.
            long vergangen = SystemClock.elapsedRealtime() - zeitpunkt;
            // A marked switch only counts within GUELTIG_MS.
            if (0L <= vergangen && vergangen <= GUELTIG_MS) {
                return true;
            }
        }
        return false;
    }

    public final void verwerfe() {
        zielRaum = null;
    }
}
