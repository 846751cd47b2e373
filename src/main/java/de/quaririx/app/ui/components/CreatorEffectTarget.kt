package de.quaririx.app.ui.components

import de.quaririx.app.data.model.EffectMode

/**
 * Wofür der Effekt-Tray Effekte anbietet. [mode] ist der Katalog-Modus, den der Tray dafür lädt.
 */
enum class CreatorEffectTarget(val mode: EffectMode) {
    DraftPreview(EffectMode.PREVIEW),
    Clip(EffectMode.RECORDING),
    LivePreview(EffectMode.PREVIEW),
    LiveOutput(EffectMode.LIVE_OUTBOUND),
    Playback(EffectMode.PLAYBACK),
}
