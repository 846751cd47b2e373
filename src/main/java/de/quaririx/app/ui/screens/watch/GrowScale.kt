/*
 * Pops a scale from 0.3 back to 1 with an underdamped spring, so it overshoots slightly before
 * settling.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

private suspend fun growScale(scale: Animatable<Float, AnimationVector1D>) {
    scale.snapTo(0.3f)
    scale.animateTo(
        1f,
        animationSpec = spring(dampingRatio = 0.6f, stiffness = 440f)
    )
}
