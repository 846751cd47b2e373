/*
 * Stateless singleton holding two boolean predicates over guest, live and connection flags.
 */
package de.quaririx.app.ui.screens.watch;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class GastMikroLogik {
    public static final int $stable = 0;
    public static final GastMikroLogik INSTANCE = new GastMikroLogik();

    private GastMikroLogik() {
    }

    /**
     * True only for a guest who is not live with showMic set; (true, false, true) gives true,
     * while (true, true, true) gives false.
     */
    public final boolean mikroNachziehen(boolean isGuest, boolean islive, boolean showMic) {
        return isGuest && !islive && showMic;
    }

    /**
     * True when aktiv is set and schonVerbunden is not.
     */
    public final boolean hinweisZeigen(boolean aktiv, boolean schonVerbunden) {
        return aktiv && !schonVerbunden;
    }
}
