/*
 * Connects liveKitHost with the token, passing micAus inverted and djTon unchanged.
 */
package de.quaririx.app.streaming

private suspend fun StreamSession.connectLiveKit(token: String, micAus: Boolean) {
    liveKitHost.connect(token, !micAus, false, djTon)
}
