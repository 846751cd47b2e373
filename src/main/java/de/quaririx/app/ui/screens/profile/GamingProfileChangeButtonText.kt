/*
 * Renders the localized change label in GamingAccent at 12 sp; the RowScope receiver means it can
 * only be called inside Row content, such as a button body.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

@Composable
internal fun RowScope.GamingProfileChangeButtonText() {
    Text(stringResource(R.string.gamingprof_change), color = GamingAccent, fontSize = 12.sp)
}
