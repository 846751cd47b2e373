/*
 * No-op handler used when resuming with null after an ack parse error.
 */
package de.quaririx.app.streaming

import kotlin.coroutines.CoroutineContext

internal object MediasoupSignalingEmitAckParseErrorHandler : (Throwable, Void?, CoroutineContext) -> Unit { override fun invoke(p1: Throwable, p2: Void?, p3: CoroutineContext) {} }
