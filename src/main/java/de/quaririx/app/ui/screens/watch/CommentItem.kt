/*
 * Renders one comment in a lazy list by reading the map at index: a header row with the author's
 * name and a premium badge, then the comment body. The profilOeffnen state is passed on as a
 * State, not unwrapped, both to the clickable name and to the formatting of the body text.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.erwaehnung.erwaehnungText
import de.quaririx.app.ui.components.PremiumBadge

@Composable
internal fun LazyItemScope.CommentItem(
    index: Int,
    items: List<Map<String, String>>,
    profilOeffnen: State<(String) -> Unit>,
) {
    // Throws if index is outside items, so the caller must pass a valid position.
    val item = items[index]
    // A missing username key becomes an empty string. A blank name then shows "User" and disables
    // the click, so no empty name is passed on.
    val username = item["username"].orEmpty()
    Column {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = username.ifBlank { "User" },
                color = Color.White.copy(alpha = 0.74f),
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                // The author's name opens that profile (ProfilOeffnenCallback).
                modifier = Modifier.clickable(enabled = username.isNotBlank()) { ProfilOeffnenCallback(profilOeffnen)(username) },
            )
            // The premium_tier key may be absent, so tier can be null here.
            PremiumBadge(tier = item["premium_tier"])
        }
        val text = item["text"].orEmpty()
        // The formatted text is remembered with the comment text as its only key, so it is rebuilt
        // only when that text changes.
        Text(
            text = remember(text) { erwaehnungText(text, PostCommentMentionHandler(profilOeffnen)) },
            color = Color.White,
            fontSize = 14.sp,
        )
    }
}
