package de.quaririx.app.ui.components.wellemachen;

import androidx.compose.runtime.internal.StabilityInferred;

import de.quaririx.app.ui.components.herzleiste.HerzleisteParser;

import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * Lenient reader: malformed JSON gives null, and missing or bad fields get defaults instead of
 * throwing.
 */
@StabilityInferred(parameters = 1)
public final class WelleMachenParser {
    public static final int $stable = 0;
    public static final WelleMachenParser INSTANCE = new WelleMachenParser();

    private WelleMachenParser() {
    }

    /** First non-blank value among the given keys, or an empty string. */
    private final String text(JSONObject o, String... keys) {
        for (String key : keys) {
            if (o.has(key) && !o.isNull(key)) {
                String trim = StringsKt.trim((CharSequence) String.valueOf(o.opt(key))).toString();
                // A stored string "null" counts as missing, so the next key is tried.
                if (trim.length() > 0 && !trim.equals("null")) {
                    return trim;
                }
            }
        }
        return "";
    }

    /** Reads a number or numeric string as a whole number; NaN and infinity give null. */
    private final Long zahl(Object v) {
        if (v instanceof Number) {
            Double valueOf = Double.valueOf(((Number) v).doubleValue());
            if (!valueOf.isNaN() && !valueOf.isInfinite()) {
                // The cast truncates toward zero and saturates: 2.9 gives 2, -2.9 gives -2, 1e30
                // gives Long.MAX_VALUE.
                return Long.valueOf((long) valueOf.doubleValue());
            }
            return null;
        }
        if (!(v instanceof String)) {
            return null;
        }
        // Whole numbers are tried first so strings like "9007199254740993" keep digits a double
        // would lose.
        Long ganz = StringsKt.toLongOrNull(StringsKt.trim((CharSequence) v).toString());
        if (ganz != null) {
            return ganz;
        }
        // Fallback for decimals and exponents: "12.7" gives 12, "1e3" gives 1000.
        Double fliess = StringsKt.toDoubleOrNull(StringsKt.trim((CharSequence) v).toString());
        if (fliess != null) {
            if (fliess.isNaN() || fliess.isInfinite()) {
                fliess = null;
            }
            if (fliess != null) {
                return Long.valueOf((long) fliess.doubleValue());
            }
        }
        return null;
    }

    public final WelleMachenStart start(String roh) {
        if (roh == null) {
            return null;
        }
        JSONObject o2;
        try {
            o2 = new JSONObject(roh);
        } catch (Throwable th) {
            o2 = null;
        }
        if (o2 == null) {
            return null;
        }
        // A missing "ok" counts as success; only an explicit false rejects the payload.
        if (!o2.has("ok") || o2.optBoolean("ok", true)) {
            boolean live = o2.optBoolean("live", true);
            String sitzung = HerzleisteParser.INSTANCE.sitzung(o2.opt("session"));
            Long zahl = zahl(o2.opt("count"));
            // A missing, unparseable or negative count becomes 0.
            long count = RangesKt.coerceAtLeast(zahl != null ? zahl.longValue() : 0L, 0L);
            Long zahl2 = zahl(o2.opt("schwelle"));
            Integer schwelle = zahl2 != null ? Integer.valueOf((int) zahl2.longValue()) : null;
            // Zero or negative thresholds become null.
            if (schwelle != null && schwelle.intValue() <= 0) {
                schwelle = null;
            }
            return new WelleMachenStart(live, sitzung, count, schwelle);
        }
        return null;
    }

