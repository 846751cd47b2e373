/*
 * No-op handler for a Void-typed resume that ignores every argument.
 */
package de.quaririx.app.streaming

import kotlin.coroutines.CoroutineContext

internal object MediasoupSignalingLiveModVoidHandler : (Throwable, Void?, CoroutineContext) -> Unit { override fun invoke(p1: Throwable, p2: Void?, p3: CoroutineContext) {} }
