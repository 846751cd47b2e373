/*
 * Callback that sets the shared reference to null whatever the cause, dropping the stored JSON
 * callback.
 */
package de.quaririx.app.streaming

import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject

internal class MediasoupSignalingLiveModClearRef(private val ref: AtomicReference<((JSONObject) -> Unit)?>) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) { ref.set(null) }
}
