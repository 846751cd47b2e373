/*
 * Holds two premium filter name constants and a float degree-to-radian helper.
 */
package de.quaririx.app.streaming.effects;

public final class LiveMaskVideoProcessorKt {
    private static final String FILTER_GALAXY_QUEEN = "premium_galaxy_queen";

    private static final String FILTER_LANSI = "premium_lansi";

    /**
     * Example: 90 gives 90 / 180 × π ≈ 1.5708.
     */
    private static final float degreesToRadians(float f) {
        return (float) (f / 180.0f * 3.141592653589793d);
    }
}
