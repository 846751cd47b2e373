package de.quaririx.app.ui.theme;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Color;

import kotlin.collections.CollectionsKt__CollectionsKt;

/**
 * TIEFRAUM — die dunkle Farbwelt der App: nachtblauer Grund, matte Flächen,
 * halbtransparente Ränder und ein Aurora-Verlauf (Türkis–Violett–Gold).
 */
@StabilityInferred(parameters = 1)
public final class Tiefraum {
    public static final int $stable = 0;
    /**
     * This is the single shared instance; the private constructor keeps it the only one.
     */
    public static final Tiefraum INSTANCE = new Tiefraum();

    private static final long grund = androidx.compose.ui.graphics.ColorKt.Color(0xFF02050DL);
    private static final long flaeche = androidx.compose.ui.graphics.ColorKt.Color(0xFF0A1124L);
    private static final long panel = androidx.compose.ui.graphics.ColorKt.Color(0xFF0F1832L);
    /**
     * Alpha byte 0x12 is 18/255, about 7 % opacity, so the card only tints what lies beneath it.
     */
    private static final long karte = androidx.compose.ui.graphics.ColorKt.Color(0x127890FF);
    /**
     * 0x38 is 56/255, about 22 % opacity. randLeise has the same RGB at 0x1F (31/255, about 12 %),
     * so it is only a fainter version of this.
     */
    private static final long rand = androidx.compose.ui.graphics.ColorKt.Color(0x3882AAFF);
    private static final long randLeise = androidx.compose.ui.graphics.ColorKt.Color(0x1F82AAFF);
    private static final long text = androidx.compose.ui.graphics.ColorKt.Color(0xFFEAF1FFL);
    private static final long gedaempft = androidx.compose.ui.graphics.ColorKt.Color(0xFF8494BDL);
    private static final long cyan = androidx.compose.ui.graphics.ColorKt.Color(0xFF00C2FFL);
    private static final long violett = androidx.compose.ui.graphics.ColorKt.Color(0xFF7B6DFFL);
    private static final long gold = androidx.compose.ui.graphics.ColorKt.Color(0xFFFFD27AL);

    private Tiefraum() {}

    /** Hintergrund-Grundfarbe, nachtblau. */
    public final long getGrund_0d7_KjU() {
        return grund;
    }

    /** Ruhige Grundfläche für Karten und Leisten. */
    public final long getFlaeche_0d7_KjU() {
        return flaeche;
    }

    /** Erhabene Panel-Fläche. */
    public final long getPanel_0d7_KjU() {
        return panel;
    }

    /** Halbtransparente Glas-Tönung. */
    public final long getKarte_0d7_KjU() {
        return karte;
    }

    /** Kühler, halbtransparenter Rand. */
    public final long getRand_0d7_KjU() {
        return rand;
    }

    /** Schwächere Variante des Rands. */
    public final long getRandLeise_0d7_KjU() {
        return randLeise;
    }

    /** Haupttext. */
    public final long getText_0d7_KjU() {
        return text;
    }

    /** Nebentext, matt. */
    public final long getGedaempft_0d7_KjU() {
        return gedaempft;
    }

    public final long getCyan_0d7_KjU() {
        return cyan;
    }

    public final long getViolett_0d7_KjU() {
        return violett;
    }

    /** Gold für Markenakzente. */
    public final long getGold_0d7_KjU() {
        return gold;
    }

    /**
     * Aurora-Verlauf: Türkis, Violett, Gold.
     */
    public final Brush getAurora() {
        // A new Brush is built on every call. The colours are spaced evenly, and start, end and
        // tile mode stay at the library defaults.
        return Brush.Companion.linearGradient_mHitzGk$default_2(Brush.Companion, CollectionsKt__CollectionsKt.listOf(new Color[]{Color.box_impl(cyan), Color.box_impl(violett), Color.box_impl(gold)}), 0L, 0L, 0, 14, null);
    }

    /**
     * Zweifarbiger Verlauf von Türkis zu Violett.
     */
    public final Brush getVerlauf() {
        // This is getAurora without gold. Both read the same cyan and violett fields, so changing
        // either field changes both gradients.
        return Brush.Companion.linearGradient_mHitzGk$default_2(Brush.Companion, CollectionsKt__CollectionsKt.listOf(new Color[]{Color.box_impl(cyan), Color.box_impl(violett)}), 0L, 0L, 0, 14, null);
    }
}
