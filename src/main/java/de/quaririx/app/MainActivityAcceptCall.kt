/*
 * Accepts the call by asking callManager to run its onAccepted step.
 */
package de.quaririx.app

internal suspend fun MainActivity.acceptCall() {
    callManager.onAccepted()
}
