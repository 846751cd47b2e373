/*
 * Ends the call through callManager; callers must suspend or use coroutines.
 */
package de.quaririx.app

internal suspend fun MainActivity.`MainActivity$onCreate$onEndCall$2`() {
    callManager.endCall()
}
