/*
 * Shrinks a scale to 0.3 over 300 ms with ease-out, ending at the value growScale snaps to, so the
 * two can alternate.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.tween

private suspend fun settleScale(scale: Animatable<Float, AnimationVector1D>) {
    scale.animateTo(
        0.3f,
        animationSpec = tween(
            durationMillis = 300,
            easing = EaseOut
        )
    )
}
