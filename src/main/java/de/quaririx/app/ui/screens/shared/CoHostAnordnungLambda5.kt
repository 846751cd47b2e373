package de.quaririx.app.ui.screens.shared

import android.view.View

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.layout.LayoutCoordinates

// Shared single-argument lambda; id selects the target.
class CoHostAnordnungLambda5(
    private val id: Int,
    private val winding: Any?,
    private val kick: Any?,
) : (Any?) -> Any? {

    /**
     * winding is cast per branch. kick stays untyped for both CoHostKopf targets and must be an
     * IntArray for id 0.
     */
    override fun invoke(argument: Any?): Any? = when (id) {
        0 -> trackCoHostPosition(winding as View, kick as IntArray, argument as LayoutCoordinates)
        1 -> CoHostKopfElement1.registerKopf(winding as CoHostKopf, kick, argument as DisposableEffectScope)
        else -> CoHostKopfElement1.updateKopfPosition(winding as CoHostKopf, kick, argument as LayoutCoordinates)
    }
}
