/*
 * Tilt animation for the heart button, paired with its keyframe configuration.
 */
package de.quaririx.app.ui.components.herzleiste

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.keyframes

/**
 * Spielt in 600 ms einen Wackel-Bogen ab: 0 (`snapTo`) -> -8 Grad -> 0.
 */
suspend fun herzKnopfDrehAnimation(drehung: Animatable<Float, AnimationVector1D>) {
    drehung.snapTo(0f)
    drehung.animateTo(
        targetValue = 0f,
        animationSpec = keyframes { drehKeyframes() },
    )
}

internal fun KeyframesSpec.KeyframesSpecConfig<Float>.drehKeyframes() {
    durationMillis = 600
    -8f at 210
    // Back at 0 by 420 ms; since the target is also 0, the last 180 ms hold still.
    0f at 420
}
