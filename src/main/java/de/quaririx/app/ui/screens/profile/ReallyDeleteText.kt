/*
 * Shows the localized delete-confirmation warning as bold text in the danger colour bwDanger.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwDanger

@Composable
internal fun ReallyDeleteText() {
    // The colour is fixed, so this text does not follow the surrounding content colour.
    Text(stringResource(R.string.profscr_really_delete), color = bwDanger,
        fontWeight = FontWeight.Bold)
}
