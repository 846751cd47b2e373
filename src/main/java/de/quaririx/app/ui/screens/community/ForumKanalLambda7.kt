/*
 * Renders the localized reply-hint string as a default-styled Text for a reply input's hint slot.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Lambda-5 of ComposableSingletons: reply input hint text.
 */
internal object ForumKanalLambda7 {
    @Composable
    fun invoke() {
    Text(
        androidx.compose.ui.res
            .stringResource(de.quaririx.app.R.string.forum_antwort_hint)
    )
}
}
