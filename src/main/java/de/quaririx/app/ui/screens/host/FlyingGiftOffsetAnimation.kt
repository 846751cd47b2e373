/*
 * Suspends while sliding a flying gift's y offset to -500 over 2200ms with cubic ease-out, so it
 * rises fast and then slows.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.EaseOutCubic
import androidx.compose.animation.core.tween

internal suspend fun animateFlyingGiftOffset(offsetY: Animatable<Float, AnimationVector1D>) {
    offsetY.animateTo(
        targetValue = -500f,
        animationSpec = tween(
            durationMillis = 2200,
            easing = EaseOutCubic
        )
    )
}
