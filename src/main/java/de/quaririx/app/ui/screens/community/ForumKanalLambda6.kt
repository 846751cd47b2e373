/*
 * Renders the older-posts label for a slot whose content runs in a RowScope, in neon blue at 13
 * sp.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/**
 * Lambda-4 of ComposableSingletons: TextButton content with the older posts label.
 */
internal object ForumKanalLambda6 {
    @Composable
    fun invoke(scope: RowScope) {
    // The fixed color and size keep it identical in look to the more-topics label.
    Text(
        androidx.compose.ui.res
            .stringResource(de.quaririx.app.R.string.forum_aeltere_beitraege),
        color = de.quaririx.app.ui.theme.wbNeonBlue, fontSize = 13.sp
    )
}
}
