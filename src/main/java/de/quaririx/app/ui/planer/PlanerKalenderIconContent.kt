/*
 * Draws the toggle icon between the planer list and calendar views, choosing image and content
 * description from the single liste flag.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ViewList
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText

internal class PlanerKalenderIconContent(val liste: Boolean) {

    // While the list is shown the icon offers the calendar view, otherwise the list view.
    @Composable
    fun Content() {
        // Tint is fixed to bwText instead of the default content colour; the description switches
        // together with the image.
        Icon(
            imageVector = if (liste) Icons.Filled.CalendarMonth else Icons.AutoMirrored.Filled.ViewList,
            contentDescription = stringResource(if (liste) R.string.planer_ansicht_kalender else R.string.planer_ansicht_liste),
            tint = bwText,
        )
    }
}
