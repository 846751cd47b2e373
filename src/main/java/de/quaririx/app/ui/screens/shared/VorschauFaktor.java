package de.quaririx.app.ui.screens.shared;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.ranges.RangesKt;

@StabilityInferred(parameters = 1)
public final class VorschauFaktor {
    public static final int $stable = 0;

    public static final VorschauFaktor INSTANCE = new VorschauFaktor();
    public static final float MIN = 0.6f;
    public static final float MAX = 1.6f;

    private VorschauFaktor() {
    }

    /**
     * Zooms compound by multiplication. For example, 1.2 × 1.5 = 1.8 is clamped to 1.6.
     */
    public final float nachZoom(float bisherFaktor, float zoomDelta) {
        return begrenzen(bisherFaktor * zoomDelta);
    }

    /**
     * NaN maps to 1.0. Any other value, including the infinities, is clamped.
     */
    public final float begrenzen(float faktor) {
        if (Float.isNaN(faktor)) {
            return 1.0f;
        }
        // These literals repeat MIN and MAX, so change both together.
        return RangesKt.coerceIn(faktor, 0.6f, 1.6f);
    }
}
