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
    // Own posts can be deleted; reactions go to the forum's reagieren.
    items(nachrichten) { message ->
        MessageRow(
            msg = message,
            currentUsername = currentUsername,
            onEdit = { },
            onDelete = { viewModel.loeschen(it) },
            onReact = { m, emoji -> viewModel.reagieren(m, emoji) },
        )
    }
}
