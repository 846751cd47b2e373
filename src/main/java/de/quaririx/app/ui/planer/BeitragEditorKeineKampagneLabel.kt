/*
 * Provides a no-argument composable slot rendering the localized planer_keine_kampagne string with
 * the default Material 3 text style.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal val beitragEditorKeineKampagneLabel: @Composable () -> Unit = 
@Composable { Text(text = stringResource(R.string.planer_keine_kampagne)) }
