/*
 * Renders the set password label in bold full white for a RowScope slot, with the same styling as
 * the done label in Kt47.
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
 * The receiver is RowScope, so this lambda only fits slots that declare that receiver.
 */
internal val SetPasswordButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.hostscr_set_password),
            color = Color.White,
            fontWeight = FontWeight.Bold
        )
}
