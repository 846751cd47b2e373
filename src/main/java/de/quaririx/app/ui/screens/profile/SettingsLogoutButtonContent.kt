/*
 * Fills a row-based logout button with one of two states chosen by a single flag, a busy spinner
 * with label or the idle confirm label, both drawn in the danger color.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwDanger

@Composable
internal fun RowScope.SettingsLogoutButtonContent(isLoggingOut: Boolean) {
    if (isLoggingOut) {
        // The 16 dp size and 2 dp stroke keep the spinner small enough to sit inline beside the
        // label.
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = bwDanger,
            strokeWidth = 2.dp,
        )
        // The RowScope receiver lays the spinner, this 8 dp gap and the label side by side.
        Spacer(Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.settings_logout_loading),
            color = bwDanger,
        )
    } else {
        // Only the idle label is semibold; the loading label keeps the default weight.
        Text(
            text = stringResource(R.string.settings_logout_confirm),
            color = bwDanger,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
