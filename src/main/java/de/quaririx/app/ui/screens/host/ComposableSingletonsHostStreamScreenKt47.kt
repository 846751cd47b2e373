/*
 * Renders the done label in bold white for a RowScope content slot, such as the content of a
 * Material3 button.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

import kotlin.jvm.functions.Function3

/**
 * Held as one top-level lambda, so every caller reuses the same instance.
 */
internal val ComposableSingletonsHostStreamScreenKt47: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.hostscr_done),
            color = Color.White,
            fontWeight = FontWeight.Bold
        )
}
