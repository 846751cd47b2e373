/*
 * Stateless math for a horizontal drag. startErlaubt gates the start, ueberSlopY strips the touch
 * slop, versatz turns the raw offset into the drawn offset, geschwindigkeit picks a velocity, and
 * entscheide maps offset and velocity to an Entscheidung. The methods that use width return a
 * neutral result when the width is not positive.
 */
package de.quaririx.app.ui.screens.watch;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.ranges.RangesKt;

@StabilityInferred(parameters = 1)
public final class LiveWischLogik {
    public static final float CHAT_GRENZE = 0.62f;
    public static final float FLING_PX_S = 1200.0f;
    public static final float GUMMI_FAKTOR = 0.3f;
    public static final float GUMMI_MAX = 0.12f;
    public static final int HINAUS_MS = 220;
    public static final long PAUSE_MS = 40;
    public static final float SCHWELLE = 0.2f;
    public static final int $stable = 0;
    public static final LiveWischLogik INSTANCE = new LiveWischLogik();

    public enum Schritt {
        ZIEHEN,
        LOSGELASSEN,
        ABBRUCH;

        private static final EnumEntries<Schritt> entries = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<Schritt> getEntries() {
            return entries;
        }
    }

    public enum Entscheidung {
        NAECHSTER,
        VORHERIGER,
        ZURUECK;

        private static final EnumEntries<Entscheidung> entries = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<Entscheidung> getEntries() {
            return entries;
        }
    }

    private LiveWischLogik() {
    }

    /**
     * Needs a positive width, a start x in [0, 0.62 × width) and a mostly horizontal move; with
     * width 1000, x 600, dx 30 and dy 20 passes.
     */
    public final boolean startErlaubt(float ersterPunktX, float breite, float dyNachSlop, float dxNachSlop) {
        return breite > 0.0f && ersterPunktX >= 0.0f && ersterPunktX < breite * CHAT_GRENZE && Math.abs(dxNachSlop) > Math.abs(dyNachSlop);
    }

    /**
     * Shortens the (x, y) vector by slop along its own direction and returns what is left of y;
     * raw (30, 40) with slop 10 gives 40 − 0.8 × 10 = 32.
     */
    public final float ueberSlopY(float rohX, float rohY, float slop) {
        float norm = (float) Math.sqrt((rohX * rohX) + (rohY * rohY));
        if (norm <= slop || norm == 0.0f) {
            return 0.0f;
        }
        return rohY - ((rohY / norm) * slop);
    }

    /**
     * When the flag for the side being pulled toward is false, the offset is damped to 30% and
     * capped at 12% of width; with width 1000, −200 gives −60 and −600 gives −120. Otherwise it is
     * clamped to ±width.
     */
    public final float versatz(float offset, float breite, boolean hatVorherigen, boolean hatNaechsten) {
        if (breite <= 0.0f || offset == 0.0f || Float.isNaN(offset)) {
            return 0.0f;
        }
        if (offset < 0.0f ? !hatNaechsten : !hatVorherigen) {
            float gummi = Math.abs(offset) * GUMMI_FAKTOR;
            float gummiMax = GUMMI_MAX * breite;
            if (gummi > gummiMax) {
                gummi = gummiMax;
            }
            return Math.signum(offset) * gummi;
        }
        return RangesKt.coerceIn(offset, -breite, breite);
    }

    /**
     * A move counts past 20% of width or on a same-direction speed above 1200 px/s; width 1000,
     * offset −150 and velocity −1500 give NAECHSTER if hatNaechsten is set.
     */
    public final Entscheidung entscheide(float offset, float velocityX, float breite, boolean hatVorherigen, boolean hatNaechsten) {
        if (!(breite <= 0.0f) && offset != 0.0f && !Float.isNaN(offset)) {
            float vorzeichen = Math.signum(offset);
            boolean weitGenug = Math.abs(offset) > SCHWELLE * breite;
            boolean flingPasst = !Float.isNaN(velocityX) && velocityX * vorzeichen > FLING_PX_S;
            return (weitGenug || flingPasst) ? offset < 0.0f ? hatNaechsten ? Entscheidung.NAECHSTER : Entscheidung.ZURUECK : hatVorherigen ? Entscheidung.VORHERIGER : Entscheidung.ZURUECK : Entscheidung.ZURUECK;
        }
        return Entscheidung.ZURUECK;
    }

    /**
     * Uses the reported velocity unless it is NaN or 0. Otherwise it derives px/s from the two
     * samples, e.g. x 100→160 over 20 ms gives 3000.
     */
    public final float geschwindigkeit(float gemeldeteX, float alteX, long alteZeit, float neueX, long neueZeit, long jetzt) {
        if (!Float.isNaN(gemeldeteX) && gemeldeteX != 0.0f) {
            return gemeldeteX;
        }
        // Returns 0 when the samples are out of order or equal in time, or when the newest is over
        // 40 ms older than jetzt.
        if (neueZeit <= alteZeit || jetzt - neueZeit > PAUSE_MS) {
            return 0.0f;
        }
        return ((neueX - alteX) / ((float) (neueZeit - alteZeit))) * 1000.0f;
    }

    /**
     * abgebrochen is checked first, so a cancelled gesture reports ABBRUCH even while still
     * pressed.
     */
    public final Schritt schritt(boolean gedrueckt, boolean abgebrochen) {
        if (abgebrochen) {
            return Schritt.ABBRUCH;
        }
        if (gedrueckt) {
            return Schritt.ZIEHEN;
        }
        return Schritt.LOSGELASSEN;
    }
}
