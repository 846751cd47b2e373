package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/**
 * Lambda-1 of ComposableSingletons: AktionsKnopf content with the new topic label.
 */
internal object ForumKanalLambda1 {
    /**
     * Takes RowScope so it fits a Row-scoped content slot; the label is drawn at 13sp.
     */
    @Composable
    fun invoke(scope: RowScope) {
    Text(
        androidx.compose.ui.res
            .stringResource(de.quaririx.app.R.string.forum_neues_thema), fontSize = 13.sp
    )
}
}
