/*
 * Supplies one shared RowScope lambda that renders the localized close text as button content.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/**
 * Label of a close text button.
 */
internal object ComposableSingletonsCommunityTableScreenKt13 {
    /**
     * The string is resolved on each composition, so it follows the current locale.
     */
    @JvmField
    val lambda20: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.commtable_close))
    }
}
