/*
 * Supplies one text label read from a string resource, created once as a val and shared by all
 * callers.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/** Composable-Lambda aus PlanerScreen. */
internal object PlanerArchivLabel {
    val inhalt: @Composable () -> Unit = {
                            Text(stringResource(R.string.planer_archiv))
                        }
}
