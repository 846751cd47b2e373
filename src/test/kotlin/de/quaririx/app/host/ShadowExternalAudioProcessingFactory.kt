package de.quaririx.app.host

import livekit.org.webrtc.ExternalAudioProcessingFactory
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Host stand-in (Robolectric) for WebRTC's native audio processing, which LiveKit's viewer room
 * (`LiveKit.create` in LiveKitNativeViewer) sets up: the native engine can't load into this JVM (see
 * [ShadowPeerConnectionFactory]), so its default audio processing module would be a null handle and
 * LiveKit's audio processing controller fails with "ExternalAudioProcessor has been disposed". Here the
 * module is a handle that stands for one; the factory's Java code runs as written (its native calls do
 * nothing under Robolectric). Nothing of the app's own code is replaced: the viewer's room connects as
 * written, and as no LiveKit media server runs here, that fails where the app handles it.
 */
@Implements(ExternalAudioProcessingFactory::class)
class ShadowExternalAudioProcessingFactory {
    companion object {
        @JvmStatic
        @Implementation
        fun nativeGetDefaultApm(): Long = 1L
    }
}
