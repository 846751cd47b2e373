/*
 * Routes one Function1 to bindRendererState, with p1 as a TextureViewRenderer, or to
 * onWatchScreenInput, with p1 as a String. Both calls get the same three states in constructor
 * order.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState
import io.livekit.android.renderer.TextureViewRenderer

/** Holds the captures of two callbacks; [classId] selects which one [invoke] runs. */
class LiveKitNativeViewerLambda9(
    val firstState: MutableState<*>,
    val secondState: MutableState<*>,
    val thirdState: MutableState<*>,
    val classId: Int,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Only classId 0 selects the renderer path, and every other value, not just 1, falls
        // through to the text-input path.
        when (classId) {
            0 -> {
                val renderer = p1 as TextureViewRenderer
                return bindRendererState(
                    firstState as MutableState<Boolean>,
                    secondState as MutableState<Boolean>,
                    thirdState as MutableState<Boolean>,
                    renderer
                )
            }
            else -> {
                // If p1 is null or not a String, this cast throws.
                val value = p1 as String
                return onWatchScreenInput(
                    firstState as MutableState<Boolean>,
                    secondState as MutableState<Boolean>,
                    thirdState as MutableState<Boolean>,
                    value
                )
            }
        }
    }
}
