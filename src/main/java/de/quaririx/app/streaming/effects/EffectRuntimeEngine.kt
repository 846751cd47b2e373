/*
 * Holds the applied effects in a state flow that callers observe read-only. activateEffect throws
 * for inactive manifests and for manifests that lack the flag for the requested mode. Otherwise it
 * replaces any entry with the same id and appends the new one at the end. deactivateEffect and
 * clearAll remove entries, and filteredEffects applies the same flag check to a snapshot.
 */
package de.quaririx.app.streaming.effects

import de.quaririx.app.data.model.AppliedEffect
import de.quaririx.app.data.model.EffectBundleDescriptor
import de.quaririx.app.data.model.EffectManifest
import de.quaririx.app.data.model.EffectMode
import de.quaririx.app.data.model.EffectRuntimeConfig
import de.quaririx.app.data.model.EffectSystemError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Keeps track of the applied effects and filters them by the modes they support.
 */
class EffectRuntimeEngine : EffectRuntimeEngining {

    private val _appliedEffects = MutableStateFlow<List<AppliedEffect>>(emptyList())
    override fun getAppliedEffects(): StateFlow<List<AppliedEffect>> = _appliedEffects.asStateFlow()

    override fun activateEffect(
        effect: EffectManifest,
        bundle: EffectBundleDescriptor?,
        mode: EffectMode,
        config: EffectRuntimeConfig
    ) {
        if (!effect.isActive) throw EffectSystemError.ManifestInactive
        if (!supports(effect, mode)) throw EffectSystemError.UnsupportedMode

        val applied = AppliedEffect(
            effect.id,
            effect,
            bundle,
            config
        )
        // Dropping the old entry with this id first keeps at most one entry per id; for example,
        // reactivating a in [a, b] gives [b, a'].
        _appliedEffects.value = _appliedEffects.value.filter { it.id != effect.id } + applied
    }

    override fun clearAll() {
        _appliedEffects.value = emptyList()
    }

    override fun deactivateEffect(effectId: String) {
        _appliedEffects.value = _appliedEffects.value.filter { it.id != effectId }
    }

    /**
     * The mode is not stored with an applied effect, so the manifest flags are checked again on
     * every call.
     */
    override fun filteredEffects(mode: EffectMode): List<AppliedEffect> =
        _appliedEffects.value.filter { supports(it.manifest, mode) }

    private fun supports(manifest: EffectManifest, mode: EffectMode): Boolean = when (mode) {
        EffectMode.PREVIEW -> manifest.flags.supportsPreview
        EffectMode.LIVE_OUTBOUND -> manifest.flags.supportsLiveOutbound
        EffectMode.RECORDING -> manifest.flags.supportsRecording
        EffectMode.PLAYBACK -> manifest.flags.supportsPlayback
        EffectMode.VOICE_ROOM -> manifest.flags.supportsVoiceRoom
    }
}
