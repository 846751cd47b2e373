/*
 * Draws a back-arrow icon in bwText, with planer_zurueck as its accessibility description.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText

// Composable singleton lambdas
internal object BeitragEditorZurueckIcon {
    @Composable
    operator fun invoke() {
        // AutoMirrored flips the arrow for right-to-left layouts, so it still points backwards.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.planer_zurueck), tint = bwText)
    }
}
