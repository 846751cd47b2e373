/*
 * Holds the effect catalog as observable state and turns the user's choices into calls on the
 * runtime engine. Construction starts a PREVIEW load. loadCatalog fetches the categories, effects
 * and bundles for one mode, keeps only the effects that support that mode, and indexes the bundles
 * by effect id. apply reads that index to find a bundle, asks the bundle manager to provide it,
 * then activates the effect with the currently selected mode. Failures from either path go to
 * errorMessage, which clearError empties.
 */
package de.quaririx.app.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.quaririx.app.data.model.EffectBundleDescriptor
import de.quaririx.app.data.model.EffectManifest
import de.quaririx.app.data.model.EffectMode
import de.quaririx.app.data.model.EffectRuntimeConfig
import de.quaririx.app.data.model.PlatformType
import de.quaririx.app.data.remote.EffectCatalogService
import de.quaririx.app.data.remote.RemoteStudioEffectCatalogService
import de.quaririx.app.streaming.effects.EffectBundleManaging
import de.quaririx.app.streaming.effects.EffectRuntimeEngine
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class EffectSystemViewModel(
    private val catalogService: EffectCatalogService = RemoteStudioEffectCatalogService(),
    private val bundleManager: EffectBundleManaging? = null,
    val runtimeEngine: EffectRuntimeEngine = EffectRuntimeEngine()
) : ViewModel() {
    private val _categories = MutableStateFlow<List<String>>(emptyList())
    val categories: StateFlow<List<String>> = _categories.asStateFlow()

    private val _effects = MutableStateFlow<List<EffectManifest>>(emptyList())
    val effects: StateFlow<List<EffectManifest>> = _effects.asStateFlow()

    private val _selectedMode = MutableStateFlow(EffectMode.PREVIEW)
    val selectedMode: StateFlow<EffectMode> = _selectedMode.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    /**
     * This map is replaced whole on each successful load, and associateBy keeps the last bundle
     * when two share an effectId. An effect applied before any load has finished gets a null
     * bundle.
     */
    private var bundlesByEffectId: Map<String, EffectBundleDescriptor> = emptyMap()

    /**
     * Only the catalog load is tracked here, so launches started by apply are never cancelled by a
     * new load.
     */
    private var loadJob: Job? = null

    init {
        loadCatalog(EffectMode.PREVIEW)
    }

    fun loadCatalog(
        mode: EffectMode,
        platform: PlatformType = PlatformType.ANDROID,
        appVersion: String = "1.0.0"
    ) {
        // Cancelling the earlier load means a slow response for an old mode cannot overwrite the
        // state of a newer request.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _loading.value = true
            _errorMessage.value = null
            // The mode switches before the fetch, so an apply during loading uses the new mode
            // together with the previous bundle map.
            _selectedMode.value = mode
            runCatching {
                val response = catalogService.fetchCatalog(platform, appVersion, mode)
                _categories.value = response.categories
                // Only the effects are filtered. For mode PREVIEW, any effect whose
                // supportsMode(PREVIEW) is false is dropped, while the categories are kept as
                // received.
                _effects.value = response.effects.filter { effect -> effect.supportsMode(mode) }
                bundlesByEffectId = response.bundles.associateBy { bundle -> bundle.effectId }
            }.onFailure { throwable ->
                if (throwable is CancellationException) throw throwable
                // A throwable with no message sets this to null, so the UI shows no error for it.
                _errorMessage.value = throwable.localizedMessage
            }
            // Runs after success and failure alike, since runCatching keeps the failure from
            // escaping; a cancelled load stops above and leaves the flag to the newer load.
            _loading.value = false
        }
    }

    fun apply(effect: EffectManifest, intensity: Double = 1.0) {
        viewModelScope.launch {
            runCatching {
                val bundle = bundlesByEffectId[effect.id]
                // The manager is called only when both a bundle for the id and a manager exist. If
                // it throws, activation is skipped and the message is reported.
                bundle?.let { descriptor -> bundleManager?.ensureBundleAvailable(descriptor) }
                runtimeEngine.activateEffect(
                    effect = effect,
                    bundle = bundle,
                    mode = _selectedMode.value,
                    config = EffectRuntimeConfig(
                        intensity = intensity,
                        blendMode = null,
                        opacity = null
                    )
                )
            }.onFailure { throwable ->
                _errorMessage.value = throwable.localizedMessage
            }
        }
    }

    /**
     * This runs directly on the caller's thread, with no error reporting.
     */
    fun remove(effectId: String) {
        runtimeEngine.deactivateEffect(effectId)
    }

    fun clearError() {
        _errorMessage.value = null
    }
}
