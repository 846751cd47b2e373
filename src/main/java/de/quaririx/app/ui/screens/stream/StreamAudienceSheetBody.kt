/*
 * Renders the content of a stream audience sheet as a column: a header with a title, a room
 * subtitle and reload and close buttons, then a row of three tab chips, then one of three content
 * states. The caller owns all state. The selected tab lives in a MutableState that the chips write
 * and the list reads, while loading, error and room id are read from the UI state snapshot. Reload
 * goes through model.load(roomId); profile, wallet and local fallback actions go back to the
 * caller through callbacks. Once a response exists, the list shows viewers, likers or ranked
 * gifters for the selected tab, and the gifts tab adds a wallet button.
 */
package de.quaririx.app.ui.screens.stream

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.remote.StreamAudienceGifters
import de.quaririx.app.data.remote.StreamAudienceLikers
import de.quaririx.app.data.remote.StreamAudiencePerson
import de.quaririx.app.data.remote.StreamAudienceResponse
import de.quaririx.app.data.remote.StreamAudienceViewers
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf

/**
 * A null response means nothing has been loaded yet. Viewers, likers and gifters are passed
 * separately and may each be null: their chip then gets a null value and their list falls back to
 * empty lists and zero counts.
 */
@Composable
internal fun ColumnScope.StreamAudienceSheetBody(
    response: StreamAudienceResponse?,
    state: State<StreamAudienceUiState>,
    model: StreamAudienceViewModel,
    roomId: String,
    tab: MutableState<StreamAudienceTab>,
    viewers: StreamAudienceViewers?,
    likers: StreamAudienceLikers?,
    gifters: StreamAudienceGifters?,
    onDismiss: () -> Unit,
    onOpenProfile: ((String?) -> Unit)?,
    onOpenWallet: () -> Unit,
    onLocalFallback: ((StreamAudienceTab) -> Unit)?,
) {
    // Reading state.value here subscribes this composable to changes in the UI state. The snapshot
    // ui is then used for the rest of this composition pass.
    val ui = state.value

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 26.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    stringResource(R.string.audsheet_title),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
                // With a response, the live or last string is filled with the response's roomId,
                // or with the roomId parameter when that is null. Without a response the subtitle
                // is "@" plus ui.roomId; for example, a blank ui.roomId and a roomId of "abc" give
                // "@abc".
                val sub = response?.let {
                    if (it.live) stringResource(R.string.audsheet_sub_live, it.roomId ?: roomId)
                    else stringResource(R.string.audsheet_sub_last, it.roomId ?: roomId)
                } ?: ("@" + ui.roomId.ifBlank { roomId })
                Text(
                    sub,
                    color = Color.White.copy(alpha = 0.55f),
                    fontSize = 11.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // Disabled while ui.loading is true, so this button cannot start a second load while
            // one is running.
            IconButton(
                onClick = { model.load(roomId) },
                modifier = Modifier.size(34.dp),
                enabled = !ui.loading,
            ) {
                Icon(
                    Icons.Default.Refresh,
                    contentDescription = stringResource(R.string.audsheet_reload),
                )
            }
            IconButton(onClick = onDismiss, modifier = Modifier.size(34.dp)) {
                Icon(
                    Icons.Default.Close,
                    contentDescription = stringResource(R.string.desc_close),
                    tint = Color.White.copy(0.7f),
                )
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Each chip writes its tab into tab.value, which recomposes the list below with that
            // tab's branch.
            AudienceTabChip(
                label = stringResource(R.string.audsheet_tab_viewers),
                value = viewers?.activeCount?.toString(),
                tint = ViewerTint,
                selected = tab.value == StreamAudienceTab.Viewers,
                onClick = { tab.value = StreamAudienceTab.Viewers },
                modifier = Modifier.weight(1f),
            )
            AudienceTabChip(
                label = "Likes",
                value = likers?.taps?.toString(),
                tint = LikeTint,
                selected = tab.value == StreamAudienceTab.Likes,
                onClick = { tab.value = StreamAudienceTab.Likes },
                modifier = Modifier.weight(1f),
            )
            AudienceTabChip(
                label = stringResource(R.string.audsheet_tab_gifts),
                value = gifters?.creditsTotal?.toString(),
                tint = GiftTint,
                selected = tab.value == StreamAudienceTab.Gifts,
                onClick = { tab.value = StreamAudienceTab.Gifts },
                modifier = Modifier.weight(1f),
            )
        }

        // The thin bar appears only while reloading over data that is already shown. A first load
        // with no response gets the centred spinner instead.
        if (ui.loading && response != null) {
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2.dp),
                color = ViewerTint,
                trackColor = Color.White.copy(alpha = 0.08f),
            )
        }

        when {
            // The order of the branches matters: a missing response while loading shows the
            // spinner; a missing response when not loading falls to the error box; everything else
            // shows content. If the error branch came first, the initial load would show an error.
            response == null && ui.loading -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(180.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(
                        color = ViewerTint,
                        strokeWidth = 2.5.dp,
                        modifier = Modifier.size(30.dp),
                    )
                }
            }
            response == null -> {
                // Without a recorded error, a generic "nothing loaded" text is used.
                val message = ui.error ?: stringResource(R.string.audsheet_nothing_loaded)
                // A fallback label is offered only when a fallback callback exists and the Viewers
                // or Likes tab is selected. The Gifts tab always gets null.
                val localHint = when {
                    onLocalFallback == null -> null
                    tab.value == StreamAudienceTab.Viewers -> stringResource(R.string.audsheet_local_viewers)
                    tab.value == StreamAudienceTab.Likes -> stringResource(R.string.audsheet_local_likes)
                    else -> null
                }
                // The fallback lambda reads tab.value when it is clicked, so it reports the tab
                // selected at that moment.
                ErrorBox(
                    message = message,
                    onRetry = { model.load(roomId) },
                    fallbackLabel = localHint,
                    onFallback = { onLocalFallback?.invoke(tab.value) },
                )
            }
            else -> {
                // When a response exists, an error is shown as a red line above the list, and the
                // existing response stays visible below it.
                if (ui.error != null) {
                    Text(
                        ui.error ?: "",
                        color = Color(0xFFFF8A80),
                        fontSize = 11.sp,
                    )
                }
                // The list height is capped at 470dp; longer content scrolls inside the
                // LazyColumn.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 470.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    contentPadding = PaddingValues(bottom = 8.dp),
                ) {
                    // Every item key in each branch carries a tab-specific prefix, so keys such as
                    // "likes_hidden" or "gifts_empty" cannot clash with person keys.
                    when (tab.value) {
                        StreamAudienceTab.Viewers -> {
                            // Missing viewer data turns into empty lists and zero counts. The
                            // on-stage value comes from the response itself rather than from
                            // viewers.
                            val active = viewers?.active ?: emptyList()
                            val past = viewers?.past ?: emptyList()
                            val hidden = viewers?.hidden ?: 0
                            val activeCount = viewers?.activeCount ?: 0
                            val pastCount = viewers?.pastCount ?: 0
                            val room = response.onStage
                            val anon = viewers?.anonymous ?: 0
                            viewersList(active, past, hidden, activeCount, pastCount, onOpenProfile, room, anon)
                        }
                        StreamAudienceTab.Likes -> {
                            val users = likers?.users ?: emptyList()
                            val hidden = likers?.hidden ?: 0
                            // The empty state appears only when there are no users and no hidden
                            // count. With zero users but hidden = 3, only the hidden line is
                            // shown.
                            if (users.isEmpty() && hidden == 0) {
                                item(key = "likes_empty") {
                                    EmptyBox(
                                        "❤️",
                                        "Niemand hat diesmal geherzt",
                                        LikeTint,
                                        "Wenn jemand tappt, siehst du die Profile sofort hier und kannst sie direkt vom Stream aus aufrufen.",
                                    )
                                }
                            } else {
                                // key must give each liker a distinct value, since LazyColumn
                                // rejects duplicate item keys.
                                items(users.size, key = { "like_${key(users[it])}" }) { i ->
                                    PersonRow(users[i], onOpenProfile, trailing = { StreamAudienceSheetLikes(users[i]) })
                                }
                                // The count of hidden likers follows the visible rows as a single
                                // closing line.
                                if (hidden > 0) item(key = "likes_hidden") { HiddenLine(hidden) }
                            }
                        }
                        StreamAudienceTab.Gifts -> {
                            val users = gifters?.users ?: emptyList()
                            // Biggest gifters first, ties in a stable order
                            val sorted = users.sortedWith(
                                compareByDescending<StreamAudiencePerson> { it.credits }.thenBy { key(it) },
                            )
                            val hidden = gifters?.hidden ?: 0
                            if (sorted.isEmpty() && hidden == 0) {
                                // Unlike Likes, the empty gifts state is a single text line.
                                item(key = "gifts_empty") { EmptyLine(stringResource(R.string.audsheet_no_gifters)) }
                            } else {
                                items(
                                    sorted.size,
                                    key = { "gift_${key(sorted[it])}" },
                                ) { i ->
                                    val gifter = sorted[i]
                                    // Only the first three positions get a rank: index 0 gives 1,
                                    // index 1 gives 2, index 2 gives 3. Index 3 and beyond give
                                    // null.
                                    val rank = if (i < 3) i + 1 else null
                                    // A leading slot is built only when a rank exists, so rows
                                    // below third place get a null leading slot.
                                    PersonRow(
                                        person = gifter,
                                        onOpenProfile = onOpenProfile,
                                        leading = rank?.let { r -> { StreamAudienceSheetRank(r) } },
                                        trailing = { StreamAudienceSheetCredits(gifter) },
                                    )
                                }
                                // The count of hidden gifters is shown after the ranked rows, just
                                // as on the Likes tab.
                                if (hidden > 0) item(key = "gifts_hidden") { HiddenLine(hidden) }
                            }
                        }
                    }
                }
                // The wallet button sits outside the LazyColumn, below the capped list, so it is
                // not scrolled away with the gifter rows.
                if (tab.value == StreamAudienceTab.Gifts) {
                    AktionsKnopf(
                        onClick = onOpenWallet,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(44.dp),
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = GiftTint,
                            contentColor = Color(0xFF1A1300),
                        ),
                    ) {
                        // The icon has no content description because the text beside it already
                        // labels the button.
                        Icon(Icons.Default.CardGiftcard, null, modifier = Modifier.size(15.dp))
                        Spacer(Modifier.width(6.dp))
                        Text(
                            stringResource(R.string.audsheet_gift_cta),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }
        }
    }
}

/** Empty state of a tab: emoji, title in the tab's tint and a hint line. */
@Composable
private fun EmptyBox(emoji: String, title: String, tint: Color, hint: String) {
    // The empty state is centred with 18dp of vertical padding, spaced 6dp between its lines.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 18.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(emoji, fontSize = 28.sp)
        Text(title, color = tint, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        // The hint uses the same dimmed white as the header subtitle, so the title in the tab's
        // tint stands out above it.
        Text(hint, color = Color.White.copy(alpha = 0.55f), fontSize = 12.sp)
    }
}
