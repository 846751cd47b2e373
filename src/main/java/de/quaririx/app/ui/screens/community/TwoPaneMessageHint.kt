/*
 * Renders the localized message-input hint as a Text in the bwText2 theme color at 14 sp. That is
 * larger than the 13 sp forum button labels.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/**
 * Lambda-4 of ComposableSingletons: message input hint text.
 */
internal object TwoPaneMessageHint {
    @Composable
    fun invoke() {
    Text(
        text = androidx.compose.ui.res.stringResource(de.quaririx.app.R.string.commtwopane_message_hint),
        color = de.quaririx.app.ui.theme.bwText2,
        fontSize = 14.sp,
    )
}
}
