/*
 * Draws the push-to-talk label inside the button's row: a small white mic icon, a gap, and bold
 * status text. The text and its size depend on the caller's states and on orientation. The label
 * recomposes when pttPressed or communityCanSpeak changes, because both are read during
 * composition.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

/** Content of the PTT button: mic icon and status text. */
@Composable
internal fun RowScope.PttButtonLabel(
    isLandscape: Boolean,
    pttPressed: State<Boolean>,
    communityCanSpeak: State<Boolean>,
) {
    // A null contentDescription marks the icon as decorative for accessibility services. The text
    // beside it carries the meaning.
    Icon(Icons.Filled.Mic, contentDescription = null, modifier = Modifier.size(14.dp), tint = Color.White)
    Spacer(modifier = Modifier.width(5.dp))
    Text(
        text = when {
            // The order of the branches matters. Pressed and allowed to speak shows "mic open".
            // Pressed alone shows "waiting". Not pressed shows "hold to talk", whatever
            // communityCanSpeak is.
            pttPressed.value && communityCanSpeak.value -> stringResource(R.string.commtable_mic_open)
            pttPressed.value -> stringResource(R.string.commtable_waiting)
            else -> stringResource(R.string.commtable_hold_to_talk)
        },
        fontSize = if (isLandscape) 10.sp else 11.sp,
        fontWeight = FontWeight.Bold,
    )
}
