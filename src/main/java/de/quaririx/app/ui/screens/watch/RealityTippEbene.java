package de.quaririx.app.ui.screens.watch;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.layout.LayoutCoordinates;

@StabilityInferred(parameters = 0)
public final class RealityTippEbene {
    public static final int $stable = 8;
    private LayoutCoordinates lage;

    public final LayoutCoordinates getLage() {
        return this.lage;
    }

    public final void setLage(LayoutCoordinates layoutCoordinates) {
        this.lage = layoutCoordinates;
    }

    /**
     * Hits only while coordinates are set and still attached, otherwise false. The local position
     * is converted to window coordinates before the check.
     */
    public final boolean trifft_k_4lQ0M(long lokalePosition) {
        LayoutCoordinates aktuell = this.lage;
        LayoutCoordinates angehaengt = null;
        if (aktuell != null) {
            if (aktuell.isAttached()) {
                angehaengt = aktuell;
            }
            LayoutCoordinates ziel = angehaengt;
            if (ziel != null) {
                return RealityAnzeige.INSTANCE.trifftFenster_k_4lQ0M(ziel.localToWindow_MK_Hz9U(lokalePosition));
            }
        }
        return false;
    }
}
