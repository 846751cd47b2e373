/*
 * Fits an automod value, its save callback and a key to Compose's (Composer, Int) function shape,
 * forwarding them with both call arguments to the handler picked by classId.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.Composable
import de.quaririx.app.data.model.CommunityAutomod

class AutomodBereichContent(
    private val automod: CommunityAutomod,
    private val onSave: (CommunityAutomod) -> Unit,
    private val key: Int,
    private val classId: Int,
) {
    @Composable
    operator fun invoke() = when (classId) {
        0 -> AutomodBereich(automod, onSave)
        else -> AutomodBereich(automod, onSave)
    }

}
