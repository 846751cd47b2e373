/*
 * Renders the start label for a Row-scoped content slot, taking its text from the
 * blobby_lowo_start string resource.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

internal object BattleLobbyScreenStartText {
    @Composable
    internal fun RowScope.AktionsKnopf() {
        // The explicit 13 sp size and ExtraBold weight override the matching fields of the ambient
        // text style.
        Text(
            stringResource(R.string.blobby_lowo_start),
            fontSize = 13.sp,
            fontWeight = FontWeight.ExtraBold,
        )
    }
}
