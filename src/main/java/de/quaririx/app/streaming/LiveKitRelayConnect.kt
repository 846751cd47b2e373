/*
 * Hands room, token and relay-only flag to LiveKitIce.connectRelay, with the URL that server
 * returns for a fixed wss address.
 */
package de.quaririx.app.streaming

import io.livekit.android.room.Room

internal suspend fun connectLiveKitRelay(
        room: Room,
        token: String,
        relayOnly: Boolean,
    ) = LiveKitIce.connectRelay(
        room = room,
        wsUrl = de.quaririx.app.data.remote.server("wss://media-host.example/livekit"),
        token = token,
        relay = relayOnly,
    )
