package de.quaririx.app.ui.components.wellemachen;

import androidx.compose.runtime.internal.StabilityInferred;

import de.quaririx.app.ui.components.herzleiste.HerzleisteRechnung;

import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

@StabilityInferred(parameters = 1)
public final class WelleMachenRechnung {
    public static final int $stable = 0;
    public static final float BEREIT_AB = 0.66f;
    public static final long FENSTER_MS = 3000;
    public static final WelleMachenRechnung INSTANCE = new WelleMachenRechnung();
    public static final int START_SCHWELLE = 2;
    public static final long VERFALL_ZUGABE_MS = 200;

    private WelleMachenRechnung() {
    }

    /**
     * Trims the input; null, blank, unparseable, NaN or infinite input gives null.
     */
    private final Double zahl(String s) {
        Double doubleOrNull;
        String str = s;
        if (str == null) {
            str = "";
        }
        String obj = StringsKt.trim((CharSequence) str).toString();
        if (obj.length() == 0) {
            return null;
        }
        // Long is tried first so large integers keep their exact digits before conversion.
        Long longOrNull = StringsKt.toLongOrNull(obj);
        if (longOrNull != null) {
            return Double.valueOf(longOrNull.longValue());
        }
        Double doubleOrNull2 = StringsKt.toDoubleOrNull(obj);
        if (doubleOrNull2 != null && !doubleOrNull2.isNaN() && !doubleOrNull2.isInfinite()) {
            doubleOrNull = doubleOrNull2;
            return doubleOrNull;
        }
        doubleOrNull = null;
        return doubleOrNull;
    }

    /**
     * Fraction of the threshold reached, clamped to 0..1: 3 of 4 gives 0.75 and 6 of 4 gives 1. A
     * non-positive threshold gives 0.
     */
    public final float anteil(int n, int schwelle) {
        if (schwelle <= 0) {
            return 0.0f;
        }
        return RangesKt.coerceIn((float) n / schwelle, 0.0f, 1.0f);
    }

    /**
     * True only when both values parse and wirsch is strictly smaller; equal values or an
     * unparseable side give false.
     */
    public final boolean istAelter(String wirsch, String yours) {
        Double zahl = zahl(wirsch);
        if (zahl != null) {
            double doubleValue = zahl.doubleValue();
            Double zahl2 = zahl(yours);
            if (zahl2 != null && doubleValue < zahl2.doubleValue()) {
                return true;
            }
        }
        return false;
    }

    public final String kurz(long v) {
        return HerzleisteRechnung.INSTANCE.kurz(v);
    }
}
