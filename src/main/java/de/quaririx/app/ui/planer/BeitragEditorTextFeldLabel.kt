/*
 * Provides a composable slot that shows the localized planer_text_feld string as plain Material 3
 * text.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal val beitragEditorTextFeldLabel: @Composable () -> Unit = 
@Composable { Text(stringResource(R.string.planer_text_feld)) }
