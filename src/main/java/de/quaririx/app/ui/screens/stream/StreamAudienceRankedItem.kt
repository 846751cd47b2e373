/*
 * Draws one ranked audience row from an IndexedValue that pairs a list position with a person. The
 * row shows a rank badge in front and the person's credits at its end.
 */
package de.quaririx.app.ui.screens.stream

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.quaririx.app.data.remote.StreamAudiencePerson

class StreamAudienceRankedItem(
    private val items: List<*>,
    private val onOpenProfile: (String?) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, p1: Int) {
        // Only the IndexedValue type is checked at runtime, not the element type, so a wrong
        // element type fails later.
        val (index, person) = @Suppress("UNCHECKED_CAST") (items[p1] as IndexedValue<StreamAudiencePerson>)
        // Without a server-side rank the position in the list is shown
        val displayRank = if (person.rank > 0) person.rank else index + 1
        PersonRow(
            person = person,
            onOpenProfile = onOpenProfile,
            leading = { StreamAudienceSheetRank(displayRank) },
            trailing = { StreamAudienceSheetCredits(person) }
        )
    }
}
