package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import de.quaririx.app.data.model.ChannelMessage

/** Beiträge des Kanals als Nachrichtenzeilen. */
internal fun LazyListScope.forumKanalNachrichten(
    nachrichten: List<ChannelMessage>,
    currentUsername: String,
    viewModel: ForumViewModel,
) {
    // Like maps to the AGREE reaction. Blank replies are dropped, and erwidern gets the text
    // without the target message.
    items(nachrichten) { message ->
        MessageRow(
            message = message,
            currentUsername = currentUsername,
            onIgnore = { _ -> },
            onLike = { id -> viewModel.reagieren(id, ReactionType.AGREE) },
            onReply = { _, text -> text.takeIf { text.isNotBlank() }?.let { viewModel.erwidern(it) } },
        )
    }
}
