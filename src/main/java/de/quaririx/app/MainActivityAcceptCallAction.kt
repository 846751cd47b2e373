/*
 * Suspend callback that reports an accepted call to the activity's call manager, ignoring the
 * scope.
 */
package de.quaririx.app

import kotlinx.coroutines.CoroutineScope

class MainActivityAcceptCallAction(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.callManager.onAccepted()
    }
}
