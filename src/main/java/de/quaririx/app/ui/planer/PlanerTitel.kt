/*
 * Supplies a bold text label read from a string resource, kept as one shared lambda instance on an
 * object for reuse.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import de.quaririx.app.R

/** Composable-Lambda aus PlanerScreen. */
internal object PlanerTitel {
    val inhalt: @Composable () -> Unit = {
            Text(stringResource(R.string.planer_titel), fontWeight = FontWeight.Bold)
    }
}
