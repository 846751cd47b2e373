/*
 * Wraps one post card in a column that fills the space of the enclosing column scope and scrolls
 * vertically. It passes the post, the shared actions and the mute state through to the card.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import de.quaririx.app.data.model.CpPost

// Scrollable content of the fullscreen post detail dialog.
@Composable
internal fun ColumnScope.CpPostDetailDialogContent(
    post: CpPost,
    actions: CpActions,
    muted: MutableState<Boolean>,
) {
    // rememberScrollState keeps the scroll offset across recompositions of this content, so
    // re-rendering the card does not reset the position.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Reading muted.value here makes this content recompose whenever the flag changes, and the
        // card also gets a callback object built over the same MutableState.
        CpPostCard(post, true, muted.value, CommunityPostsScreenLambda8(muted, 7), actions)
    }
}
