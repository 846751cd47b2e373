package de.quaririx.app.ui.screens.profile

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Einmaliges Ziel-Tab beim Öffnen des Profils (z. B. „Gespeichert“).
 */
object ProfileMediaFocus {

    /**
     * Null means no tab is pending. A request stays set until clear(), so a consumer must clear it
     * after acting to keep it one-shot.
     */
    private val _requestedTab = MutableStateFlow<String?>(null)

    val requestedTab: StateFlow<String?> = _requestedTab.asStateFlow()

    /**
     * Requesting the same tab twice without clear() emits nothing new, because StateFlow skips
     * equal values.
     */
    fun requestSaved() {
        _requestedTab.value = "Gespeichert"
    }

    fun requestClips() {
        _requestedTab.value = "Clips"
    }

    fun clear() {
        _requestedTab.value = null
    }
}
