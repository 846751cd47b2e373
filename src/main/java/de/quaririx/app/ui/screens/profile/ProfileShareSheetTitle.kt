/*
 * Builds a sheet title row with a QR code scanner icon followed by the share profile string. The
 * icon is tinted with the accent color and the bold text uses the main text color. Both are
 * centered vertically with a fixed gap between them.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwText

internal object ProfileShareSheetTitle {
    @Composable
    fun `invoke`() {
        // The icon and both theme colors are read into locals once before the Row lambda uses
        // them.
        val icon = Icons.Filled.QrCodeScanner; val bwAccent = BwAccent; val bwText = BwText
        // spacedBy(8.dp) adds the gap only between the children, so there is no extra space before
        // the icon or after the text.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // No content description is given, so screen readers pass over the icon and the title
            // text beside it carries the meaning.
            Icon(icon, null, tint = bwAccent)
            Text(stringResource(R.string.profscr_share_profile), color = bwText, fontWeight = FontWeight.Bold)
        }
    }
}
