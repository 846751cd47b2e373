/*
 * Renders a Compose community screen split side by side: a left column picks a community and then
 * a channel, and a right column shows whatever that selection calls for. All data comes from the
 * view model's state, collected as Compose state. User actions go back as view model calls such as
 * selectCommunity, selectChannel, setMessageText and sendMessage, so the UI keeps only local view
 * state. That local state is the table-visibility flag, the "+" tray flag shared by the tray and
 * the attach buttons, the list scroll state, and the measured bottom edge used to keep clear of
 * the bottom bar. The list item composables are internal and reused here, while the chat input is
 * private to this file.
 */
package de.quaririx.app.ui.screens.community

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.Forum
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.Channel
import de.quaririx.app.data.model.Community
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwBackground
import de.quaririx.app.ui.theme.BwCard
import de.quaririx.app.ui.theme.BwDanger
import de.quaririx.app.ui.theme.BwSurface
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.BwText2

// -- Community Two-Pane Screen -----------------------------------------------

/**
 * Two-pane (vertical split) Community screen.
 * Left: community + channel picker. Right: channel detail view.
 */
@Composable
fun CommunityTwoPaneScreen(
    onBack: () -> Unit = {},
    onCommunityAction: (String) -> Unit = {},
    onChannelAction: () -> Unit = {},
    model: CommunityViewModel = hiltViewModel(),
) {
    // Every read of uiState below comes from this one collected snapshot, so a new state from the
    // view model recomposes the screen and both panes show the same selection.
    val uiState by model.state.collectAsState()
    // The message list's scroll state is held here rather than inside the LazyColumn so the scroll
    // effect further down can drive it; it is attached to a list only in the plain chat branch.
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // Starts true and is set back to true by the selection effect below, so closing the table in
    // one channel does not keep it closed when another channel or community is chosen.
    var tableVisible by remember { mutableStateOf(true) }

    // GetContent hands back a null Uri when the picker is dismissed without a choice, so only a
    // real selection reaches sendCommunityImageAttachment; the launcher itself goes into both plus
    // trays through ImagePickAction.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) model.sendCommunityImageAttachment(uri)
    }
    // The attach button opens the "+" tray (photo, clip, link, profile gallery) above the input.
    val plusFach = remember { mutableStateOf(false) }

    // Both selections are read into locals so the null checks further down smart-cast them,
    // letting the right pane use selectedChannel.name and selectedCommunity.id without more null
    // handling.
    val selectedCommunity = uiState.selectedCommunity
    val selectedChannel = uiState.selectedChannel

    // Keyed on both ids, this runs on first composition and again whenever either selection
    // changes, for example from channel 4 to channel 9, putting the table back on screen.
    LaunchedEffect(selectedCommunity?.id, selectedChannel?.id) { tableVisible = true }
    // Keyed on the message count, so it fires when a message is added or the list is replaced by
    // one of a different length; with 12 messages it animates to item 11, and an empty list is
    // skipped because there is no item to scroll to.
    LaunchedEffect(uiState.messages.size) {
        if (uiState.messages.isNotEmpty()) listState.animateScrollToItem(uiState.messages.size - 1)
    }

    // As in CommunityScreen, the row keeps clear of the main bottom bar lying over it, so the chat's write row stays in reach.
    val leisteOben = de.quaririx.app.ui.navigation.LocalWbBottomBarTopPx.current.value
    // Holds the row's bottom edge in window pixels, rewritten by onGloballyPositioned on every
    // layout pass.
    val unten = remember { mutableStateOf(0f) }
    // The overlap is the row's bottom minus the bar's top, clamped at zero and turned into dp: a
    // row ending at 2200 px with the bar starting at 2050 px gets 150 px of bottom padding, and a
    // reported top that is not positive adds none. The position is read before the padding
    // modifier, so it measures the full row and the padding does not feed back into the value it
    // came from.
    val freiUnten = if (leisteOben > 0f) with(androidx.compose.ui.platform.LocalDensity.current) { (unten.value - leisteOben).coerceAtLeast(0f).toDp() } else 0.dp

    // Main row: 40% sidebar + divider + 60% chat
    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(BwBackground)
            .onGloballyPositioned { unten.value = it.boundsInWindow().bottom }.padding(bottom = freiUnten),
    ) {
        // Left sidebar: community list + channel list
        Column(
            modifier = Modifier
                .weight(0.4f)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Header
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = Icons.Filled.Groups,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = BwAccent,
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = "Community",
                    color = BwText,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(Modifier.weight(1f))
                // The button only forwards the caller's onBack callback; it has no other effect on
                // this screen.
                IconButton(onClick = onBack, modifier = Modifier.size(32.dp)) {
                    Icon(Icons.Filled.Groups, contentDescription = null)
                }
            }

            HorizontalDivider(thickness = 0.5.dp, color = BwSurface)

            // Community list
            LazyColumn(
                modifier = Modifier
                    .weight(0.5f)
                    .fillMaxWidth(),
                contentPadding = PaddingValues(vertical = 8.dp),
            ) {
                // The community list and the channel area below each take weight 0.5, so they
                // split the column height left after the header and dividers evenly. Selection is
                // matched by id, so a refreshed Community object with the same id stays
                // highlighted.
                items(uiState.communities, key = ValueMapper(5)) { community ->
                    CommunityListItem(
                        community = community,
                        isSelected = community.id == uiState.selectedCommunity?.id,
                        onClick = { model.selectCommunity(community) },
                    )
                }
                // The spinner is appended as an extra item after any communities already present,
                // so a reload shows existing entries above it instead of replacing them.
                if (uiState.isLoadingCommunities) {
                    item {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            CircularProgressIndicator(color = BwAccent)
                        }
                    }
                }
            }

            HorizontalDivider(thickness = 0.5.dp, color = BwSurface)

            // Channel list
            if (selectedCommunity != null) {
                Text(
                    text = stringResource(R.string.commtwopane_channels),
                    color = BwText2,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                )
                // The collapsed set comes from rememberEingeklappteKanaele, called with the
                // selected community's id; its value is a set of channel ids that the toggle below
                // adds to and removes from.
                val eingeklappt = rememberEingeklappteKanaele(selectedCommunity.id)
                // Channels as a tree, with collapsed categories hiding their sub-channels
                val zeilen = remember(uiState.channels, eingeklappt.value, selectedChannel?.id) {
                    // Wrapped in remember keyed on the channel list, the collapsed set and the
                    // selected channel id, so alsKanalBaum reruns only when one of them changes;
                    // each toggle assigns a new set, which changes the key and rebuilds the rows.
                    uiState.channels.alsKanalBaum(eingeklappt.value, selectedChannel?.id)
                }
                LazyColumn(
                    modifier = Modifier
                        .weight(0.5f)
                        .fillMaxWidth(),
                    contentPadding = PaddingValues(bottom = 8.dp),
                ) {
                    // A row's onClick selects its channel through the view model, while onToggle
                    // flips its id in the set: with {7}, toggling 7 leaves {} and toggling 9 gives
                    // {7, 9}. The highlight is matched by id against uiState.
                    items(zeilen, key = ValueMapper(0)) { zeile ->
                        ChannelListItem(
                            channel = zeile.channel,
                            isSelected = zeile.channel.id == uiState.selectedChannel?.id,
                            onClick = { model.selectChannel(zeile.channel) },
                            zeile = zeile,
                            onToggle = {
                                val id = zeile.channel.id
                                eingeklappt.value =
                                    if (id in eingeklappt.value) eingeklappt.value - id
                                    else eingeklappt.value + id
                            },
                        )
                    }
                }
            } else {
                // No community selected hint
                Box(
                    modifier = Modifier
                        .weight(0.5f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(R.string.commtwopane_choose_community),
                        color = BwText2,
                        fontSize = 14.sp,
                    )
                }
            }
        }

        // Divider
        Box(
            modifier = Modifier
                .width(1.dp)
                .fillMaxHeight()
                .background(BwSurface),
        )

        // Right: Channel detail
        Column(
            modifier = Modifier
                .weight(0.6f)
                .fillMaxHeight()
                .background(BwBackground),
        ) {
            // The right pane shows one of five views in order: no community, no channel, the table
            // for a channel named allgemein, a forum channel, or the plain chat.
            if (selectedCommunity == null) {
                // Empty state
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Groups,
                            contentDescription = null,
                            modifier = Modifier.size(64.dp),
                            tint = BwText2.copy(alpha = 0.3f),
                        )
                        Spacer(Modifier.height(12.dp))
                        Text(
                            text = stringResource(R.string.commtwopane_select_community),
                            color = BwText2,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
            } else if (selectedChannel == null) {
                // A community without a chosen channel gets this prompt with the Forum icon; the
                // channel header and its divider are drawn only once a channel is selected.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Forum,
                            contentDescription = null,
                            modifier = Modifier.size(64.dp),
                            tint = BwText2.copy(alpha = 0.3f),
                        )
                        Spacer(Modifier.height(12.dp))
                        Text(
                            text = stringResource(R.string.commtwopane_select_channel),
                            color = BwText2,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
            } else {
                // Channel selected: show messages
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The header joins a "#" with the channel name and then shows the community
                    // name in smaller, dimmer text beside it.
                    Text(
                        text = "#${selectedChannel.name}",
                        color = BwText,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = selectedCommunity.name,
                        color = BwText2,
                        fontSize = 13.sp,
                    )
                }

                HorizontalDivider(thickness = 0.5.dp, color = BwSurface)

                // The name is trimmed and compared ignoring case, so " Allgemein " also matches.
                // Once the table is closed, tableVisible is false and the same channel falls
                // through to the forum check and then to the plain chat until the selection
                // changes.
                if (selectedChannel.name.trim().equals("allgemein", ignoreCase = true) && tableVisible) {
                    // General channel: community table until it is closed
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // Both ids are passed as strings together with the caller's two action
                        // callbacks; the last lambda is the only place on this screen that hides
                        // the table.
                        CommunityTableScreen(
                            selectedCommunity.id.toString(),
                            selectedChannel.id.toString(),
                            onCommunityAction,
                            onChannelAction,
                            { tableVisible = false },
                        )
                    }

                    // Chat input
                    CommunityPlusTray(model, plusFach, ImagePickAction(launcher, 2))
                    // Under the table the chat input is wired to the same view model calls as in
                    // the plain chat, and its attach button opens the same shared tray.
                    TwoPaneChatInput(
                        text = uiState.messageText,
                        onTextChange = { model.setMessageText(it) },
                        onSend = { model.sendMessage() },
                        onAttach = { plusFach.value = !plusFach.value },
                    )
                } else if (selectedChannel.type == "forum") {
                    // A forum channel gives all remaining height to ForumKanal with the channel
                    // and the current username; no chat input or plus tray is drawn for it here.
                    ForumKanal(
                        selectedChannel,
                        uiState.currentUsername,
                        Modifier.weight(1f),
                    )
                } else {
                    // Collected only inside this branch, so the moderation state is observed only
                    // while a plain chat channel is open.
                    val moderationsRechte by model.moderationsRechte.collectAsState()
                    // nurModsDuerfenSchreiben decides from the community, the channel, the
                    // collected rights and the pruefeModerationsrecht reference whether the input
                    // is replaced by NurModsHinweis further down.
                    val nurLesen = nurModsDuerfenSchreiben(
                        selectedCommunity,
                        selectedChannel,
                        moderationsRechte,
                        model::pruefeModerationsrecht,
                    )

                    // Messages area
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // The spinner shows only while loading with nothing to display; if
                        // messages already exist during a reload the list stays, and only a
                        // finished load with no messages shows the empty text.
                        if (uiState.isLoadingMessages && uiState.messages.isEmpty()) {
                            CircularProgressIndicator(
                                modifier = Modifier.align(Alignment.Center),
                                color = BwAccent,
                            )
                        } else if (uiState.messages.isEmpty()) {
                            Text(
                                text = stringResource(R.string.commtwopane_no_messages),
                                color = BwText2,
                                modifier = Modifier.align(Alignment.Center),
                            )
                        } else {
                            LazyColumn(
                                modifier = Modifier.fillMaxSize(),
                                state = listState,
                                contentPadding = PaddingValues(vertical = 8.dp),
                            ) {
                                // Each row shows only the message content as plain text, with no
                                // sender or time.
                                items(uiState.messages, key = ValueMapper(3)) { msg ->
                                    Text(
                                        text = msg.content,
                                        color = BwText,
                                        fontSize = 14.sp,
                                    )
                                }
                            }
                        }
                    }

                    // Typing indicator
                    AnimatedVisibility(visible = uiState.typingUsers.isNotEmpty()) {
                        val typing = uiState.typingUsers
                        Text(
                            text = when (typing.size) {
                                // Exactly one or two typing users are named in the string; larger
                                // counts use the generic wording without names.
                                1 -> stringResource(R.string.commtwopane_typing_one, typing[0])
                                2 -> stringResource(R.string.commtwopane_typing_two, typing[0], typing[1])
                                else -> stringResource(R.string.commtwopane_typing_many)
                            },
                            color = BwText2,
                            fontSize = 11.sp,
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 2.dp),
                        )
                    }

                    // When nurLesen is true the notice takes the place of both the plus tray and
                    // the input, so this branch offers no way to send or attach.
                    if (nurLesen) {
                        NurModsHinweis(Modifier.padding(horizontal = 12.dp, vertical = 8.dp))
                    } else {
                        // Chat input
                        CommunityPlusTray(model, plusFach, ImagePickAction(launcher, 3))
                        // The attach button flips plusFach, the same state the tray above reads,
                        // so a second tap closes the tray again.
                        TwoPaneChatInput(
                            text = uiState.messageText,
                            onTextChange = { model.setMessageText(it) },
                            onSend = { model.sendMessage() },
                            onAttach = { plusFach.value = !plusFach.value },
                        )
                    }
                }
            }
        }
    }
}

