/*
 * No-op handler that MediasoupSignalingLiveModResume passes to resume; it ignores cause, value and
 * context.
 */
package de.quaririx.app.streaming

import kotlin.coroutines.CoroutineContext
import org.json.JSONObject

internal object MediasoupSignalingLiveModHandler : (Throwable, JSONObject, CoroutineContext) -> Unit { override fun invoke(p1: Throwable, p2: JSONObject, p3: CoroutineContext) {} }
