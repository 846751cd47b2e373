/*
 * Holds only a private log tag constant for the orbit live code.
 */
package de.quaririx.app.ui.screens.watch.live;

public final class OrbitLiveKt {
    private static final String TAG = "OrbitLive";
}
