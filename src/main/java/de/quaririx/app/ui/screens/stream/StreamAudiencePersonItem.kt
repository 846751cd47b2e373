/*
 * Draws one audience row in a lazy list by looking up the item at the given index. The row shows
 * the person with a likes count at its end.
 */
package de.quaririx.app.ui.screens.stream

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.quaririx.app.data.remote.StreamAudiencePerson

class StreamAudiencePersonItem(
    private val items: List<*>,
    private val onOpenProfile: (String?) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, p1: Int) {
        // The list must hold StreamAudiencePerson items, or this cast throws at runtime.
        val person = items[p1] as StreamAudiencePerson
        PersonRow(
            person = person,
            onOpenProfile = onOpenProfile,
            trailing = { StreamAudienceSheetLikes(person) }
        )
    }
}
