/*
 * Supplies a fixed composable body for a row scope that emits one Text. It ignores its RowScope,
 * Composer and change-flag arguments.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

// Label of the cancel TextButton, drawn in half-transparent white.
@Suppress("ktlint:standard:property-naming", "unused")
internal val WatchCancelLabel: @Composable RowScope.() -> Unit = {
    // AppTexte.s is called with the resource id on every invocation. The copy keeps white's
    // colour and sets alpha to 0.5f.
    Text(
        text = AppTexte.s(R.string.common_cancel),
        color = Color.White.copy(alpha = 0.5f),
    )
}
