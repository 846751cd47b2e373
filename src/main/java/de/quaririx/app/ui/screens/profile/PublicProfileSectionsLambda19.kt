package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.Composer
import de.quaririx.app.data.model.ProfileUniverse

/**
 * Recomposition callback for a universe section; [classId] picks which of the two
 * section lambdas is run.
 */
class PublicProfileSectionsLambda19(
    val updatedProfileApi: ProfileUniverse?,
    val profileApi: List<*>,
    val call: () -> Unit,
    val changed: Int,
    val classId: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changedFlags: Int): Unit {
        // updatedProfileApi may be null and is passed on as it is; any classId other than 0 runs
        // the content lambda.
        return when (classId) {
            0 -> profileUniverseSectionRestart(updatedProfileApi, profileApi, call, changed, composer, changedFlags)
            else -> profileUniverseContentRestart(updatedProfileApi, profileApi, call, changed, composer, changedFlags)
        }
    }
}
