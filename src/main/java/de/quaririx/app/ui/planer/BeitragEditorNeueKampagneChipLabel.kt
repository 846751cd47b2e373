/*
 * Provides a no-argument composable slot that renders the localized planer_kampagne_neu string
 * with no colour override, so the surrounding component's content colour applies.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal val beitragEditorNeueKampagneChipLabel: @Composable () -> Unit = 
@Composable {
                                Text(
                                    stringResource(R.string.planer_kampagne_neu),
                                )
                            }
