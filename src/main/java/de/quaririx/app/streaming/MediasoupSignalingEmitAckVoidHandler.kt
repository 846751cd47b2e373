/*
 * No-op handler for a Void-typed resume; every argument is ignored.
 */
package de.quaririx.app.streaming

import kotlin.coroutines.CoroutineContext

internal object MediasoupSignalingEmitAckVoidHandler : (Throwable, Void?, CoroutineContext) -> Unit { override fun invoke(p1: Throwable, p2: Void?, p3: CoroutineContext) {} }
