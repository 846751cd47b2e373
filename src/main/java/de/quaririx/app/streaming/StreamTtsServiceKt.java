package de.quaririx.app.streaming;

/**
 * Holds a private tag string and a private window constant of 5000 milliseconds.
 */
public final class StreamTtsServiceKt {
    private static final String TAG = "StreamTTS";

    private static final long GIFT_TTS_DEDUP_WINDOW_MS = 5000L;
}
