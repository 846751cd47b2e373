/*
 * Same call-ending path as the other end-call helpers, via callManager.endCall.
 */
package de.quaririx.app

internal suspend fun MainActivity.`MainActivity$onCreate$onEndCall$1`() {
    callManager.endCall()
}
