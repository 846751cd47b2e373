/*
 * Renders the share screen from one ShareUiState snapshot and reports user actions through the
 * constructor's callbacks; the only thing it writes itself is true into zeigeFskWahl. Content
 * stacks a fixed header row, a scrolling middle area and a fixed action area at the bottom. The
 * middle shows a link card or a strip of media previews, then a login prompt, a blocker message or
 * the caption form, depending on loggedIn and blocker. The bottom buttons appear only when logged
 * in without a blocker, and done and istLink decide which buttons are shown.
 */
package de.quaririx.app.share

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Contacts
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import coil.compose.AsyncImage
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf

/**
 * All state is read through the state field, which never changes within one instance. onLogin
 * serves both the not-logged-in prompt and the blocker prompt, and onKontakte is only ever called
 * with true here.
 */
internal class ShareScreenContent(
    private val state: ShareUiState,
    private val onClose: () -> Unit,
    private val onKontakte: (genehmigt: Boolean) -> Unit,
    private val onLogin: () -> Unit,
    private val onCaption: (String) -> Unit,
    private val onRights: (Boolean) -> Unit,
    private val zeigeFskWahl: MutableState<Boolean>
) { @Composable fun Content() {
        Column(
            // systemBarsPadding + imePadding: Inhalt bleibt frei von
            // Statusleiste, Navigationsleiste und Tastatur.
            Modifier.fillMaxSize().systemBarsPadding().imePadding().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Back is disabled only while state.busy is true; once done it works again,
                // alongside the close button at the bottom.
                IconButton(onClose, enabled = !state.busy) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, null)
                }
                Text(
                    stringResource(R.string.shareact_title),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            // Scrollbarer Inhaltsbereich; die Aktionsknöpfe darunter bleiben fest.
            Column(
                Modifier.weight(1f).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(14.dp)
            ) {
            // A link share shows a single card, while a media share shows one tile per entry in
            // state.items.
            if (state.istLink) {
                LinkKarte(state)
            } else {
                // The row scrolls horizontally inside the vertically scrolling column, so the two
                // scroll directions don't compete; each tile is fixed at 140 by 180 dp.
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(state.items) {
                        // The clip comes before the content is drawn, so the cropped preview and
                        // both marks share the rounded corners.
                        Box(Modifier.size(140.dp, 180.dp).clip(RoundedCornerShape(8.dp))) {
                            // The preview is loaded from the shared uri; the video and animation
                            // marks are drawn on top.
                            AsyncImage(
                                model = it.uri, contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )
                            // The play icon depends on the item's own isVideo, not on
                            // state.isVideo, so mixed selections mark only their video items.
                            if (it.isVideo) {
                                Icon(
                                    Icons.Filled.PlayArrow, null,
                                    Modifier.align(Alignment.Center).size(36.dp),
                                    tint = Color.White
                                )
                            }
                            // This mark is also centered, so an item flagged as both video and
                            // animated shows it over the play icon.
                            if (it.isAnimatedImage) {
                                Text(
                                    stringResource(R.string.shareact_animated_mark),
                                    Modifier.align(Alignment.Center)
                                        .clip(RoundedCornerShape(6.dp))
                                        .background(Color.Black.copy(alpha = 0.55f))
                                        .padding(horizontal = 6.dp, vertical = 3.dp),
                                    style = MaterialTheme.typography.labelSmall,
                                    color = Color.White
                                )
                            }
                        }
                    }
                }
            }

            // Blocker is only checked once the user is logged in; both prompt branches offer the
            // same login button, and the caption form appears only when neither applies.
            if (!state.loggedIn) {
                Text(stringResource(R.string.shareact_not_logged_in))
                AktionsKnopf(
                    onClick = onLogin,
                    modifier = Modifier.fillMaxWidth()
                ) { Text(stringResource(R.string.shareact_to_login)) }
            } else if (state.blocker != null) {
                Text(state.blocker)
                AktionsKnopf(
                    onClick = onLogin,
                    modifier = Modifier.fillMaxWidth()
                ) { Text(stringResource(R.string.shareact_to_login)) }
            } else {
                // The field is locked while busy and after done, so the caption can no longer
                // change once sending has started.
                OutlinedTextField(
                    value = state.caption,
                    onValueChange = onCaption,
                    modifier = Modifier.fillMaxWidth().height(130.dp),
                    label = {
                        if (state.istLink) {
                            // Copying state.link into a local lets the null check smart-cast it;
                            // with a null link the label stays empty.
                            val url = state.link
                            if (url != null) Text(stringResource(R.string.share_link_meta, url))
                        } else {
                            Text(stringResource(R.string.shareact_caption_hint))
                        }
                    },
                    enabled = !state.busy && !state.done
                )
                // Rechtebestätigung nur bei Videos.
                if (state.isVideo) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(
                            checked = state.rightsConfirmed,
                            onCheckedChange = onRights,
                            enabled = !state.busy && !state.done
                        )
                        Text(
                            stringResource(R.string.shareact_rights),
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
                // Progress is read as a value out of 100 and scaled to the indicator's 0 to 1
                // range, so 45 draws as 0.45; the bar stays at its last value after done.
                if (state.busy || state.done) {
                    LinearProgressIndicator(
                        progress = { state.progress / 100f },
                        modifier = Modifier.fillMaxWidth()
                    )
                    Text(state.status, style = MaterialTheme.typography.bodyMedium)
                }
                // The error shows regardless of busy or done, below any progress output.
                state.error?.let {
                    Text(it, color = MaterialTheme.colorScheme.error)
                }
            }
            } // Ende scrollbarer Inhalt

            // This repeats the condition of the form branch above, so logged-out or blocked users
            // get only the login button inside the scrolling area.
            if (state.loggedIn && state.blocker == null) {
                // Done is checked first, so a finished link share shows the close button rather
                // than the send buttons.
                if (state.done) {
                    AktionsKnopf(
                        onClick = onClose,
                        modifier = Modifier.fillMaxWidth()
                    ) { Text(stringResource(R.string.shareact_done_close)) }
                } else if (state.istLink) {
                    // Senden öffnet zuerst die FSK-Auswahl; darunter die Kontakt-Auswahl.
                    AktionsKnopf(
                        onClick = { if (state.canPost) zeigeFskWahl.value = true },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = state.canPost
                    ) {
                        Text(stringResource(R.string.share_link_send))
                    }
                    // The contacts button is enabled under the same canPost rule as send, and it
                    // calls onKontakte directly without going through zeigeFskWahl.
                    OutlinedButton(
                        onClick = { onKontakte(true) },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = state.canPost
                    ) {
                        Icon(
                            Icons.Filled.Contacts, null,
                            modifier = Modifier.size(18.dp)
                        )
                        // Keeps a 6 dp gap between the 18 dp contacts icon and its label.
                        Spacer(Modifier.width(6.dp))
                        Text(
                            stringResource(R.string.pm_compose_genehmigte),
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                } else {
                    // As with the link send button, onClick checks canPost again on top of enabled
                    // and only sets zeigeFskWahl to true; nothing is posted from this class.
                    AktionsKnopf(
                        onClick = { if (state.canPost) zeigeFskWahl.value = true },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = state.canPost
                    ) {
                        // The count wins over the media type: three items give shareact_send_n
                        // with 3 even when they are videos; a single item picks the video or image
                        // label from state.isVideo.
                        val word = when {
                            state.items.size > 1 -> stringResource(R.string.shareact_send_n, state.items.size)
                            state.isVideo -> stringResource(R.string.shareact_send_video)
                            else -> stringResource(R.string.shareact_send_image)
                        }
                        Text(word)
                    }
                    // The keep-open hint appears only on the media path and only while busy, so it
                    // disappears once done replaces these buttons with the close button.
                    if (state.busy) {
                        Text(
                            stringResource(R.string.shareact_keep_open),
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
        }
    }
}
