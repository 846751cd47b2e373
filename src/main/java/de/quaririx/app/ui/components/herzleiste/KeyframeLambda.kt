/*
 * Stateless one-argument dispatcher: art 0 sets semantics, arts 1 to 3 fill a keyframes
 * configuration, and any other value treats the argument as a tap Offset.
 */
package de.quaririx.app.ui.components.herzleiste

import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** Leitet je nach [art] an Semantik, eine der Keyframe-Konfigurationen des Herzknopfs oder das obere Panel weiter. */
class KeyframeLambda(private val art: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (art) {
            0 -> semantikSetzen(p1 as SemanticsPropertyReceiver)
            // Arts 1 to 3 fill the same keyframes as the bump (280 ms), heartbeat (600 ms) and
            // tilt (600 ms) animations.
            1 -> (p1 as KeyframesSpec.KeyframesSpecConfig<Float>).bumpKeyframes()
            2 -> (p1 as KeyframesSpec.KeyframesSpecConfig<Float>).herzschlagKeyframes()
            3 -> (p1 as KeyframesSpec.KeyframesSpecConfig<Float>).drehKeyframes()
            else -> topPanelTippen(p1 as Offset)
        }
    }
}
