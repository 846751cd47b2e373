/*
 * Keeps one RowScope content lambda that shows the localized send string, matching the
 * row-receiver content slot of Material3 buttons.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object LinkSendLabel {
    val sendButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = androidx.compose.ui.res.stringResource(de.quaririx.app.R.string.comscr_send))
    }
}
