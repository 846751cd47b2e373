package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.Composer

/**
 * Recomposition callback for a list section with a flag; [classId] picks which of the two
 * section lambdas is run.
 */
class PublicProfileSectionsLambda14(
    val size: List<*>,
    val rotationCycle: Boolean,
    val primaryAccent: (String) -> Unit,
    val pokesLastSeenByFrom: Int,
    val classId: Int,
) : Function2<Composer, Int, Any?> {
    override operator fun invoke(composer: Composer, changed: Int): Any? {
        // Only 0 selects the section lambda; any other classId, including negative ones, runs the
        // content lambda with the same arguments.
        return when (classId) {
            0 -> profileToggleListSectionRestart(size, rotationCycle, primaryAccent, pokesLastSeenByFrom, composer, changed)
            else -> profileToggleListContentRestart(size, rotationCycle, primaryAccent, pokesLastSeenByFrom, composer, changed)
        }
    }
}