// -- List Items --------------------------------------------------------------

@Composable
internal fun CommunityListItem(
    community: Community,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // Modifier order matters here: the highlight comes before clickable and padding, so it covers
    // the whole row, and clickable comes before padding, so taps on the padding also select the
    // community.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (isSelected) Modifier.background(BwAccent.copy(alpha = 0.08f))
                else Modifier,
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Avatar with selection ring
        Box(
            modifier = Modifier
                .size(40.dp)
                .then(
                    if (isSelected) Modifier.border(2.dp, BwAccent, CircleShape)
                    else Modifier,
                )
                .padding(if (isSelected) 2.dp else 0.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // When selected, the 40 dp box gets a 2 dp ring and 2 dp inner padding, and the avatar
            // shrinks to 36 dp so that 36 + 2 × 2 fills the box exactly; unselected, the avatar
            // takes the full 40 dp. An empty name falls back to the letter C.
            AvatarImage(
                avatarUrl = community.avatarUrl,
                size = if (isSelected) 36.dp else 40.dp,
                fallbackChar = community.name.firstOrNull() ?: 'C',
            )
        }

        Spacer(Modifier.width(12.dp))

        Text(
            text = community.name,
            color = if (isSelected) BwAccent else BwText,
            fontSize = 15.sp,
            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Draws one channel row: indentation from the tree row's level, the type symbol from kanalSymbol,
 * the name, an unread badge and, for rows with sub-channels, a collapse toggle. Without a zeile
 * the row is unindented and never shows the toggle.
 */
@Composable
internal fun ChannelListItem(
    channel: Channel,
    isSelected: Boolean,
    onClick: () -> Unit,
    zeile: KanalZeile? = null,
    onToggle: () -> Unit = {},
) {
    // Each level adds 18 dp before the usual 16 dp start padding, so level 2 gives 36 + 16 = 52
    // dp; a null zeile counts as level 0.
    val einzug = (zeile?.ebene ?: 0) * 18
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (isSelected) Modifier.background(BwAccent.copy(alpha = 0.08f))
                else Modifier,
            )
            .clickable(onClick = onClick)
            .padding(
                start = einzug.dp + 16.dp,
                end = 16.dp,
                top = 10.dp,
                bottom = 10.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Channel symbol
        Text(
            text = kanalSymbol(channel.type),
            color = if (isSelected) BwAccent else BwText2,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )

        Spacer(Modifier.width(8.dp))

        Text(
            text = channel.name,
            color = if (isSelected) BwAccent else BwText,
            fontSize = 14.sp,
            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
            modifier = Modifier.weight(1f),
        )

        // The badge appears only for a positive count and shows the raw number inside an 18 dp
        // circle.
        if (channel.unreadCount > 0) {
            Box(
                modifier = Modifier
                    .size(18.dp)
                    .clip(CircleShape)
                    .background(BwDanger),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = channel.unreadCount.toString(),
                    color = BwText,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }

        // Chevron for categories
        if (zeile != null && zeile.unterkanaele > 0) {
            // The label is picked from the two kanal_kategorie resources by the current state and
            // becomes the toggle's content description, since the arrow glyph alone carries no
            // spoken meaning.
            val klapplabel =
                if (zeile.eingeklappt)
                    stringResource(R.string.kanal_kategorie_aufklappen)
                else
                    stringResource(R.string.kanal_kategorie_zuklappen)
            // A collapsed row shows the arrow with the number of hidden sub-channels, for example
            // "▸ 3", while an expanded row shows only "▾".
            val chevron = if (zeile.eingeklappt) "▸ ${zeile.unterkanaele}" else "▾"
            // The toggle has its own clickable nested inside the row's clickable, so a tap on the
            // arrow calls onToggle and taps elsewhere on the row select the channel. The start
            // padding lies outside the tap area, and the trailing padding lies inside it, widening
            // the target around the glyph.
            Text(
                text = chevron,
                color = BwText2,
                fontSize = 13.sp,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .clickable(onClick = onToggle)
                    .semantics { contentDescription = klapplabel }
                    .padding(horizontal = 8.dp, vertical = 2.dp),
            )
        }
    }
}

// -- Chat Input (two-pane) ---------------------------------------------------

@Composable
private fun TwoPaneChatInput(
    text: String,
    onTextChange: (String) -> Unit,
    onSend: () -> Unit,
    onAttach: () -> Unit,
) {
    // The input is stateless: it shows the text it is given and hands every edit back through
    // onTextChange, so the field mirrors the view model's messageText and keeps nothing locally.
    Surface(
        color = BwCard,
        shadowElevation = 8.dp,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Opens the "+" tray, whose photo button starts the system picker for images.
            IconButton(onClick = onAttach) {
                Icon(Icons.Filled.AttachFile, contentDescription = null, tint = BwText2)
            }
            // The field takes weight 1, so it fills the width between the fixed-size attach and
            // send buttons.
            OutlinedTextField(
                value = text,
                onValueChange = onTextChange,
                modifier = Modifier.weight(1f),
            )
            // Send calls onSend without passing the text; on this screen that is
            // model.sendMessage(), which takes no arguments.
            IconButton(onClick = onSend) {
                Icon(Icons.Filled.Send, contentDescription = null, tint = BwAccent)
            }
        }
    }
}
