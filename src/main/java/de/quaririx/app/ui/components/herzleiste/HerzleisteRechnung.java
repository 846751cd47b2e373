package de.quaririx.app.ui.components.herzleiste;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.Arrays;
import java.util.Locale;

import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

@StabilityInferred(parameters = 0)
public final class HerzleisteRechnung {
    public static final HerzleisteRechnung INSTANCE;
    public static final int $stable = 8;
    /**
     * Targets are in strictly ascending order. Each range starts at the previous target, so this
     * order keeps every range width above zero.
     */
    private static final long[] ZIELE;
    public static final int TIPPS_PRO_HERZ = 10;

    private HerzleisteRechnung() {
    }

    /**
     * Returns the shared array itself, so writes to it change every later calculation.
     */
    public final long[] getZIELE() {
        return ZIELE;
    }

    /**
     * Out-of-range indexes clamp to the first or last target.
     */
    public final long ziel(int index) {
        return ZIELE[RangesKt.coerceIn(index, 0, ZIELE.length - 1)];
    }

    public final long basis(int index) {
        return index > 0 ? ZIELE[RangesKt.coerceIn(index - 1, 0, ZIELE.length - 1)] : 0L;
    }

    /**
     * Progress within the current range, clamped to 0..1. For 300 hearts, the index is 2, the base
     * is 250 and the target is 500, giving 0.2.
     */
    public final float anteil(long herzAnzahl) {
        int zielIndex = zielIndex(herzAnzahl);
        long ziel = ziel(zielIndex);
        long j = basis(zielIndex);
        return RangesKt.coerceIn((float) (herzAnzahl - j) / (ziel - j), 0.0f, 1.0f);
    }

    /**
     * Returns the first target strictly above the count, so 100 gives index 1. Counts at or past
     * the last target stay on the last index.
     */
    public final int zielIndex(long tipps) {
        int length = ZIELE.length;
        for (int i = 0; i < length; i++) {
            if (tipps < ZIELE[i]) {
                return i;
            }
        }
        return ZIELE.length - 1;
    }

    /**
     * Negative counts show as 0. 1500 gives "1.5k", 1000 gives "1k" and 12345 gives "12k".
     */
    public final String kurz(long tipps) {
        long tipps2 = tipps;
        if ((tipps2 < 0 ? 1 : 0) == 0) {
            tipps2 = tipps;
        } else {
            tipps2 = 0;
        }
        if (tipps2 >= 1000000) {
            return kurzZahl(tipps2 / 1000000.0d, tipps2 >= 10000000) + "M";
        } else {
            if (tipps2 >= 1000) {
                return kurzZahl(tipps2 / 1000.0d, tipps2 >= 10000) + "k";
            }
            return String.valueOf(tipps2);
        }
    }

    private final String kurzZahl(double d, boolean z) {
        String obj = "%.0f";
        if (!z) {
            obj = "%.1f";
        }
        // The US locale keeps the dot that the ".0" removal looks for.
        Locale locale = Locale.US;
        String format = String.format(locale, obj, Arrays.copyOf(new Object[]{Double.valueOf(d)}, 1));
        return StringsKt.replaceFirst(format, ".0", "", false);
    }

    /**
     * A trimmed https URL passes unchanged, in any letter case. A single leading slash gets the
     * image host prefixed. Anything else, including "//" and null, gives null.
     */
    public final String sichereBildUrl(String url) {
        String obj;
        int i;
        if (url != null) {
            obj = StringsKt.trim((CharSequence) url).toString();
        } else {
            obj = null;
        }
        if (obj == null) {
            obj = "";
        }
        if (StringsKt.startsWith(obj, "https://", true)) {
            return obj;
        }
        if (StringsKt.startsWith(obj, "/", false)) {
            i = 0;
        } else {
            i = 1;
        }
        if (i == 0 && !StringsKt.startsWith(obj, "//", false)) {
            return "https://bilder.example" + obj;
        }
        return null;
    }

    static {
        final HerzleisteRechnung herzleisteRechnung = new HerzleisteRechnung();
        INSTANCE = herzleisteRechnung;
        ZIELE = new long[]{100L, 250L, 500L, 1000L, 2500L, 5000L, 10000L, 25000L, 50000L, 100000L, 250000L, 500000L, 1000000L};
    }
}
