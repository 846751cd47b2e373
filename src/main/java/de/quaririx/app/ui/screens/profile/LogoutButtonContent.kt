/*
 * Supplies the inside of a logout button as a horizontal run of exit icon, gap and localized
 * label. The RowScope receiver lets it be passed where a Row-scoped content slot is expected.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R

@Composable
internal fun RowScope.LogoutButtonContent() {
    // A null content description marks the icon as decorative so the label that follows carries
    // the meaning, and AutoMirrored flips the arrow in right-to-left layouts.
    Icon(Icons.AutoMirrored.Filled.ExitToApp, null, modifier = Modifier.size(20.dp))
    // A fixed 8 dp gap separates the 20 dp icon from the text.
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.profscr_logout), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
}
