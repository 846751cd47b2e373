/*
 * Draws a white back arrow that flips automatically in right-to-left layouts, labeled with the
 * settings back string for accessibility.
 */
package de.quaririx.app.ui.screens.wavestream

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

@Composable
internal fun BackIcon() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.settings_action_back),
        tint = Color.White,
    )
}
