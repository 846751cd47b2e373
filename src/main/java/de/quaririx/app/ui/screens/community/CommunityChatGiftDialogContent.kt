/*
 * Renders the chat gift picker: with no targets it shows only a hint, otherwise a row of recipient
 * chips, a row of collection tabs and a height-capped gift list. Selection lives in the caller's
 * MutableState objects, which the chips write and the gift rows read. A gift row calls onSend only
 * once a recipient is selected.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.data.model.GiftEntry
import de.quaririx.app.ui.theme.WbTextSecondary

/**
 * Inhalt des Chat-Geschenkdialogs: Zielauswahl, Sammlungs-Tabs und Geschenkliste.
 */
@Composable
internal fun CommunityChatGiftDialogContent(
    targets: List<GuestInfo>,
    selectedTarget: MutableState<GuestInfo?>,
    activeCollection: MutableState<String>,
    visibleGifts: List<GiftEntry>,
    onSend: (GuestInfo, GiftEntry) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Without any recipient the tabs and gift list are not shown at all, so nothing can be
        // sent.
        if (targets.isEmpty()) {
            Text(
                stringResource(R.string.comscr_no_gift_target),
                fontSize = 13.sp,
                color = WbTextSecondary,
            )
        } else {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Chips are keyed and compared by username, so a different GuestInfo with the same
                // username still counts as selected; duplicate usernames would give duplicate lazy
                // keys, which Compose rejects.
                items(targets, key = { it.username }) { target ->
                    FilterChip(
                        selected = selectedTarget.value?.username == target.username,
                        onClick = { selectedTarget.value = target },
                        label = { Text("@${target.username}", fontSize = 11.sp, maxLines = 1) },
                    )
                }
            }
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each tab is a pair of collection key and label; tapping one only writes
                // activeCollection, and visibleGifts arrives already filtered, since nothing here
                // filters by collection.
                items(giftCollectionTabs, key = { it.first }) { (collection, label) ->
                    FilterChip(
                        selected = activeCollection.value == collection,
                        onClick = { activeCollection.value = collection },
                        label = { Text(label, fontSize = 11.sp) },
                    )
                }
            }
            // Capped at 260 dp so a long gift list scrolls inside the dialog instead of stretching
            // it.
            LazyColumn(modifier = Modifier.heightIn(max = 260.dp)) {
                // A blank id falls back to the name: id "" and name "Rose" give the key "Rose", so
                // two gifts ending up with the same key would collide.
                items(
                    visibleGifts,
                    key = { it.effectiveId.ifBlank { it.effectiveName } },
                ) { gift ->
                    val target = selectedTarget.value
                    // The row stays disabled until a target is picked, so taps before a selection
                    // do nothing.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(enabled = target != null) {
                                // Sends the target read in this composition together with the
                                // tapped gift.
                                target?.let { onSend(it, gift) }
                            }
                            .padding(vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        de.quaririx.app.ui.components.GiftImageVisual(
                            gift = gift,
                            fallbackEmoji = "🎁",
                            modifier = Modifier.size(48.dp),
                        )
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 10.dp),
                        ) {
                            Text(gift.effectiveName, fontSize = 13.sp)
                            // The cash value comes first, then the localized send prompt: 50
                            // becomes "50 💎 · " plus that text.
                            Text(
                                "${gift.cashValue} 💎 · ${stringResource(R.string.comscr_send_chat_now)}",
                                fontSize = 11.sp,
                                color = WbTextSecondary,
                            )
                        }
                    }
                }
            }
        }
    }
}
