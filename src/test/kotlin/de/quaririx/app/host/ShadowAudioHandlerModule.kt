package de.quaririx.app.host

import io.livekit.android.audio.AudioHandler
import io.livekit.android.audio.NoAudioHandler
import org.robolectric.annotation.ClassName
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Host stand-in (Robolectric) for LiveKit's audio routing (`AudioHandlerModule.audioHandler`, which
 * every `LiveKit.create` asks for): LiveKit's default handler, `AudioSwitchHandler`, drives
 * `com.twilio.audioswitch` as LiveKit's own fork of it (`com.github.davidliu:audioswitch`, with
 * `AbstractAudioSwitch` and `LegacyAudioSwitch`), which no served registry has, so it can't load here.
 * The room gets LiveKit's `NoAudioHandler` instead (routes no audio); a handler given in LiveKit's
 * overrides is kept, as LiveKit does.
 */
@Implements(className = "io.livekit.android.dagger.AudioHandlerModule")
class ShadowAudioHandlerModule {
    @Implementation
    @Suppress("UNUSED_PARAMETER")
    fun audioHandler(
        @ClassName("javax.inject.Provider") audioSwitchHandler: Any,
        audioHandlerOverride: AudioHandler?,
        @ClassName("io.livekit.android.AudioType") audioOutputType: Any,
    ): AudioHandler = audioHandlerOverride ?: NoAudioHandler()
}
