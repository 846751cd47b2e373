package de.quaririx.app.share

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

/**
 * Label of the link post button. It shows the posting text while state.busy is set, and the link
 * post text otherwise.
 */
internal class ShareLinkPostLabel(
    val state: ShareUiState
) {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Each branch picks its own label, so toggling busy swaps the text.
        val labelRes: Int = if (state.busy) {
            R.string.shareact_posting
        } else {
            R.string.sharelink_post
        }
        val label = stringResource(labelRes)
        Text(label)
    }
}
