package de.quaririx.app.ui.screens.premium

import androidx.compose.runtime.Composer
import de.quaririx.app.ui.screens.community.tiefraum.tiefraumHeaderLambda

class PremiumLiveScreenLambda1(
    private val first: String,
    private val second: String,
    private val onClick: () -> Unit,
    private val changedMask: Int,
    private val classId: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ): Unit = when (this.classId) {
        // Only classId 0 is the premium header; any other value renders tiefraumHeaderLambda with
        // the same arguments.
        0 -> premiumHeaderLambda(first, second, onClick, changedMask, composer, changed)
        else -> tiefraumHeaderLambda(first, second, onClick, changedMask, composer, changed)
    }
}
