/*
 * Lays out an account-switch icon, an 8 dp gap and a 15 sp semibold caption directly inside the
 * caller's Row.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SwitchAccount
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R

/** Button-Label für den Kontowechsel. */
@Composable
internal fun RowScope.SwitchAccountLabel() {
    // No tint is passed, so the icon uses the current content colour, and the caption also takes
    // its colour from its surroundings.
    Icon(Icons.Filled.SwitchAccount, contentDescription = null,
        modifier = Modifier.size(20.dp))
    Spacer(Modifier.width(8.dp))
    // The null icon description above leaves this caption as the only text read by accessibility
    // services.
    Text(stringResource(R.string.profscr_konto_wechseln),
        fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
}
