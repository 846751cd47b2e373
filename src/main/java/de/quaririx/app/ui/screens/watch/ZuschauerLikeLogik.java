package de.quaririx.app.ui.screens.watch;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Pair;
import kotlin.ranges.RangesKt;

/**
 * Logik der fliegenden Mini-Herzen im Zuschauer-Modus (`Like`).
 */
@StabilityInferred(parameters = 1)
public final class ZuschauerLikeLogik {

    private ZuschauerLikeLogik() {}
    public static final ZuschauerLikeLogik INSTANCE = new ZuschauerLikeLogik();
    public static final int $stable = 0;

    /**
     * ANZAHL / 2 is integer division and gives 2, so slot index 2 is the centre for every offset
     * and rotation below.
     */
    public static final int ANZAHL = 5;
    public static final int DAUER_MS = 1300;
    /** Höchstzahl gleichzeitig gehaltener Herzen. */
    public static final int MAX_HERZEN = 24;
    public static final float X_MIN = 0.10f;
    public static final float X_MAX = 0.90f;
    public static final float Y_MIN = 0.20f;
    public static final float Y_MAX = 0.80f;
    public static final float KNOPF_UNTEN_X = 0.88f;
    public static final float KNOPF_UNTEN_Y = 0.86f;
    public static final float KNOPF_RECHTS_X = 0.86f;
    public static final float KNOPF_RECHTS_Y = 0.55f;

    // --- Knall-Option: großes Fan-Like ---
    public static final int PULS_MAX = 8;
    public static final int PULS_DAUER_MS = 1250;

    /** Wie viele der vorhandenen Herzen weichen müssen, damit höchstens MAX_HERZEN bleiben. */
    public final int zuEntfernen(int vorhanden, int neu) {
        // Negative counts are treated as 0, so the clamp range stays valid and the result is 0.
        int g = vorhanden;
        if (g < 0) g = 0;
        // Example: 22 present plus 5 new gives 3 to remove. The result never drops below 0 and
        // never exceeds the present count, so a batch larger than MAX_HERZEN removes all present
        // hearts.
        int ergebnis = neu + vorhanden - MAX_HERZEN;
        return RangesKt.coerceIn(ergebnis, 0, g);
    }

    /** Rohwert (z. B. Zufall) → Anteil des Bandes [X_ZUFALL_MIN, X_ZUFALL_MAX]. */
    public final float xAnteil(float rohwert) {
        float begrenzt = RangesKt.coerceIn(rohwert, 0f, 1f);
        // Maps 0..1 onto 0.08..0.92. Raw 0.5 gives 0.50, and raw 2 is clamped to 1 and gives 0.92.
        return begrenzt * (X_ZUFALL_MAX - X_ZUFALL_MIN) + X_ZUFALL_MIN;
    }

    /**
     * Nominelle X-Position eines Herz-Slots in Dp.
     */
    public final float xDp(float xAnteil, float boxBreiteDp, int index, float randDp) {
        // Slots fan out 18 dp apart around the centre. Index 0 is shifted by -36 dp and index 4 by
        // +36 dp.
        float zentriert = (xAnteil * boxBreiteDp) + (index - ANZAHL / 2) * 18f;
        return zentriert + randDp;
    }

    /** Y-Position zum Fortschritt (0..1). */
    public final float yDp(float ySpannweite, int index, float fortschritt) {
        float abstand = index * 12f;
        float start = 42f + abstand;
        // Travel is 52 % of the span, capped at 360 dp, so a span of 1000 gives 360 rather than
        // 520. Slot 3 starts at 78 dp.
        return start + Math.min(ySpannweite * 0.52f, 360f) * fortschritt;
    }

    /** Skalierung: am größten bei Fortschritt 0.48. */
    public final float skala(float fortschritt) {
        float peak = 0.48f;
        float delta = fortschritt - peak;
        float entfernt = 1f - Math.abs(delta);
        // Peaks at 1.2 for progress 0.48, is about 0.97 at 0 and 0.95 at 1. Progress outside 0..1
        // is not clamped.
        return 0.72f + entfernt * 0.48f;
    }

    /** Drehung in Grad: schwingt abhängig vom Slot. */
    public final float drehung(int index, float fortschritt) {
        // The centre slot never rotates. At progress 1, slot 0 reaches -26 degrees and slot 4
        // reaches +26.
        return (index - ANZAHL / 2) * 13f * fortschritt;
    }

    /** Fremdes Herz: Startpunkt aus Prozent-Position im Band [X_MIN, X_MAX] × [Y_MIN, Y_MAX]. */
    public final Pair<Float, Float> fremderUrsprung(
            float xProzent, float yProzent, float boxBreiteDp, float boxHoeheDp) {
        float xa = RangesKt.coerceIn(xProzent, 0f, 1f);
        float spanne = X_MAX - X_MIN;
        // xProzent 0.5 on a 400 dp box gives (0.10 + 0.5 × 0.80) × 400 = 200 dp.
        float x = (X_MIN + xa * spanne) * boxBreiteDp;

        float ya = RangesKt.coerceIn(yProzent, 0f, 1f);
        // Same mapping vertically, into 20..80 % of the height.
        float yStart = (Y_MIN + ya * (Y_MAX - Y_MIN)) * boxHoeheDp;

        return new Pair<Float, Float>(x, yStart);
    }

    /** Prozent-Band für xAnteil. */
    public static final float X_ZUFALL_MIN = 0.08f;
    public static final float X_ZUFALL_MAX = 0.92f;

    /** Breite des Herzens in dp: mittleres Herz (Index 2) ist groß. */
    public final float groesseDp(int index) {
        // Index 2 is written out here, so it matches the centre slot only while ANZAHL is 5.
        return index == 2 ? 60f : 40f;
    }

    /** Knall-Option: Breite des Fan-Likes in dp. */
    public final float pulsGroesseDp(float anteil) {
        // Not clamped: share 0 gives 110 dp and share 1 gives 350 dp.
        return 110f + anteil * 240f;
    }

    /** Knall-Option: Rand-Dicke des Fan-Like-Kreises in dp. */
    public final float pulsRandDp(float anteil) {
        float duenner = 3f - anteil * 2f;
        // Share 0 gives 3 dp and 0.5 gives 2 dp. From 1 onward it stays at 1 dp.
        return (duenner) < (1f) ? (1f) : (duenner);
    }

    public static final long PULS_WEG_MS = 1500L;
    public static final long WEG_MS = 1450L;
}
