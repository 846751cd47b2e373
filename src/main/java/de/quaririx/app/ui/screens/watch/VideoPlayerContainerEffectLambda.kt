/*
 * Bundles a captured value with a selector, so one Function1 class can serve as either of two
 * disposable-effect bodies or as a layout-position callback.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.layout.LayoutCoordinates

// Runs one of several single-argument lambda bodies, chosen by lambdaId.
public final class VideoPlayerContainerEffectLambda(
    val captured: Any?,
    val lambdaId: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Every id other than 0 and 1, negatives included, reaches videoViewDisposableEffect, and
        // each branch casts p1 to the type its body expects.
        return when (lambdaId) {
            0 -> videoPlayerDisposableEffect(captured, p1 as DisposableEffectScope)
            1 -> VideoPlayerLayoutContent.onGloballyPositioned(captured, p1 as LayoutCoordinates)
            else -> videoViewDisposableEffect(captured, p1 as DisposableEffectScope)
        }
    }
}
