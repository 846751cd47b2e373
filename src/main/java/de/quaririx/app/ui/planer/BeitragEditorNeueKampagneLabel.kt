/*
 * Provides a composable slot showing the localized planer_kampagne_neu string, coloured explicitly
 * with bwText instead of inheriting the surrounding content colour.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText

internal val beitragEditorNeueKampagneLabel: @Composable () -> Unit = 
@Composable {
                    Text(
                        text = stringResource(R.string.planer_kampagne_neu),
                        color = bwText,
                    )
                }
