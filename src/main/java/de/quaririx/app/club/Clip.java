/*
 * Immutable pair of two ints, set once in the constructor and only read afterwards.
 */
package de.quaririx.app.club;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class Clip {
    public static final int $stable = 0;
    private final int bilder;
    private final int start;

    /**
     * Arguments come start first, then bilder; swapping them still compiles.
     */
    public Clip(int start, int bilder) {
        this.start = start;
        this.bilder = bilder;
    }

    public final int getBilder() {
        return this.bilder;
    }

    public final int getStart() {
        return this.start;
    }
}
