/*
 * Suspends until the back stack entry's lifecycle is DESTROYED by polling every 50 ms; it returns
 * at once if already destroyed.
 */
package de.quaririx.app.ui.navigation

import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.delay

internal suspend fun awaitDestroyed(navBackStackEntry: NavBackStackEntry) {
    while (navBackStackEntry.lifecycle.currentState != Lifecycle.State.DESTROYED) {
        delay(50)
    }
}
