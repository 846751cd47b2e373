package de.quaririx.app.host

import livekit.org.webrtc.PeerConnectionFactory
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Host stand-in (Robolectric): WebRTC's native engine (libjingle_peerconnection_so) is built for
 * Android devices only and can't load into this JVM. Initializing it does nothing here, so the app
 * starts; a call that needs the engine (joining a live room) fails where the app handles it.
 */
@Implements(PeerConnectionFactory::class)
class ShadowPeerConnectionFactory {
    companion object {
        @JvmStatic
        @Implementation
        fun initialize(options: PeerConnectionFactory.InitializationOptions) {
        }
    }
}
