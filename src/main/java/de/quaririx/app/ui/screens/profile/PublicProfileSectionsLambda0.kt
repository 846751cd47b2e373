package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.Composer

/**
 * Recomposition callback for a profile list section; [classId] picks which of the two
 * section lambdas is run.
 */
class PublicProfileSectionsLambda0(
    val sectionCount: List<*>,
    val actionState: (String) -> Unit,
    val zIndex: Int,
    val classId: Int,
) : Function2<Composer, Int, Any?> {
    override operator fun invoke(composer: Composer, changed: Int): Any? {
        return when (classId) {
            // Only classId 0 runs the section lambda; every other value, not just 1, falls through
            // to the content lambda.
            0 -> profileListSectionRestart(sectionCount, actionState, zIndex, composer, changed)
            else -> profileListContentRestart(sectionCount, actionState, zIndex, composer, changed)
        }
    }
}
