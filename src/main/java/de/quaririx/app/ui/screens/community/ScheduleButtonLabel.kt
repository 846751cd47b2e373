/*
 * Holds the schedule label as a single reusable row-scoped lambda.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

// Singleton RowScope-Inhalt einer OutlinedButton mit der Bezeichnung aus comscr_schedule
internal object ScheduleButtonLabel {
    /**
     * No style is passed, so the colour and text style come from the theme and the surrounding
     * content defaults.
     */
    val label: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.comscr_schedule))
    }
}
