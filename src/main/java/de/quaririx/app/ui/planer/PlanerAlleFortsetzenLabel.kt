/*
 * Supplies a single text label from a string resource, stored once on an object and reused by
 * every caller.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/** Composable-Lambda aus PlanerScreen. */
internal object PlanerAlleFortsetzenLabel {
    val inhalt: @Composable () -> Unit = {
                            Text(stringResource(R.string.planer_alle_fortsetzen))
                        }
}
