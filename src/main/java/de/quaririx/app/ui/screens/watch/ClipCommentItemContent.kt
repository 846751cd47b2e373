/*
 * Draws one comment of a lazy list: a header row with the commenter's name and a premium badge,
 * then the body text with mentions built by erwaehnungText. The class holds the comment maps and a
 * State holding the profile callback, and invoke renders the entry at index i.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.erwaehnung.erwaehnungText
import de.quaririx.app.ui.components.PremiumBadge

class ClipCommentItemContent(
    private val items: List<Map<String, String>>,
    private val profilOeffnen: State<(String) -> Unit>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // i must be a valid index of items, or the list lookup throws.
        val c = items[i]
        Column {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Fall back to a generic label when the comment has no user name
                Text(
                    c["username"].orEmpty().ifBlank { "User" },
                    color = Color.White.copy(alpha = 0.74f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                // The tier is passed as is, so it is null when the map has no premium_tier key.
                PremiumBadge(c["premium_tier"])
            }
            val text = c["text"].orEmpty()
            // Keyed on text, so the annotated string is rebuilt only when the text changes; the
            // click lambda reads profilOeffnen.value at call time, so a newer callback is still
            // used.
            val annotated = remember(text) {
                erwaehnungText(text, { n -> profilOeffnen.value(n) })
            }
            Text(annotated, color = Color.White, fontSize = 14.sp)
        }
    }
}
