/*
 * Supplies a composable slot whose RowScope receiver lets it be passed as the content of a
 * row-based component, showing a bold localized label.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import de.quaririx.app.R

internal val beitragEditorFreigabeUebernehmenLabel: @Composable RowScope.() -> Unit = 
@Composable {
                    // The colour is fixed to black rather than taken from the theme or content
                    // colour, so it does not change with the surrounding scheme.
                    Text(
                        stringResource(R.string.planer_freigabe_uebernehmen),
                        color = Color.Black,
                        fontWeight = FontWeight.Bold,
                    )
                }
