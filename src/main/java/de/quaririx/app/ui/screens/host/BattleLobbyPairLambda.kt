/*
 * Holds one captured value and runs one of seven two-argument bodies, casting the captured value
 * and both arguments to the types that body expects. For classIds 0 to 5 the captured value is a
 * no-argument callback. For any other value it is a map from remote participants to their video
 * tracks.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import io.livekit.android.room.track.RemoteVideoTrack

// Dispatches to one of several two-argument lambda bodies, selected by classId.
internal class BattleLobbyPairLambda(private val arg0: Any, private val classId: Int) : kotlin.jvm.functions.Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId) {
            0 -> onLobbyStringPair(arg0 as kotlin.jvm.functions.Function0<kotlin.Unit>, p1 as kotlin.String, p2 as kotlin.String)
            1 -> BattleLobbyDialog44.onQueueStringPair(arg0 as kotlin.jvm.functions.Function0<kotlin.Unit>, p1 as kotlin.String, p2 as kotlin.String)
            2 -> BattleLobbyDialog44.onQueueStringPairAlternate(arg0 as kotlin.jvm.functions.Function0<kotlin.Unit>, p1 as kotlin.String, p2 as kotlin.String)
            3 -> BattleLobbyDialog82.onOfferStringPair(arg0 as kotlin.jvm.functions.Function0<kotlin.Unit>, p1 as kotlin.String, p2 as kotlin.String)
            // This is the only branch that takes pointer input: a PointerInputChange and an Offset
            // instead of two strings.
            4 -> HostStreamGalaxyPanel21.onGalaxyPanelDrag(arg0 as kotlin.jvm.functions.Function0<kotlin.Unit>, p1 as PointerInputChange, p2 as Offset)
            5 -> onLobbyStringPairAlternate(arg0 as kotlin.jvm.functions.Function0<kotlin.Unit>, p1 as kotlin.String, p2 as kotlin.String)
            else -> onDuelTrackReceived(arg0 as kotlin.collections.Map<io.livekit.android.room.participant.RemoteParticipant, RemoteVideoTrack>, p1 as kotlin.String, p2 as RemoteVideoTrack)
        }
    }
}
