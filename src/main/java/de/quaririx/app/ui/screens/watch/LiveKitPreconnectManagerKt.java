/*
 * Declares a single private string constant named TAG.
 */
package de.quaririx.app.ui.screens.watch;

public final class LiveKitPreconnectManagerKt {
    private static final String TAG = "LKPreconnect";
}
