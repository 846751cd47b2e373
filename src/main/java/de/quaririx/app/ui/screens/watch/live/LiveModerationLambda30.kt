package de.quaririx.app.ui.screens.watch.live

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class LiveModerationLambda30(
    private val s: String,
    private val classId: Int,
) : (Any?) -> Any? {
    /**
     * Branch 1 casts p1 to DisposableEffectScope; the others cast it to SemanticsPropertyReceiver.
     * A wrong pairing throws ClassCastException. Unknown ids reach the orbit semantics.
     */
    override operator fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> LiveModerationKt.setModSemantics(s, p1 as SemanticsPropertyReceiver)
            1 -> GeschenkSpielOverlayKt.geschenkSpielEffect(s, p1 as DisposableEffectScope)
            2 -> LiveErlebnisKopfKt.setKopfSemantics(s, p1 as SemanticsPropertyReceiver)
            3 -> LiveErlebnisLeisteKt.setLeisteSemantics(s, p1 as SemanticsPropertyReceiver)
            else -> OrbitLiveEbeneKt.setOrbitSemantics(s, p1 as SemanticsPropertyReceiver)
        }
    }
}
