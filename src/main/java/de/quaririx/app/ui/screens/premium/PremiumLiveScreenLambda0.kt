package de.quaririx.app.ui.screens.premium

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// One class serves two call sites; classId picks which function is invoked.
class PremiumLiveScreenLambda0(
    private val feature: PremiumFeature,
    private val modifier: Modifier,
    private val changedMask: Int,
    private val defaultMask: Int,
    private val classId: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ): Unit = when (this.classId) {
        // Only classId 0 selects premiumFeatureLambda; any other value, not just 1, falls through
        // to premiumFeatureLambdaAlt.
        0 -> premiumFeatureLambda(feature, modifier, changedMask, defaultMask, composer, changed)
        else -> premiumFeatureLambdaAlt(feature, modifier, changedMask, defaultMask, composer, changed)
    }
}
