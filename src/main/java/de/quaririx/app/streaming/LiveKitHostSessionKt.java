/*
 * Holds a single private string constant named TAG and no methods.
 */
package de.quaririx.app.streaming;

public final class LiveKitHostSessionKt {
    private static final String TAG = "LiveKitHostSession";
}
