/*
 * Provides a stateless composable slot that renders the localized planer_kampagne_name string as
 * plain Material 3 text.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal val beitragEditorKampagneNameLabel: @Composable () -> Unit = 
@Composable { Text(stringResource(R.string.planer_kampagne_name)) }
