/*
 * Composable callable object that shows one string resource, chosen by state.istLink:
 * sharelink_comment when true, shareact_caption otherwise; the choice is re-read on every
 * invocation.
 */
package de.quaririx.app.share

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal class ShareCommentText(
    val state: ShareUiState
) {

    @Composable
    operator fun invoke() {
        Text(
            stringResource(
                if (state.istLink) R.string.sharelink_comment else R.string.shareact_caption
            )
        )
    }
}
