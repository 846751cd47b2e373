package de.quaririx.app.host

import android.content.Context
import livekit.org.webrtc.PeerConnectionFactory
import livekit.org.webrtc.VideoDecoderFactory
import livekit.org.webrtc.VideoEncoderFactory
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Host stand-in (Robolectric): WebRTC's native engine (libjingle_peerconnection_so) is built for
 * Android devices only and can't load into this JVM. Initializing it does nothing here, so the app
 * starts; a call that needs the engine (joining a live room) fails where the app handles it.
 * Creating a factory (every `LiveKit.create` does) gives one with a handle of no engine, so a LiveKit
 * room can be built; its media connection fails where the app handles it.
 */
@Implements(PeerConnectionFactory::class)
class ShadowPeerConnectionFactory {
    companion object {
        /** The factories created so far, one per LiveKit room (`LiveKit.create`): a screen test counts the rooms a viewer builds. */
        val created = java.util.concurrent.atomic.AtomicInteger()

        @JvmStatic
        @Implementation
        fun initialize(options: PeerConnectionFactory.InitializationOptions) {
        }

        /** The engine isn't loaded here (see [initialize]). */
        @JvmStatic
        @Implementation
        fun checkInitializeHasBeenCalled() {
        }

        @JvmStatic
        @Implementation
        @Suppress("LongParameterList")
        fun nativeCreatePeerConnectionFactory(
            context: Context?, options: PeerConnectionFactory.Options?, audioDeviceModule: Long, audioEncoderFactory: Long,
            audioDecoderFactory: Long, encoderFactory: VideoEncoderFactory?, decoderFactory: VideoDecoderFactory?,
            audioProcessor: Long, fecControllerFactory: Long, networkControllerFactory: Long,
            networkStatePredictorFactory: Long, neteqFactory: Long,
        ): PeerConnectionFactory {
            created.incrementAndGet()
            return ReflectionHelpers.callConstructor(PeerConnectionFactory::class.java, ClassParameter.from(Long::class.javaPrimitiveType, 1L))
        }
    }
}
