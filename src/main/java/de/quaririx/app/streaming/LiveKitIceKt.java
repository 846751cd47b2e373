package de.quaririx.app.streaming;

/**
 * Holds a private tag string and a public secure WebSocket URL constant.
 */
public final class LiveKitIceKt {
    private static final String TAG = "LiveKitIce";
    public static final String QUARIRIX_LIVEKIT_URL = "wss://stream.example/livekit";
}
