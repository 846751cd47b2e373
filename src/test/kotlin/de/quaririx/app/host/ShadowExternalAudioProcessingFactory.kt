package de.quaririx.app.host

import livekit.org.webrtc.ExternalAudioProcessingFactory
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Host stand-in (Robolectric) for WebRTC's audio processing module, which LiveKit's
 * `CustomAudioProcessingFactory` takes for every `LiveKit.create`: it lives in WebRTC's native engine,
 * which can't load into this JVM (see [ShadowPeerConnectionFactory]), so WebRTC's Java side would
 * hold a null handle and refuse every call ("ExternalAudioProcessor has been disposed"). Here the
 * default module is a handle of no engine; setting processors and bypass flags does nothing.
 */
@Implements(ExternalAudioProcessingFactory::class)
class ShadowExternalAudioProcessingFactory {
    companion object {
        @JvmStatic
        @Implementation
        fun nativeGetDefaultApm(): Long = 1L
    }
}