    /**
     * Returns null unless o is a JSONObject.
     */
    public final WelleEreignis.Schwung schwung(Object o, String fallback) {
        if (!(o instanceof JSONObject)) {
            o = null;
        }
        JSONObject o2 = (JSONObject) o;
        if (o2 == null) {
            return null;
        }
        // The room comes from "roomId", then "room", then the trimmed fallback; it is never null,
        // at worst empty.
        String ziel = text(o2, "roomId", "room");
        if (StringsKt.isBlank(ziel)) {
            ziel = fallback != null ? StringsKt.trim((CharSequence) fallback).toString() : null;
            if (ziel == null) {
                ziel = "";
            }
        }
        String sitzung = HerzleisteParser.INSTANCE.sitzung(o2.opt("session"));
        Long zahl = zahl(o2.opt("n"));
        // A missing or negative n becomes 0.
        int n = RangesKt.coerceAtLeast(zahl != null ? (int) zahl.longValue() : 0, 0);
        Long zahl2 = zahl(o2.opt("schwelle"));
        Integer schwelle = zahl2 != null ? Integer.valueOf((int) zahl2.longValue()) : null;
        if (schwelle != null && schwelle.intValue() <= 0) {
            schwelle = null;
        }
        // "w" may be 0 but not negative; fensterMs and rev must be strictly positive, otherwise
        // they become null.
        Long w = zahl(o2.opt("w"));
        if (w != null && w.longValue() < 0L) {
            w = null;
        }
        Long fensterMs = zahl(o2.opt("fensterMs"));
        if (fensterMs != null && fensterMs.longValue() <= 0L) {
            fensterMs = null;
        }
        Long rev = zahl(o2.opt("rev"));
        if (rev != null && rev.longValue() <= 0L) {
            rev = null;
        }
        return new WelleEreignis.Schwung(ziel, sitzung, n, schwelle, w, fensterMs, rev);
    }

    public final WelleEreignis.Welle welle(Object o, String fallback) {
        if (!(o instanceof JSONObject)) {
            o = null;
        }
        JSONObject o2 = (JSONObject) o;
        if (o2 == null) {
            return null;
        }
        String ziel = text(o2, "roomId", "room");
        if (StringsKt.isBlank(ziel)) {
            ziel = fallback != null ? StringsKt.trim((CharSequence) fallback).toString() : null;
            if (ziel == null) {
                ziel = "";
            }
        }
        String sitzung = HerzleisteParser.INSTANCE.sitzung(o2.opt("session"));
        Long zahl = zahl(o2.opt("count"));
        long count = RangesKt.coerceAtLeast(zahl != null ? zahl.longValue() : 0L, 0L);
        Long zahl2 = zahl(o2.opt("teilnehmer"));
        int teilnehmer = RangesKt.coerceAtLeast(zahl2 != null ? (int) zahl2.longValue() : 0, 0);
        // "ts" is passed through unchecked, so it may be null, zero or negative.
        Long zahl3 = zahl(o2.opt("ts"));
        Long rev = zahl(o2.opt("rev"));
        if (rev != null && rev.longValue() <= 0L) {
            rev = null;
        }
        return new WelleEreignis.Welle(ziel, sitzung, count, teilnehmer, zahl3, rev);
    }

    public final WelleTippAntwort ack(Object o) {
        if (!(o instanceof JSONObject)) {
            o = null;
        }
        JSONObject o2 = (JSONObject) o;
        if (o2 == null) {
            return null;
        }
        // Only an explicit "ok": false yields Fehler. Its text comes from "error", else "code",
        // and may be empty.
        if (o2.has("ok") && !o2.optBoolean("ok", true)) {
            return new WelleTippAntwort.Fehler(text(o2, "error", "code"));
        }
        Long zahl = zahl(o2.opt("n"));
        // Unlike schwung, n stays null when absent and is not clamped.
        Integer valueOf = zahl != null ? Integer.valueOf((int) zahl.longValue()) : null;
        Long zahl2 = zahl(o2.opt("schwelle"));
        Integer schwelle = zahl2 != null ? Integer.valueOf((int) zahl2.longValue()) : null;
        if (schwelle != null && schwelle.intValue() <= 0) {
            schwelle = null;
        }
        Long zahl3 = zahl(o2.opt("count"));
        // count stays null when absent but is clamped at 0 when present.
        Long count = zahl3 != null ? Long.valueOf(RangesKt.coerceAtLeast(zahl3.longValue(), 0L)) : null;
        boolean welle = o2.optBoolean("welle", false);
        boolean pause = o2.optBoolean("pause", false);
        String sitzung = HerzleisteParser.INSTANCE.sitzung(o2.opt("session"));
        String raum = text(o2, "roomId", "room");
        // With no fallback here, a blank room becomes null rather than empty.
        if (StringsKt.isBlank(raum)) {
            raum = null;
        }
        Long rev = zahl(o2.opt("rev"));
        if (rev != null && rev.longValue() <= 0L) {
            rev = null;
        }
        return new WelleTippAntwort.Ok(valueOf, schwelle, count, welle, pause, sitzung, raum, rev);
    }
}
