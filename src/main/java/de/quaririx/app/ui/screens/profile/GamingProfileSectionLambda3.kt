package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.Composer

// One class serves two lambdas; classId selects which one runs.
class GamingProfileSectionLambda3(
    @JvmField val args0: List<GamingProfile>,
    @JvmField val args1: () -> Unit,
    @JvmField val args2: Int,
    private val classId: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p0: Composer, p1: Int): Unit =
        when (classId) {
            // Both branches get the same arguments; only 0 picks the first, any other classId the
            // second.
            0 -> gamingProfileSectionLambda2(args0, args1, args2, p0, p1)
            else -> gamingProfileSectionLambda3(args0, args1, args2, p0, p1)
        }
}
