/*
 * Provides one shared composable title lambda that shows the localized send-link string, looked up
 * on each composition.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object SendLinkTitle {
    val sendLinkTitle: @Composable () -> Unit = {
        Text(text = androidx.compose.ui.res.stringResource(de.quaririx.app.R.string.comscr_send_link))
    }
}
