/*
 * Provides fixed composable lambdas for a notification settings sheet, built once as properties of
 * a singleton object and reused wherever their slots are filled. Localized text comes from
 * stringResource when each lambda runs, so they can only be invoked inside composition.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

@Suppress("unused")
object ComposableSingletonsNotificationSettingsScreen {

    // Kopfbereich des Sheets: Griffleiste und Titel
    internal val header: @Composable () -> Unit = { Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(Modifier.height(8.dp))
        // The drag handle is 40 by 4 dp with a 2 dp corner radius, which is half its height, so
        // both ends are fully round; bwText2 at 30 percent alpha keeps it faint.
        Box(Modifier.width(40.dp).height(4.dp)
            .background(bwText2.copy(alpha = 0.3f), RoundedCornerShape(2.dp)))
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.notifset_title),
            color = bwText,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(16.dp))
    } }

    /**
     * Passes its one String argument straight to SectionLabel.
     */
    internal val sectionLabel: @Composable (String) -> Unit = { SectionLabel(it) }

    internal val openSettingsLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.notifset_open_settings)) }

}
