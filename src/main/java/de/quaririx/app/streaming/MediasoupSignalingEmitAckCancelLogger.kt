/*
 * Cancellation callback that only logs a warning naming the cancelled acknowledgement's event.
 */
package de.quaririx.app.streaming

import android.util.Log

internal class MediasoupSignalingEmitAckCancelLogger(private val event: String) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) { Log.w("MediasoupSignaling", "emitAck($event) cancelled") }
}
