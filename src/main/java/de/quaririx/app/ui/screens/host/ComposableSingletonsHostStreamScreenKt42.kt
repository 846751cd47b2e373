/*
 * Renders the shared cancel label in white at half opacity for any slot whose content runs in a
 * RowScope.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

import kotlin.jvm.functions.Function3

/**
 * stringResource must run inside composition, so the text is looked up each time this lambda is
 * composed.
 */
internal val ComposableSingletonsHostStreamScreenKt42: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.common_cancel),
            color = Color.White.copy(alpha = 0.5f)
        )
}
