/*
 * Supplies the composable label for choosing a title image, coloured with the theme's bwText.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText

/**
 * Unlike the button labels, this has no RowScope receiver, so it fits plain composable slots.
 */
internal val titelbildWaehlenLabel: @Composable () -> Unit = { Text(stringResource(R.string.planer_titelbild_waehlen), color = bwText) }
