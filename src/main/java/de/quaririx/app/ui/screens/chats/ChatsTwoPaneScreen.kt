/*
 * Shows direct-message conversations in two panes: a list on the left and the open chat, or a
 * placeholder, on the right. ChatsViewModel supplies everything the screen draws through observed
 * state, and taps call back into it. Which chat is open is kept only in this composable, not in
 * the model. A bottom sheet for starting a new message uses the same row composable as the main
 * list. It does this by turning each user profile into a conversation that carries only id,
 * username and avatar.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ChatBubbleOutline
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.DMConversation
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.components.PremiumBadge
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwBackground
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwSuccess
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2
import de.quaririx.app.ui.theme.wbNeonBlue
import androidx.compose.ui.res.stringResource

@Composable
fun ChatsTwoPaneScreen(
    onNavigateToChat: (String) -> Unit = {},
    model: ChatsViewModel = hiltViewModel()
) {
    // Each collectAsState subscription recomposes the screen whenever the model emits. Changes to
    // the conversation list, to who is online and to whether presence has arrived therefore show
    // up without any extra wiring.
    val uiState        by model.uiState.collectAsState()
    val onlineUsernames by model.onlineUsernames.collectAsState()
    val presenceSeeded  by model.presenceSeeded.collectAsState()

    // The Unit key makes this run once when the screen enters composition, not on every
    // recomposition. Presence is requested a single time per visit.
    LaunchedEffect(Unit) { model.loadPresence() }

    // The selection is compared by partnerUsername, not partnerId. Null means no chat is open and
    // the right pane shows its placeholder.
    var selectedUsername by remember { mutableStateOf<String?>(null) }
    // With skipPartiallyExpanded set, the new-message sheet goes straight to fully open and has no
    // half-height resting state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The 1dp divider is measured first, and the remaining width is split 0.4 to 0.6 between the
    // panes. For example, 801dp total leaves 800dp, giving 320dp for the list and 480dp for the
    // chat.
    Row(modifier = Modifier.fillMaxSize().background(bwBackground)) {
        // ── Left pane: conversation list ──────────────────────────────
        Column(
            modifier = Modifier
                .weight(0.4f)
                .fillMaxSize()
        ) {
            // The add action only flips showNewDM in the model. The sheet further down appears
            // because uiState.showNewDM becomes true, not because of anything called here.
            TopAppBar(
                title = {
                    Text(
                        stringResource(R.string.chats_title),
                        color      = bwText,
                        fontWeight = FontWeight.Bold
                    )
                },
                actions = {
                    IconButton(onClick = { model.setShowNewDM(true) }) {
                        Icon(
                            imageVector        = Icons.Default.Add,
                            contentDescription = null,
                            tint               = bwText
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor         = bwBackground,
                    titleContentColor      = bwText
                )
            )
            // The refresh spinner follows uiState.isRefreshing, so it stays up until the model
            // clears that flag. A pull asks the model to reload with isRefresh = true.
            PullToRefreshBox(
                isRefreshing = uiState.isRefreshing,
                onRefresh    = { model.loadConversations(isRefresh = true) },
                modifier     = Modifier.fillMaxSize()
            ) {
                // Branch order matters. While isLoading is true the spinner wins even if the list
                // is empty, so the empty hint only appears once loading has finished with zero
                // conversations.
                when {
                    uiState.isLoading -> {
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            CircularProgressIndicator(color = bwAccent)
                        }
                    }
                    uiState.conversations.isEmpty() -> {
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                "💬",
                                fontSize = 32.sp
                            )
                            Spacer(Modifier.height(8.dp))
                            Text(
                                stringResource(R.string.chats_empty_hint),
                                color = bwText2.copy(alpha = 0.45f),
                                fontSize = 13.sp
                            )
                        }
                    }
                    else -> {
                        LazyColumn(modifier = Modifier.fillMaxSize()) {
                            // Keys must be unique within the list, so two conversations with the
                            // same partnerId cannot both be shown. Stable keys let rows keep their
                            // state when the list is reordered after a refresh.
                            items(uiState.conversations, key = { it.partnerId }) { conv ->
                                ConversationListItem(
                                    conversation = conv,
                                    isSelected   = selectedUsername == conv.partnerUsername,
                                    // Until presence data has arrived, fall back to the conversation's own flag
                                    isOnline     = if (presenceSeeded) conv.partnerUsername in onlineUsernames else conv.isOnline,
                                    onClick = {
                                        selectedUsername = conv.partnerUsername
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }

        // Vertical divider
        Box(modifier = Modifier.width(1.dp).fillMaxSize().background(bwSurface))

        // ── Right pane: chat detail ────────────────────────────────────
        Box(
            modifier         = Modifier.weight(0.6f).fillMaxSize().background(bwBackground),
            contentAlignment = Alignment.Center
        ) {
            // Copying the delegated state into a local val lets the null check smart-cast it. It
            // also fixes the username that the onBack lambda below will clear, even if the
            // selection changes later.
            val selected = selectedUsername
            if (selected != null) {
                // Going back first tells the model which conversation is no longer active, then
                // clears the local selection. After that, the placeholder takes over the right
                // pane.
                DMChatScreen(username = selected, onBack = {
                    model.clearActiveConversation(selected)
                    selectedUsername = null
                })
            } else {
                // This placeholder is shown whenever nothing is selected, including when the
                // screen first appears.
                Column(
                    verticalArrangement   = Arrangement.Top,
                    horizontalAlignment   = Alignment.CenterHorizontally
                ) {
                    Icon(
                        imageVector        = Icons.Default.ChatBubbleOutline,
                        contentDescription = null,
                        modifier           = Modifier.size(64.dp),
                        tint               = bwText2.copy(alpha = 0.3f)
                    )
                    Spacer(Modifier.height(12.dp))
                    Text(
                        text       = stringResource(R.string.chats2pane_select_chat),
                        color      = bwText2,
                        fontSize   = 18.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text     = stringResource(R.string.chats2pane_select_hint),
                        color    = bwText2.copy(alpha = 0.6f),
                        fontSize = 14.sp
                    )
                }
            }
        }
    }

    // New DM bottom sheet
    if (uiState.showNewDM) {
        // The sheet exists only while showNewDM is true. Dismissing it, by swipe or by tapping
        // outside, sets that flag back to false through the model.
        LichtvorhangBlatt(
            onDismissRequest = { model.setShowNewDM(false) },
            sheetState   = sheetState,
            containerColor = bwCard,
            contentColor   = bwText
        ) {
            // Choosing a user both asks the model to open the conversation and selects that
            // username locally. The right pane then shows that chat at once, without waiting for
            // the list to contain it.
            NewDMSheetContent(
                searchQuery   = uiState.searchQuery,
                searchResults = uiState.searchResults,
                isSearching   = uiState.isSearching,
                contacts      = uiState.contacts,
                isLoading     = uiState.isLoadingContacts,
                onQueryChange = { model.searchUsers(it) },
                onUserSelected = { user ->
                    model.openConversation(user.username)
                    selectedUsername = user.username
                }
            )
        }
    }
}


/**
 * A row shared by the conversation list and the new-message sheet. isOnline defaults to the
 * conversation's own flag, so callers without presence data can leave it out.
 */
