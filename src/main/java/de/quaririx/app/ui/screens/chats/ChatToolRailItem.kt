/*
 * Draws one chip of a tool rail inside a lazy list. The list passes the item index, which picks a
 * ChatToolAction from actions. The chip then shows that action's icon and label, tinted by its
 * color, and runs its onClick when tapped.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.bwText

internal class ChatToolRailItem(
    private val actions: List<ChatToolAction>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
            // index must lie in 0 until actions.size, or this throws IndexOutOfBoundsException, so
            // the lazy list's item count should come from this same list.
            val action = actions[index]
            // Modifier order matters here. clip comes before background and clickable, so the 13%
            // alpha tint fill and the ripple stay inside the 12 dp rounded shape. padding comes
            // last, so the 9 dp inset lies inside the clickable area.
            Row(
                modifier = Modifier
                    .height(34.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(action.tint.copy(alpha = 0.13f))
                    .clickable(onClick = action.onClick)
                    .padding(horizontal = 9.dp),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon has a null content description because the label text beside it names
                // the action.
                Icon(action.icon, contentDescription = null, modifier = Modifier.size(15.dp), tint = action.tint)
                Text(action.label, color = bwText, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
            }
        }
}
