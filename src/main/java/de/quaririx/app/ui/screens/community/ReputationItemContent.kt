/*
 * Adds one lazy-list item per reputation entry, wrapping each one in a tinted, bordered Surface.
 * The 999.dp corner radius exceeds any badge height, so the corners round into a pill.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.ui.unit.dp

import de.quaririx.app.data.model.CommunityProgressionReputation
import de.quaririx.app.ui.theme.WbNeonBlue

// One pill-shaped badge per reputation entry.
internal fun LazyListScope.reputationItems(reputations: List<CommunityProgressionReputation>) {
    // No key is given, so items are identified by position, and an empty list adds no items.
    items(reputations) { reputation ->
        Surface(
            shape = RoundedCornerShape(999.dp),
            color = WbNeonBlue.copy(alpha = 0.14f),
            border = BorderStroke(1.dp, WbNeonBlue.copy(alpha = 0.22f)),
        ) {
            // The Surface supplies the shape, fill and border, and the entry is passed to
            // ReputationBadge unchanged.
            ReputationBadge(reputation)
        }
    }
}
