/*
 * Provides a stateless composable slot that renders the localized planer_titel_feld string as
 * plain Material 3 text.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal val beitragEditorTitelFeldLabel: @Composable () -> Unit = 
@Composable { Text(stringResource(R.string.planer_titel_feld)) }
