package de.quaririx.app.ui.screens.host

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

internal suspend fun animateFlyingGiftFadeOut(alpha: Animatable<Float, AnimationVector1D>) {
    // Stay fully visible for 1400ms, then quick fade out
    delay(1400)
    // 1400ms delay plus 800ms fade is 2200ms, ending with the offset and scale animations.
    alpha.animateTo(
        targetValue = 0f,
        animationSpec = tween(800)
    )
}
