/*
 * Renders the bold challenge label as a RowScope extension, so it can only be called from a
 * Row-scoped content lambda such as a button's.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

internal object BattleLobbyScreenChallengeText {
    @Composable
    internal fun RowScope.AktionsKnopf() {
        // The explicit 12 sp size and bold weight override those fields of the ambient text style.
        Text(stringResource(R.string.blobby_challenge), fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }
}
