/*
 * Adapts cont into a (JSONObject) -> Unit callback that resumes it with the object it receives.
 */
package de.quaririx.app.streaming

import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject

internal class MediasoupSignalingLiveModResume(private val cont: CancellableContinuation<JSONObject>) : (JSONObject) -> Unit {
    override fun invoke(r: JSONObject) { cont.resume(r, MediasoupSignalingLiveModHandler) }
}
