/*
 * No-op handler passed to resume with a JSON ack result; it ignores cause and value.
 */
package de.quaririx.app.streaming

import kotlin.coroutines.CoroutineContext
import org.json.JSONObject

internal object MediasoupSignalingEmitAckJsonHandler : (Throwable, JSONObject?, CoroutineContext) -> Unit { override fun invoke(p1: Throwable, p2: JSONObject?, p3: CoroutineContext) {} }
