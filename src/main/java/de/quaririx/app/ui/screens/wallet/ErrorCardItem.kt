/*
 * Renders an error message as a rounded card for a lazy list, with an error icon and the message
 * text side by side. The caller builds the item with the message string, then calls it like a
 * function from inside a list item and passes that item's scope.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.BwDanger

/** Lazy-List item wrapper for an error card. */
internal class ErrorCardItem(
    private val err: String,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The background is BwDanger at 15% alpha, while the icon and text use full-strength
        // BwDanger, so the foreground stands out against a faint tint of the same colour.
        Card(
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = BwDanger.copy(alpha = 0.15f)),
        ) {
            Row(
                Modifier.fillMaxWidth().padding(12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With contentDescription set to null, screen readers treat the icon as decorative
                // and announce only the message text.
                Icon(
                    Icons.Filled.Error,
                    contentDescription = null,
                    tint = BwDanger,
                    modifier = Modifier.size(20.dp),
                )
                Spacer(Modifier.width(8.dp))
                // The message is capped at two lines, and longer text ends in an ellipsis, so a
                // long error cannot make the card grow without bound.
                Text(
                    err,
                    color = BwDanger,
                    fontSize = 14.sp,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
