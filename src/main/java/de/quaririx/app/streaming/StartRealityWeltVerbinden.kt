/*
 * Connects the reality world room through LiveKitIce.connectRelay and passes on the session's
 * lastRelayOnly value.
 */
package de.quaririx.app.streaming

import io.livekit.android.room.Room

internal suspend fun LiveKitHostSession.startRealityWeltVerbinden(welt: Room, weltUrl: String, weltToken: String) {
        LiveKitIce.connectRelay(welt, weltUrl, weltToken, false, lastRelayOnly)
}
