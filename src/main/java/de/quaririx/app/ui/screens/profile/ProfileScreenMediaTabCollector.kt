package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for a one-shot request to open the profile on a specific tab.
 * Cleared again right after being applied so a later plain profile open
 * isn't hijacked by a stale value.
 */
internal class ProfileScreenMediaTabCollector(
    private val mediaInitialTab: MutableState<String>,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // Null means no pending request, and the current tab stays unchanged.
        if (value != null) {
            mediaInitialTab.value = value
            ProfileMediaFocus.clear()
        }
    }
}
