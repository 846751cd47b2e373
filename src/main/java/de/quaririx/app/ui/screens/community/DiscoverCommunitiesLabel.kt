/*
 * Supplies one reusable RowScope content lambda that shows the localized discover-communities text
 * in white, semibold type.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

internal object DiscoverCommunitiesLabel {
    /**
     * The explicit white color overrides any content color the enclosing slot provides.
     */
    val discoverCommunitiesContent: @Composable RowScope.() -> Unit = {
        Text(
            text = androidx.compose.ui.res.stringResource(de.quaririx.app.R.string.comscr_discover_communities),
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
