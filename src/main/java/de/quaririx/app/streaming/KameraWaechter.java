/*
 * Decides from timestamps whether a running stream needs a restart, using two millisecond
 * thresholds.
 */
package de.quaririx.app.streaming;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class KameraWaechter {
    public static final int $stable = 0;
    public static final long ABSTAND_MS = 5000;
    public static final KameraWaechter INSTANCE = new KameraWaechter();
    public static final long STILL_MS = 3000;

    private KameraWaechter() {
        super();
    }

    public final boolean neustartNoetig(long now, long letzterStart, long letzteBewegung, boolean streamLaeuft) {
        // All conditions are strict. With now 10000, letzterStart 6000 (4000 > 3000) and
        // letzteBewegung 4000 (6000 > 5000), the result is true. With letzterStart 0, or a gap of
        // exactly 3000, it is false.
        return streamLaeuft && (letzterStart > 0) && (now - letzterStart > STILL_MS) && (now - letzteBewegung > ABSTAND_MS);
    }
}
