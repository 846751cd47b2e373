/*
 * Draws the channel message at index as a MessageRow, passing the current username from UI state
 * and three remembered action objects.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import de.quaririx.app.data.model.ChannelMessage

@Composable
fun LazyItemScope.CommunityMessageItem(
  items: List<ChannelMessage>,
  index: Int,
  viewModel: CommunityViewModel,
  stateDelegate: State<CommunityUiState>,
) {
  val msg = items[index]
  val currentUsername = stateDelegate.value.currentUsername
  // remember keeps each action object across recompositions; the two keyed on viewModel are
  // rebuilt only when viewModel changes.
  val onReport = remember {
    IgnoreChannelMessage
  }
  val onReply = remember(viewModel) {
    DeleteMessageAction(viewModel)
  }
  val onEdit = remember(viewModel) {
    ToggleReactionAction(viewModel)
  }
  MessageRow(msg, currentUsername, onReport, onReply, onEdit)
}
