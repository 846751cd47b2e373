package de.quaririx.app.ui.screens.shared;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.unit.Dp;

@StabilityInferred(parameters = 1)
public final class UntenFreiLogik {
    public static final int $stable = 0;

    public static final UntenFreiLogik INSTANCE = new UntenFreiLogik();

    private static final float TASTEN_SCHWELLE = Dp.constructor_impl(32);

    private UntenFreiLogik() {
    }

    public final float getTASTEN_SCHWELLE_D9Ej5fM() {
        return TASTEN_SCHWELLE;
    }

    /**
     * Never returns less than mindest. With schwelle 32: (10, 20, 5, 32) gives 10, and (10, 40, 5,
     * 32) gives 40.
     */
    public final int abstandPx(int baslieAbkunft, int krontAbkunft, int mindest, int schwelle) {
        // The second value only counts once it reaches the threshold.
        int effektiverBasis = krontAbkunft >= schwelle ? Math.max(baslieAbkunft, krontAbkunft) : baslieAbkunft;
        return Math.max(effektiverBasis, mindest);
    }
}
