package de.quaririx.app.ui.kamera;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

import kotlin.collections.CollectionsKt;

@StabilityInferred(parameters = 1)
public final class KameraFarben {
    public static final int $stable = 0;
    public static final KameraFarben INSTANCE = new KameraFarben();
    /**
     * Each colour is a 32-bit ARGB value; a top byte of FF makes it fully opaque.
     */
    private static final long Lila = ColorKt.Color(0xFF7C3AEDL);
    private static final long LilaHell = ColorKt.Color(0xFF9B5CFFL);
    private static final long Cyan = ColorKt.Color(0xFF56E6FFL);
    /** Linearer Verlauf von Lila nach Cyan. */
    private static final Brush Verlauf = Brush.Companion.linearGradient_mHitzGk$default_2(Brush.Companion,
            CollectionsKt.listOf(new Color[] {Color.box_impl(Lila), Color.box_impl(Cyan)}), 0L, 0L, 0, 14, null);
    /**
     * Alpha 0x33 is 51 of 255, so white at about 20% opacity.
     */
    private static final long Glas = ColorKt.Color(0x33FFFFFF);
    /**
     * Alpha 0x8C is 140 of 255, about 55% opacity.
     */
    private static final long GlasDunkel = ColorKt.Color(0x8C0B0616L);
    /**
     * Alpha 0x40 is 64 of 255, about 25%, a little stronger than Glas.
     */
    private static final long GlasRand = ColorKt.Color(0x40FFFFFF);
    private static final long Rot = ColorKt.Color(0xFFFF5E7AL);

    private KameraFarben() {}

    public final long getCyan_0d7_KjU() {
        return Cyan;
    }

    public final long getGlas_0d7_KjU() {
        return Glas;
    }

    public final long getGlasDunkel_0d7_KjU() {
        return GlasDunkel;
    }

    public final long getGlasRand_0d7_KjU() {
        return GlasRand;
    }

    public final long getLila_0d7_KjU() {
        return Lila;
    }

    public final long getLilaHell_0d7_KjU() {
        return LilaHell;
    }

    public final long getRot_0d7_KjU() {
        return Rot;
    }

    public final Brush getVerlauf() {
        return Verlauf;
    }
}
