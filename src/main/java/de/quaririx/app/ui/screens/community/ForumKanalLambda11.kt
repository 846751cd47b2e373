/*
 * Draws the localized new-topic label as a Text with default styling. Unlike the row-scoped
 * variants, it takes no receiver argument.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Lambda-9 of ComposableSingletons: new topic label.
 */
internal object ForumKanalLambda11 {
    @Composable
    fun invoke() {
    Text(
        androidx.compose.ui.res
            .stringResource(de.quaririx.app.R.string.forum_neues_thema)
    )
}
}
