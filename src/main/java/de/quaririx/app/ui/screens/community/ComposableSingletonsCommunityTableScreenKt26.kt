/*
 * Holds one shared composable lambda that shows the localized cancel text, with a RowScope
 * receiver so it can serve as Material button content.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

internal object ComposableSingletonsCommunityTableScreenKt26 {
    /**
     * Because this is a val on an object, every caller gets the same lambda instance.
     */
    val content: @Composable RowScope.() -> Unit = {
        Text(
          text = stringResource(R.string.commtable_cancel)
        )
    }
}
