/*
 * Builds the delete-account label from a danger-tinted delete icon and a bold caption, wrapped in
 * its own Row so callers need no RowScope.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwText

/** Label zum Löschen des Kontos: Icon und Text in einer Zeile. */
@Composable
internal fun DeleteAccountLabel() {
    // spacedBy puts 8 dp only between the icon and the text, not at the edges, and
    // CenterVertically lines the 22 dp icon up with the text.
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The null contentDescription marks the icon as decorative, so accessibility services read
        // only the caption.
        Icon(Icons.Filled.DeleteForever, null, tint = bwDanger, modifier = Modifier.size(22.dp))
        Text(stringResource(R.string.profscr_delete_account), color = bwText, fontWeight = FontWeight.Bold)
    }
}
