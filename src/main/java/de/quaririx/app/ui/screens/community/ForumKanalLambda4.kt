/*
 * Renders the more-topics label for a slot whose content runs in a RowScope, in the theme's neon
 * blue at 13 sp.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/**
 * Lambda-2 of ComposableSingletons: TextButton content with the more topics label.
 */
internal object ForumKanalLambda4 {
    @Composable
    fun invoke(scope: RowScope) {
    // The explicit color and size override the enclosing button's content color and text style.
    Text(
        androidx.compose.ui.res
            .stringResource(de.quaririx.app.R.string.forum_mehr_themen),
        color = de.quaririx.app.ui.theme.wbNeonBlue, fontSize = 13.sp
    )
}
}
