package de.quaririx.app.ui.navigation

import kotlinx.coroutines.flow.MutableStateFlow

object PushNavBus {
    /**
     * Holds only the latest route. An unconsumed route is overwritten, and posting an equal value
     * emits nothing new.
     */
    val pending = MutableStateFlow<String?>(null)

    fun post(route: String) {
        pending.value = route
    }

    /** Marks the pending route as handled. */
    fun consume() {
        pending.value = null
    }
}
