/*
 * Heartbeat scale animation for the heart button, with its keyframe configuration kept beside it.
 */
package de.quaririx.app.ui.components.herzleiste

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.keyframes

/**
 * Spielt einen Herzschlag von 1.0 über 1.55 und 0.92 zurück auf 1.0 in 600 ms ab.
 * `snapTo(1f)` setzt den Wert vorher zurück, damit die Animation nicht von einem Zwischenwert startet.
 */
suspend fun herzKnopfSkalaAnimation(skala: Animatable<Float, AnimationVector1D>) {
    skala.snapTo(1f)
    skala.animateTo(
        targetValue = 1f,
        animationSpec = keyframes { herzschlagKeyframes() },
    )
}

internal fun KeyframesSpec.KeyframesSpecConfig<Float>.herzschlagKeyframes() {
    durationMillis = 600
    // This easing governs the 210 to 420 ms segment; its control y of 1.6 overshoots, so the value
    // briefly dips below 0.92 before settling there, and 420 to 600 ms climbs back to 1.0.
    1.55f at 210 using CubicBezierEasing(0.2f, 1.6f, 0.4f, 1f)
    0.92f at 420
}
