/*
 * Shows a fixed list of four channel benefits. Each benefit is one row with a small blue icon next
 * to a localized label. The rows are stacked in a padded column with 8dp between them. The
 * composable is private and takes no arguments, so what it shows can only change through the
 * string resources.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material.icons.filled.Forum
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

@Composable
private fun ChannelBenefits() {
    Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Each icon is paired with its label, and the list order is the order the rows appear in.
        // The forEach destructures each pair into icon and text.
        listOf(
            Icons.Filled.Forum to stringResource(R.string.watchscr_benefit_chat),
            Icons.Filled.CalendarToday to stringResource(R.string.watchscr_benefit_events),
            Icons.Filled.Star to stringResource(R.string.watchscr_benefit_roles),
            Icons.Filled.Notifications to stringResource(R.string.watchscr_benefit_notify),
        ).forEach { (icon, text) ->
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // The content description is null, so accessibility services skip the icon and
                // only the label beside it is read. The icon is a fixed 14dp in one hard-coded
                // blue.
                Icon(icon, null, modifier = Modifier.size(14.dp), tint = Color(0xFF1A6DFF))
                // Labels are white at 70% alpha.
                Text(text, color = Color.White.copy(alpha = 0.7f), fontSize = 13.sp)
            }
        }
    }
}
