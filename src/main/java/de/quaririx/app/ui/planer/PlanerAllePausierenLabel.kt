/*
 * Supplies a text label read from a string resource, held as one reused lambda instance on an
 * object.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/** Composable-Lambda aus PlanerScreen. */
internal object PlanerAllePausierenLabel {
    val inhalt: @Composable () -> Unit = {
                            Text(stringResource(R.string.planer_alle_pausieren))
                        }
}
