/*
 * Renders one game row of a lazy list by index: invoke looks up the entry at position i in the
 * held list and draws its icon, name and genre. Tapping the row writes that entry into the shared
 * selectedGame state, so any composable reading that state recomposes with the chosen game. The
 * caller owns both the list and the state; this class only reads the list and sets the state.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

/**
 * Holds the list and the selection state so that each invocation needs only an index.
 */
class GameEntryItem(
    private val items: List<de.quaririx.app.data.model.GameEntry>,
    private val selectedGame: androidx.compose.runtime.MutableState<de.quaririx.app.data.model.GameEntry?>
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, i: Int) {
        // i must be a valid index into items; otherwise the lookup throws
        // IndexOutOfBoundsException.
        val entry = items[i]
        // One selectable game row: icon, name/genre column and a chevron
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(bwCard)
                .clickable { selectedGame.value = entry }
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The fixed 32 dp width keeps names aligned across rows, whatever the width of the
            // icon text.
            Text(entry.icon, modifier = Modifier.width(32.dp), fontSize = 20.sp)
            Spacer(Modifier.width(10.dp))
            // Weight 1f gives this column all the width left after the icon, spacer and chevron,
            // which pushes the chevron to the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(entry.name, color = bwText, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                Text(entry.genre, color = bwText2, fontSize = 11.sp)
            }
            // A null contentDescription marks the chevron as decorative for accessibility.
            Icon(
                Icons.Filled.ChevronRight,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = bwText2
            )
        }
    }
}
