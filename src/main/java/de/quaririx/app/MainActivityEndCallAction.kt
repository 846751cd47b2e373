/*
 * Suspend callback that ends the call through the activity's call manager; the scope is unused.
 */
package de.quaririx.app

import kotlinx.coroutines.CoroutineScope

class MainActivityEndCallAction(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.callManager.endCall()
    }
}