@Composable
internal fun ConversationListItem(
    conversation: DMConversation,
    isSelected  : Boolean,
    isOnline    : Boolean = conversation.isOnline,
    onClick     : () -> Unit
) {
    // Only a positive count counts as unread. Zero or a negative value hides both the dot and the
    // count bubble and keeps the name at medium weight.
    val hasUnread = conversation.unreadCount > 0
    // Modifier order decides the hit and paint areas. The highlight and the click target are
    // applied before padding, so both cover the padded area. Moving padding earlier would shrink
    // the tappable and tinted region to the content alone.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (isSelected) Modifier.background(bwAccent.copy(alpha = 0.08f)) else Modifier)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Unread indicator
        Box(
            Modifier.width(10.dp).height(44.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // The 10dp slot is reserved even when the dot is hidden, so avatars line up across
            // read and unread rows.
            if (hasUnread) {
                Box(
                    Modifier.size(8.dp).clip(CircleShape).background(wbNeonBlue)
                )
            }
        }
        Spacer(Modifier.width(4.dp))

        Box {
            // An empty display name falls back to the character 'U' for the avatar placeholder.
            AvatarImage(
                avatarUrl    = conversation.avatarUrl,
                size         = 44.dp,
                fallbackChar = conversation.effectiveDisplayName.firstOrNull() ?: 'U'
            )
            if (isOnline) {
                // The outer 12dp circle is painted in the screen background. After 2dp of padding,
                // an inner 8dp circle is painted in the success color. This draws a green dot with
                // a ring that separates it from the avatar at the avatar Box's bottom-end corner.
                Box(
                    modifier = Modifier
                        .size(12.dp)
                        .clip(CircleShape)
                        .background(bwBackground)
                        .padding(2.dp)
                        .clip(CircleShape)
                        .background(bwSuccess)
                        .align(Alignment.BottomEnd)
                )
            }
        }

        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f, fill = false) lets a long name shrink and ellipsize so the badge
                // stays visible. A short name keeps its natural width, so the badge sits right
                // after it instead of being pushed to the far edge.
                Text(
                    text       = conversation.effectiveDisplayName,
                    color      = if (isSelected) bwAccent else bwText,
                    fontWeight = if (hasUnread) FontWeight.Bold else FontWeight.Medium,
                    fontSize   = 15.sp,
                    maxLines   = 1,
                    overflow   = TextOverflow.Ellipsis,
                    modifier   = Modifier.weight(1f, fill = false)
                )
                PremiumBadge(
                    tier     = conversation.premiumTier,
                    role     = conversation.premiumRole,
                    fontSize = 11.sp
                )
            }
            // A null lastMessage leaves the row with a single line: the name and badge only.
            conversation.lastMessage?.let {
                Text(it, color = bwText2, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }

        if (hasUnread) {
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .clip(CircleShape)
                    .background(wbNeonBlue),
                contentAlignment = Alignment.Center
            ) {
                // Counts above 99 are capped so the text fits the 20dp circle. 100 shows "99+",
                // while 99 shows "99".
                Text(
                    if (conversation.unreadCount > 99) "99+" else "${conversation.unreadCount}",
                    color = bwText, fontSize = 10.sp, fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

/**
 * Holds no state of its own. The query, results, contacts and both loading flags come from the
 * caller, and every edit or tap is passed back through the two callbacks.
 */
@Composable
fun NewDMSheetContent(
    searchQuery   : String,
    searchResults : List<de.quaririx.app.data.model.PublicUserProfile>,
    isSearching   : Boolean,
    contacts      : List<de.quaririx.app.data.model.PublicUserProfile>,
    isLoading     : Boolean,
    onQueryChange : (String) -> Unit,
    onUserSelected: (de.quaririx.app.data.model.PublicUserProfile) -> Unit
) {
    // Results of the search once at least two characters are typed, otherwise the contacts
    val displayed = if (searchQuery.length >= 2) searchResults else contacts
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 32.dp),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text        = stringResource(R.string.chats2pane_new_message),
            color       = bwText,
            fontSize    = 20.sp,
            fontWeight  = FontWeight.Bold,
        )
        Spacer(Modifier.height(16.dp))
        OutlinedTextField(
            value         = searchQuery,
            onValueChange = onQueryChange,
            modifier      = Modifier.fillMaxWidth(),
            placeholder   = {
                Text(
                    text  = stringResource(R.string.group_new_dm_search_hint),
                    color = bwText2,
                    fontSize = 14.sp
                )
            },
            leadingIcon   = {
                Text(
                    text      = "🔍",
                    fontSize  = 16.sp
                )
            },
            shape  = RoundedCornerShape(12.dp),
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor        = bwText,
                unfocusedTextColor      = bwText,
                focusedContainerColor   = bwSurface,
                unfocusedContainerColor = bwSurface,
                cursorColor             = bwAccent,
                focusedBorderColor      = bwAccent,
                unfocusedBorderColor    = bwSurface
            )
        )
        Spacer(Modifier.height(12.dp))
        // The branches run in order and only the first match is shown. Take the query "ab": if a
        // search is running, a spinner appears; if the search returned nothing, the no-users text
        // appears. Take the query "a": if contacts are still loading, a spinner appears. Every
        // other case renders the displayed list, which can be empty, for example when a short
        // query meets an empty contact list.
        when {
            searchQuery.length >= 2 && isSearching -> {
                androidx.compose.foundation.layout.Box(
                    modifier = Modifier.fillMaxWidth().height(80.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = bwAccent, modifier = Modifier.size(24.dp))
                }
            }
            searchQuery.length >= 2 && searchResults.isEmpty() -> {
                androidx.compose.foundation.layout.Box(
                    modifier = Modifier.fillMaxWidth().height(80.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text     = stringResource(R.string.chats2pane_no_users),
                        color    = bwText2,
                        fontSize = 14.sp
                    )
                }
            }
            searchQuery.length < 2 && isLoading -> {
                androidx.compose.foundation.layout.Box(
                    modifier = Modifier.fillMaxWidth().height(80.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = bwAccent, modifier = Modifier.size(24.dp))
                }
            }
            else -> {
                // The list is held at 300dp tall whatever the number of entries, so the sheet
                // keeps one height while results change, and longer lists scroll inside it.
                LazyColumn(modifier = Modifier.fillMaxWidth().height(300.dp)) {
                    // Rows are keyed by profile id, which must be unique. They are never marked
                    // selected. Each row gets a conversation built from the profile, so unread
                    // count, last message and online state take whatever defaults DMConversation
                    // provides.
                    items(displayed, key = { it.id }) { user ->
                        ConversationListItem(
                            conversation = user.toConversation(),
                            isSelected   = false,
                            onClick      = { onUserSelected(user) }
                        )
                    }
                }
            }
        }
    }
}

/** Profil als Unterhaltung, damit die Zeile der Liste wiederverwendet werden kann. */
private fun de.quaririx.app.data.model.PublicUserProfile.toConversation(): DMConversation =
    DMConversation(partnerId = id, partnerUsername = username, partnerAvatarUrl = avatar)
