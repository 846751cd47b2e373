package de.quaririx.app.streaming

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.StateFlow

/**
 * One shared instance holds the viewer count and the event types. A StreamEffectData built without
 * an eventId gets effectId plus the current millis, so "x" at 1000 ms gives "x_1000". Two effects
 * with the same effectId made in the same millisecond get equal ids.
 */
@Singleton
class MediasoupSignaling @Inject constructor(
    private val viewerCount: StateFlow<Int>,
) {

    /** Hype-Train-Stand */
    data class HypeTrainData(val level: Int, val count: Int, val max: Int = 10)

    /** Stream effect event */
    data class StreamEffectData(
        val effectId:   String,
        val label:      String,
        val icon:       String,
        val colorHex:   String,   // e.g. "#EF4444"
        val durationMs: Int = 2200,
        val intensity:  Int = 1,
        val fromUsername: String = "",
        val platformStickerSlug: String? = null,
        val eventId:    String = "${effectId}_${System.currentTimeMillis()}",
    )

    /** Stream beendet */
    data class StreamEndedEvent(
        val roomId: String = "",
        val reason: String = "",
    )

    /** Kick-Ereignis */
    data class KickedEvent(
        val reason: String = "",
        val roomId: String? = null,   // 👈 nullable
    )

    /** Neuer Viewer tritt bei */
    data class ViewerJoinEvent(
        val socketId:    String,
        val username:    String,
        val displayName: String,
        val avatarUrl:   String? = null,
        val avatarColor: String? = null,
        val role:        String  = "viewer",
        val platform:    String? = null,
        val viewerCount: Int     = 0,
        val joinedAt:    Long    = System.currentTimeMillis(),
    )

}
