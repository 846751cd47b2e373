/*
 * Adds exactly one lazy-list item, a full-width row whose whole surface toggles the open-join
 * flag. The row owns the gesture through toggleable, and the Switch inside only mirrors offen. So
 * one tap reaches onChange once, with the negated value. While sendet is true, both the row and
 * the Switch render disabled, so no second change can start until the caller clears it.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R

/**
 * Schalter „Offen für alle“ im Gäste-Blatt, unter „Gäste erlaubt“: der offene Beitritt, bei dem Zuschauer ohne
 * Anfrage als Gast beitreten ([toggleOpenJoin]). Er zeigt den Stand des Servers ([offen]) und ist gesperrt,
 * solange eine Änderung unterwegs ist ([sendet]).
 */
fun LazyListScope.OffenerBeitrittItem(
    offen: Boolean,
    sendet: Boolean,
    onChange: (Boolean) -> Unit
) {
    item {
        // Modifier order matters here. clip comes before background and toggleable, so the fill
        // and the ripple keep the rounded corners. toggleable comes before padding, so the padded
        // area is tappable too.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White.copy(alpha = 0.075f))
                .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(16.dp))
                .toggleable(value = offen, enabled = !sendet, role = Role.Switch, onValueChange = onChange)
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // weight(1f) gives the label all leftover width, which pushes the Switch to the row's
            // end.
            Text(
                stringResource(R.string.cohostanord_open_on),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,
                modifier = Modifier.weight(1f)
            )
            // With onCheckedChange set to null, the Switch is display-only and the tap goes to the
            // row's toggleable. A handler here as well would add a second, separate touch target.
            Switch(
                checked = offen,
                onCheckedChange = null,
                enabled = !sendet,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = Color(0xFF21D4FD)
                )
            )
        }
    }
}
