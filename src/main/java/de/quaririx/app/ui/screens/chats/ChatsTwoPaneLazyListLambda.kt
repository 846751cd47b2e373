/*
 * Lays out the adaptive chat inbox as a list-detail scaffold. The list pane has a top bar with a
 * new-conversation action, above either an error state or the conversation list. The detail pane
 * shows the selected conversation or a placeholder. View model flows are collected as Compose
 * state and passed down as State objects. The selection is a MutableState held here: row clicks
 * write it, while row highlighting and the detail pane read it. Each new initialUsername reseeds
 * the selection, reloads, and opens that conversation if one was given.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffold
import androidx.compose.material3.adaptive.navigation.rememberListDetailPaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterial3AdaptiveApi::class)
@Composable
fun ChatsTwoPaneScreen(
    viewModel: ChatsViewModel,
    initialUsername: String? = null,
) {
    // Selection lives here, not in the navigator. Keyed on initialUsername, remember reseeds
    // it from each new initialUsername.
    val selectedUsername = remember(initialUsername) { mutableStateOf<String?>(initialUsername) }
    // Kept as State objects rather than delegated values, so the list lambdas read .value inside
    // the rows instead of in this scope.
    val conversations = viewModel.conversations.collectAsState()
    val error by viewModel.error.collectAsState()
    val liveOnline = viewModel.liveOnline.collectAsState()
    val presenceSeeded = viewModel.presenceSeeded.collectAsState()
    // The navigator only supplies the scaffold directive and value; it is never told about the
    // selection.
    val navigator = rememberListDetailPaneScaffoldNavigator<Nothing>()

    // Runs on first composition and again whenever initialUsername changes. load is called before
    // openConversation.
    LaunchedEffect(initialUsername) {
        viewModel.load()
        // A null or blank name opens nothing here.
        if (!initialUsername.isNullOrBlank()) {
            viewModel.openConversation(initialUsername)
        }
    }

    Box(modifier = Modifier.fillMaxSize().background(QuaririxColors.BgPrimary)) {
        ListDetailPaneScaffold(
            directive = navigator.scaffoldDirective,
            value = navigator.scaffoldValue,
            listPane = {
                Column(modifier = Modifier.fillMaxSize()) {
                    TopAppBar(
                        title = { Text("Conversations") },
                        actions = ChatsTwoPaneTopBarActions(viewModel),
                        modifier = Modifier.fillMaxWidth(),
                    )
                    Box(modifier = Modifier.fillMaxSize()) {
                        // Any non-null error replaces the whole list, even when conversations have
                        // already been loaded.
                        if (error != null) {
                            // A delegated local does not smart-cast, so orEmpty supplies a String;
                            // the value is non-null in this branch.
                            ChatsTwoPaneEmptyState(error.orEmpty(), viewModel)
                        } else {
                            LazyColumn(
                                modifier = Modifier.fillMaxSize(),
                                content = ChatsTwoPaneLazyListLambda(
                                    conversations,
                                    viewModel,
                                    liveOnline,
                                    presenceSeeded,
                                    selectedUsername,
                                ),
                            )
                        }
                    }
                }
            },
            detailPane = {
                val username = selectedUsername.value
                if (username != null) {
                    Column(modifier = Modifier.fillMaxSize()) {
                        ConversationDetailPane(
                            username = username,
                            showBackButton = false,
                            onBack = { null },
                            modifier = Modifier.fillMaxSize(),
                        )
                    }
                } else {
                    // Shown until a row is clicked or an initialUsername seeds the selection.
                    EmptyDetailPlaceholder()
                }
            },
            modifier = Modifier.fillMaxSize(),
        )
    }
}
