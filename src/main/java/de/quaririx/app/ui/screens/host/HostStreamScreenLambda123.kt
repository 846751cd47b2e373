/*
 * Hands either a HandRaisedEvent or a ChatMessage, along with one captured SnapshotStateList, to a
 * function. create fixes id 0, the HandRaisedEvent path. Id 1 and every other value take the
 * ChatMessage path and must be built with the constructor.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.snapshots.SnapshotStateList
import de.quaririx.app.streaming.ChatMessage
import de.quaririx.app.streaming.HandRaisedEvent

// Shared lambda class; classId selects which body runs.
class HostStreamScreenLambda123(
    @JvmField val hands: SnapshotStateList<*>,
    @JvmField val classId: Int
) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        return when (classId) {
            0 -> hostStreamLambda13(hands, arg as HandRaisedEvent)
            else -> hostStreamLambda25(hands, arg as ChatMessage)
        }
    }

    companion object {
        @JvmStatic
        fun create(hands: SnapshotStateList<*>): HostStreamScreenLambda123 {
            return HostStreamScreenLambda123(hands, 0)
        }
    }
}
