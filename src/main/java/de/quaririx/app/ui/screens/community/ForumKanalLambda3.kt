/*
 * Shows the localized post label as a Text. Its color and style fall back to the caller's
 * LocalContentColor and LocalTextStyle.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Lambda-11 of ComposableSingletons: post label.
 */
internal object ForumKanalLambda3 {
    @Composable
    fun invoke() {
    Text(
        androidx.compose.ui.res
            .stringResource(de.quaririx.app.R.string.forum_beitrag)
    )
}
}
