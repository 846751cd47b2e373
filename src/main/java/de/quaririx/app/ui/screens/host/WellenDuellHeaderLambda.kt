/*
 * Stores the arguments for one of three overlay composables so they can be passed around as a
 * Composer-taking function and called later; classId picks which composable receives them.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.quaririx.app.data.model.BattleTeam

class WellenDuellHeaderLambda(
    @JvmField val firstText: String,
    @JvmField val secondText: String,
    @JvmField val content: Function2<Composer, Int, Unit>,
    @JvmField val modifier: Modifier,
    @JvmField val team: BattleTeam,
    @JvmField val firstFlag: Boolean,
    @JvmField val secondFlag: Boolean,
    @JvmField val changed: Int,
    @JvmField val defaults: Int,
    @JvmField val classId: Int
) : Function2<Composer, Int, Any?> {
    /**
     * The stored changed and defaults values are passed along with the caller's intValue, and
     * whatever the chosen composable returns is handed back as Any?.
     */
    override fun invoke(composer: Composer, intValue: Int): Any? {
        // classId 0 selects the title and 1 the panel; every other value, such as 2 or -1, falls
        // through to the footer.
        return when (classId) {
            0 -> wellenDuellOverlayTitle(firstText, secondText, content, modifier, team, firstFlag, secondFlag, changed, defaults, composer, intValue)
            1 -> wellenDuellOverlayPanel(firstText, secondText, content, modifier, team, firstFlag, secondFlag, changed, defaults, composer, intValue)
            else -> wellenDuellOverlayFooter(firstText, secondText, content, modifier, team, firstFlag, secondFlag, changed, defaults, composer, intValue)
        }
    }
}
