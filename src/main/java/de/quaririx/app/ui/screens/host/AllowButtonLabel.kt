/*
 * Holds a bold white label for an allow action as a composable with a RowScope receiver, so it can
 * be passed straight into a button's content slot.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import de.quaririx.app.R

/**
 * Text comes from string resources, so it follows the device locale.
 */
internal val AllowButtonLabel: @Composable (RowScope.() -> Unit) =  { Text(stringResource(R.string.hostscr_allow), color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold) }
