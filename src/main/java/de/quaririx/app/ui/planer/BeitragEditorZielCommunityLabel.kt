/*
 * Provides a stateless composable slot that renders the localized planer_ziel_community string as
 * default-styled Material 3 text.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal val beitragEditorZielCommunityLabel: @Composable () -> Unit = 
@Composable { Text(stringResource(R.string.planer_ziel_community)) }
