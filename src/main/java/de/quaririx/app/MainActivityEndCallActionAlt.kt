/*
 * Suspend callback that, when invoked, calls endCall on the activity's call manager and ignores
 * the scope.
 */
package de.quaririx.app

import kotlinx.coroutines.CoroutineScope

class MainActivityEndCallActionAlt(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.callManager.endCall()
    }
}
