/*
 * Contract for an effect engine. Callers activate an effect from a manifest plus its local bundle,
 * mode and config. They follow the active set through a StateFlow or filter it by mode, and remove
 * effects by manifest id or all at once.
 */
package de.quaririx.app.streaming.effects;

import de.quaririx.app.data.model.AppliedEffect;
import de.quaririx.app.data.model.EffectBundleDescriptor;
import de.quaririx.app.data.model.EffectManifest;
import de.quaririx.app.data.model.EffectMode;
import de.quaririx.app.data.model.EffectRuntimeConfig;
import de.quaririx.app.data.model.EffectSystemError;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Kapselt die Runtime-Engine, die Effekte aktiviert, deaktiviert und die aktiven Effekte bereitstellt.
 */
public interface EffectRuntimeEngining {
    /**
     * StateFlow always holds a current list, so a new observer gets the present set at once and
     * every later change.
     */
    StateFlow<List<AppliedEffect>> getAppliedEffects();

    List<AppliedEffect> filteredEffects(EffectMode mode);

    /**
     * Declares two checked error types that callers must handle: an inactive manifest and an
     * unsupported mode.
     */
    void activateEffect(
        EffectManifest manifest,
        EffectBundleDescriptor localBundle,
        EffectMode activeMode,
        EffectRuntimeConfig runtimeConfig
    ) throws EffectSystemError.ManifestInactive, EffectSystemError.UnsupportedMode;

    void deactivateEffect(String manifestId);

    void clearAll();
}
