package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Lambda-8 of ComposableSingletons: TextButton content with the cancel label.
 */
internal object ForumKanalLambda10 {
    /**
     * Takes RowScope to fit TextButton's content slot; the text keeps the inherited style.
     */
    @Composable
    fun invoke(scope: RowScope) {
    Text(
        androidx.compose.ui.res
            .stringResource(de.quaririx.app.R.string.forum_abbrechen)
    )
}
}
