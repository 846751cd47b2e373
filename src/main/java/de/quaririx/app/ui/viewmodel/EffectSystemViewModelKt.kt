/*
 * Reports whether an effect manifest allows a given mode by reading the matching support flag.
 */
package de.quaririx.app.ui.viewmodel

import de.quaririx.app.data.model.EffectManifest
import de.quaririx.app.data.model.EffectMode

internal fun EffectManifest.supportsMode(mode: EffectMode): Boolean {
    // With no else branch, adding an EffectMode value breaks compilation until it is mapped here.
    return when (mode) {
        EffectMode.PREVIEW -> flags.supportsPreview
        EffectMode.LIVE_OUTBOUND -> flags.supportsLiveOutbound
        EffectMode.RECORDING -> flags.supportsRecording
        EffectMode.PLAYBACK -> flags.supportsPlayback
        EffectMode.VOICE_ROOM -> flags.supportsVoiceRoom
    }
}
