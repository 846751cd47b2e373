package de.quaririx.app

/**
 * Suspends, so callers need a coroutine; acceptance is handled in callManager.onAccepted().
 */
internal suspend fun MainActivity.`MainActivity$onCreate$onAcceptCall$1`() {
    callManager.onAccepted()
}
