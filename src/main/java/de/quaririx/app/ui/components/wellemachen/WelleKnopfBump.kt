/*
 * Plays a one-shot button bump on an Animatable, driven by the keyframe spec defined below.
 */
package de.quaririx.app.ui.components.wellemachen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.keyframes

private suspend fun welleKnopfBump(zustand: WelleMachenZustand, bump: Animatable<Float, AnimationVector1D>) {
        // With tippZaehler at zero the bump is skipped and the Animatable keeps its value.
        if (zustand.tippZaehler == 0) return
        // Snapping to 1 stops any running bump, so every new tap restarts the keyframes from rest.
        bump.snapTo(1f)
        bump.animateTo(1f, keyframes { welleKnopfKeyframes(this) })
    }

// Kurzer Ausschlag auf 1.14 nach 140 ms, zurück auf den Endwert nach 350 ms
internal fun welleKnopfKeyframes(config: KeyframesSpec.KeyframesSpecConfig<Float>) {
        with(config) {
            durationMillis = 350
            1.14f at 140
        }
    }
