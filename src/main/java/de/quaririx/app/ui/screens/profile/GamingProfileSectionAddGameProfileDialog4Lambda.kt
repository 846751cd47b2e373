/*
 * Adapts a game list and a nullable selected-game state into a LazyListScope builder, passing both
 * and the scope to one of two top-level functions.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.GameEntry

// One class serves two lambdas; classId selects which one runs.
class GamingProfileSectionAddGameProfileDialog4Lambda(
    @JvmField val args0: List<GameEntry>,
    @JvmField val args1: MutableState<GameEntry?>,
    private val classId: Int,
) : Function1<LazyListScope, Unit> {
    override fun invoke(p0: LazyListScope): Unit =
        when (classId) {
            // Only classId 0 picks the first function; every other value, negative included, goes
            // to the second.
            0 -> addGameProfileDialog4Lambda1(args0, args1, p0)
            else -> addGameProfileDialog4Lambda2(args0, args1, p0)
        }
}
