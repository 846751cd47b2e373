/*
 * Scale bump for the heart button, built from the keyframes defined below.
 */
package de.quaririx.app.ui.components.herzleiste

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.keyframes

/**
 * Federt die Skala in 280 ms einmal auf 1.18 und zurück auf 1.
 * Solange der Bump-Zähler 0 ist, passiert nichts.
 */
suspend fun herzKnopfBumpSkala(zustand: HerzleisteZustand, skala: Animatable<Float, AnimationVector1D>) {
    if (zustand.bumpZaehler == 0) return
    // Without snapTo the bump starts from skala's current value: from 1.0 it reaches 1.18 at 140
    // ms and the 1f target at 280 ms.
    skala.animateTo(
        targetValue = 1f,
        animationSpec = keyframes { bumpKeyframes() },
    )
}

internal fun KeyframesSpec.KeyframesSpecConfig<Float>.bumpKeyframes() {
    durationMillis = 280
    1.18f at 140
}
