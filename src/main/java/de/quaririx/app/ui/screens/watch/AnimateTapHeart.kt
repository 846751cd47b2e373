/*
 * Moves a tap-heart Animatable toward 1f in a single suspending tween.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.tween

private suspend fun animateTapHeart(progress: Animatable<Float, AnimationVector1D>) {
    // Starts from whatever value progress holds now and suspends for 1300 ms with ease-out, unless
    // the caller's coroutine is cancelled first.
    progress.animateTo(1f, tween(durationMillis = 1_300, easing = EaseOut))
}
