package de.quaririx.app.share

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

/**
 * Label of the post button. It matches ShareLinkPostLabel except that the idle text is
 * shareact_post rather than sharelink_post.
 */
internal class SharePostLabel(
    val state: ShareUiState
) {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Each branch picks its own label, so toggling busy swaps the text.
        val labelRes: Int = if (state.busy) {
            R.string.shareact_posting
        } else {
            R.string.shareact_post
        }
        val label = stringResource(labelRes)
        Text(label)
    }
}
