/*
 * Holds a pink-red bold label for a kick action, usable as RowScope button content.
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
 * It uses 12 sp, one step larger than the allow and deny labels, in the same pink-red as deny.
 */
internal val KickButtonLabel: @Composable (RowScope.() -> Unit) =  { Text(stringResource(R.string.hostscr_kick), color = Color(0xFFFF5E7A), fontSize = 12.sp, fontWeight = FontWeight.Bold) }
