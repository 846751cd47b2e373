/*
 * Holds a label for a deny action, shaped like the allow label so both fit the same button slot.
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
 * It has the same 11 sp bold style as the allow label, but in a pink-red accent instead of white.
 */
internal val DenyButtonLabel: @Composable (RowScope.() -> Unit) =  { Text(stringResource(R.string.hostscr_no), color = Color(0xFFFF5E7A), fontSize = 11.sp, fontWeight = FontWeight.Bold) }
