/*
 * Publishes the current situation text as reliable UTF-8 data on a fixed topic, once per signal
 * received on the channel, until the channel is closed.
 */
package de.quaririx.app.streaming

import io.livekit.android.room.track.DataPublishReliability
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.Channel

internal suspend fun LiveKitHostSession.sendLageLoop(kanal: Channel<Unit>) {
    for (@Suppress("UNUSED_VARIABLE") req in kanal) {
        val payload = lageText()
        // With no room the signal is dropped, not retried.
        val r = room ?: continue
        try {
            r.localParticipant.publishData(
                data = payload.toByteArray(Charsets.UTF_8),
                reliability = DataPublishReliability.RELIABLE,
                topic = "wb-reality-lage",
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            DebugLogger.log("LiveKitHostSession", "[Reality] Lage senden: ${e.message}")
        }
    }
}
