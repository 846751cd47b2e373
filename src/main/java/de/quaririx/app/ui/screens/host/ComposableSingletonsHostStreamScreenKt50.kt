/*
 * Renders the cancel label in bold for a RowScope slot, with a fixed color built from a Long
 * literal rather than a theme value.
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
 * Uses the same string key as Kt42, but is bold and has its own color.
 */
internal val ComposableSingletonsHostStreamScreenKt50: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.common_cancel),
            color = Color(4293870660L),
            fontWeight = FontWeight.Bold
        )
}
