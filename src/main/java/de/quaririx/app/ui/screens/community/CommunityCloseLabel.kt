/*
 * Holds one shared composable lambda that shows the localized close text, with a RowScope receiver
 * so it fits button content slots.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object CommunityCloseLabel {
    val closeButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = androidx.compose.ui.res.stringResource(de.quaririx.app.R.string.comscr_close))
    }
}
