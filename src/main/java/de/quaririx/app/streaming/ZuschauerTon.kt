package de.quaririx.app.streaming

import android.content.Context
import android.media.AudioManager
import io.livekit.android.AudioOptions
import io.livekit.android.AudioType
import io.livekit.android.LiveKitOverrides
import io.livekit.android.room.Room
import io.livekit.android.room.track.LocalAudioTrackOptions

/** Audio-Einstellungen für LiveKit: Aufnahme und Zuschauer-Wiedergabe. */
object ZuschauerTon {
    const val BEGRENZER_AN = false

    /** Hardware-Rauschunterdrücker und -Echokompensation des Geräts. */
    const val HARDWARE_AEC = false

    /** Software-AGC bei der Aufnahme. */
    const val SOFTWARE_AGC = true

    /**
     * Medienausgang nur, wenn die Gast-Tonsperre nicht aktiv ist und das Gerät im normalen
     * Audiomodus läuft.
     */
    fun medienModus(gastTonSperre: Boolean, audioModus: Int): Boolean =
        !gastTonSperre && audioModus == AudioManager.MODE_NORMAL

    /**
     * HARDWARE_AEC switches both the hardware noise suppressor and the echo canceller; false
     * leaves both off.
     */
    fun sprachAudioOptionen(): AudioOptions = AudioOptions(
        javaAudioDeviceModuleCustomizer = { builder ->
            builder.setUseHardwareNoiseSuppressor(HARDWARE_AEC)
            builder.setUseHardwareAcousticEchoCanceler(HARDWARE_AEC)
        },
        audioProcessorOptions = null,
    )

    /** Aufnahme-Optionen für Sprache: alle Filter und die AGC eingeschaltet. */
    fun sprachAufnahme(): LocalAudioTrackOptions = LocalAudioTrackOptions(
        noiseSuppression = true,
        echoCancellation = true,
        autoGainControl = SOFTWARE_AGC,
        highPassFilter = true,
        typingNoiseDetection = true,
    )

    /** Setzt [sprachAufnahme] als Aufnahme-Vorgaben des lokalen Teilnehmers. */
    fun sprachAufnahmeSetzen(room: Room) {
        room.localParticipant.audioTrackCaptureDefaults = sprachAufnahme()
    }

    /**
     * Im Medienmodus wird der Ausgang auf den Medien-Audiotyp gestellt, sonst bleiben die
     * Overrides leer.
     */
    fun zuschauerOverrides(ctx: Context): LiveKitOverrides {
        val am = ctx.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        // Without an AudioManager the mode counts as MODE_IN_COMMUNICATION, so medienModus is
        // false and the overrides stay empty.
        val gerade = am?.mode ?: AudioManager.MODE_IN_COMMUNICATION
        // The lock state is read once when the overrides are built; later changes do not affect
        // them.
        return if (medienModus(GastTonSperre.aktiv.value, gerade)) {
            LiveKitOverrides(
                audioOptions = AudioOptions(audioOutputType = AudioType.MediaAudioType()),
            )
        } else LiveKitOverrides()
    }
}
