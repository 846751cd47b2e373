package de.quaririx.app.host

import android.content.Context
import android.media.AudioAttributes
import livekit.org.webrtc.audio.AudioDeviceModule
import livekit.org.webrtc.audio.JavaAudioDeviceModule
import org.robolectric.annotation.ClassName
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Host stand-in (Robolectric) for LiveKit's audio device module (`RTCModule.audioModule`, which every
 * `LiveKit.create` builds): livekit-android 2.11.0 builds it with WebRTC's
 * `JavaAudioDeviceModule.Builder.setAudioBufferCallback`, which the served WebRTC (android-prefixed
 * 125.6422.05) lacks. Here it is built by that WebRTC's own builder without the buffer callback (a
 * module given in LiveKit's overrides is kept, as LiveKit does). Its native handle is only read by
 * WebRTC's engine, which can't load into this JVM (see [ShadowPeerConnectionFactory]).
 * LiveKit's module and dispatchers are internal to the library, hence named by class name.
 */
@Implements(className = "io.livekit.android.dagger.RTCModule")
class ShadowRTCModule {
    @Implementation
    @Suppress("LongParameterList", "UNUSED_PARAMETER")
    fun audioModule(
        audioDeviceModuleOverride: AudioDeviceModule?,
        moduleCustomizer: ((JavaAudioDeviceModule.Builder) -> Unit)?,
        audioOutputAttributes: AudioAttributes,
        appContext: Context,
        @ClassName("io.livekit.android.memory.CloseableManager") closeableManager: Any,
        @ClassName("io.livekit.android.audio.CommunicationWorkaround") communicationWorkaround: Any,
        @ClassName("io.livekit.android.audio.AudioRecordSamplesDispatcher") audioRecordSamplesDispatcher: Any,
        @ClassName("io.livekit.android.audio.AudioBufferCallbackDispatcher") audioBufferCallbackDispatcher: Any,
    ): AudioDeviceModule = audioDeviceModuleOverride
        ?: JavaAudioDeviceModule.builder(appContext).setAudioAttributes(audioOutputAttributes).createAudioDeviceModule()
}
