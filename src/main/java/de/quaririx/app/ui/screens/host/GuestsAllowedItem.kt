/*
 * Adds one list entry to a LazyListScope: a rounded, translucent card with a bold title, a dimmer
 * hint line and a switch. The switch shows guestsAllowed and passes each toggle to
 * onGuestsAllowedChange. The item keeps no state, so the caller must feed the new value back in
 * for the switch to move.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R

/**
 * Switch row for the guests-allowed toggle.
 */
fun LazyListScope.GuestsAllowedItem(
    guestsAllowed: Boolean,
    onGuestsAllowedChange: (Boolean) -> Unit
) {
    // It is an extension on LazyListScope, so it can only be called inside a lazy list builder,
    // where it contributes exactly one item.
    item {
        // Modifier order matters here. clip comes before background so the translucent fill
        // follows the 16dp corners, and padding comes last so the content sits inside the border.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White.copy(alpha = 0.075f))
                .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(16.dp))
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // weight(1f) gives the text column all the width the switch leaves over, so a long
            // hint wraps instead of pushing the switch off the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    stringResource(R.string.hostscr_guests_allowed),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    fontSize = 14.sp
                )
                Text(
                    stringResource(R.string.hostscr_guests_allowed_hint),
                    color = Color.White.copy(alpha = 0.56f),
                    fontSize = 11.sp,
                    lineHeight = 15.sp
                )
            }
            // The checked state comes only from the parameter.
            Switch(
                checked = guestsAllowed,
                onCheckedChange = onGuestsAllowedChange,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = Color(0xFF21D4FD)
                )
            )
        }
    }
}
