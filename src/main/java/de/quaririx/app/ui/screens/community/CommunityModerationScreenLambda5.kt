/*
 * Fits an automod value, its save callback and a key to Compose's (Composer, Int) function shape,
 * forwarding them with both call arguments to the handler picked by classId.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.Composer
import de.quaririx.app.data.model.CommunityAutomod

class CommunityModerationScreenLambda5(
    private val automod: CommunityAutomod,
    private val onSave: (CommunityAutomod) -> Unit,
    private val key: Int,
    private val classId: Int,
) : Function2<Composer, Int, Any?> {
    override fun invoke(
        composer: Composer,
        intValue: Int,
    ): Any? = when (classId) {
        0 -> recomposeAutomodBereich(automod, onSave, key, composer, intValue)
        else -> recomposeAutomodSection(automod, onSave, key, composer, intValue)
    }

}
