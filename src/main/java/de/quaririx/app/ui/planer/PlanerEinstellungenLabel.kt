/*
 * Plain composable lambda showing the planer_einstellungen string; with no colour given, Text
 * takes its colour from the surrounding style and content colour.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

@Suppress("RedundantLambdaArrow")
internal val planerEinstellungenLabel: @Composable () -> Unit = @Composable { Text(stringResource(R.string.planer_einstellungen)) }
