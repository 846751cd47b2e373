/*
 * Bundles a team, flag, list, child content and index for either the duel overlay body (classId 0)
 * or a footer overload (any other classId), then calls the chosen one on invoke.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composer
import de.quaririx.app.data.model.BattleTeam

class WellenDuellTeamLambda(
    @JvmField val team: BattleTeam,
    @JvmField val flag: Boolean,
    @JvmField val list: List<*>,
    @JvmField val function: Function2<Composer, Int, Unit>,
    @JvmField val index: Int,
    @JvmField val classId: Int
) : Function2<Composer, Int, Any?> {
    /**
     * The caller's composer and intValue are appended after the stored arguments.
     */
    override fun invoke(composer: Composer, intValue: Int): Any? {
        return when (classId) {
            0 -> wellenDuellOverlayBody(team, flag, list, function, index, composer, intValue)
            else -> wellenDuellOverlayFooter(team, flag, list, function, index, composer, intValue)
        }
    }
}
