/*
 * Plays the like-heart pop: the heart appears opaque and small, springs up, holds, then fades out.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

internal suspend fun cpReelHeartAnimation(
    heartAlpha: Animatable<Float, AnimationVector1D>,
    heartScale: Animatable<Float, AnimationVector1D>,
) {
    heartAlpha.snapTo(1f)
    heartScale.snapTo(0.3f)
    // A damping ratio below 1 lets the spring overshoot before settling.
    heartScale.animateTo(1.15f, spring(dampingRatio = 0.45f, stiffness = 500f))
    delay(380)
    heartAlpha.animateTo(0f, tween(220))
    heartScale.snapTo(0f)
}
