/*
 * Draws one ads-tab message as 12sp accent-coloured text with 4dp of horizontal inset.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.bwAccent

@Composable
internal fun AdsTabMessageItem(msg: String) {
    Text(msg, color = bwAccent, fontSize = 12.sp, modifier = Modifier.padding(horizontal = 4.dp))
}
