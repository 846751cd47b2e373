package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.Composer
import de.quaririx.app.data.model.ProfileTrax

/**
 * Recomposition callback for a trax section; [classId] picks which of the two
 * section lambdas is run.
 */
class PublicProfileSectionsLambda10(
    val text: ProfileTrax,
    val changed: Int,
    val classId: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changedFlags: Int): Unit {
        // The captured changed value and the composer's changedFlags are separate values; swapping
        // them would mix up the two sets of flags.
        return when (classId) {
            0 -> profileTraxSectionRestart(text, changed, composer, changedFlags)
            else -> profileTraxContentRestart(text, changed, composer, changedFlags)
        }
    }
}
