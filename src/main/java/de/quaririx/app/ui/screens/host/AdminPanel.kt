/*
 * Builds the host's admin bottom sheet for a live stream, where a scrollable row of tab buttons
 * picks one of six panels: stream settings, viewers, chat, restream, security and ads. Each panel
 * reads live state from the StreamSession and its signaling channel, and sends host commands back
 * through that channel or through HostAdminPanelViewModel. Panel state such as edited titles,
 * restream targets, ad slots and banned subnets is kept in remember blocks inside each tab.
 * Because only the selected tab is composed, that state resets whenever the host switches away and
 * back. Network calls run in coroutines from rememberCoroutineScope, their outcome shows up as
 * status text or a snackbar, and the shared row, field and toggle composables further down give
 * the panels one look.
 */
package de.quaririx.app.ui.screens.host

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.automirrored.filled.VolumeOff
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.CastConnected
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material.icons.filled.RemoveModerator
import androidx.compose.material.icons.filled.Save
import androidx.compose.material.icons.filled.Security
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material.icons.filled.Upload
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.PeerInfo
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Shows the six tabs inside a LichtvorhangBlatt sheet with a custom drag handle. initialTab is the
 * index of the panel shown first, and the order of the tabs list must match the branches of the
 * when block below (0 is stream settings, 5 is ads), because the two are tied only by position.
 */
@Composable
fun AdminPanel(
    signaling: StreamSession,
    onDismiss: () -> Unit,
    initialTab: Int = 0,
    model: HostAdminPanelViewModel = hiltViewModel(),
) {
    // Holds the index of the selected tab. It is seeded once from initialTab, so a caller that
    // passes a different initialTab later does not move a sheet that is already shown.
    var tab by remember { mutableIntStateOf(initialTab) }
    // Pairs of label and icon in display order. Some labels are fixed text and others come from
    // string resources, and a tab's position in this list is the index that its button stores in
    // tab.
    val tabs = listOf(
        "Stream" to Icons.Filled.Settings,
        stringResource(R.string.audsheet_tab_viewers) to Icons.Filled.People,
        "Chat" to Icons.AutoMirrored.Filled.Chat,
        "Restream" to Icons.Filled.CastConnected,
        "Security" to Icons.Filled.Security,
        stringResource(R.string.proflinks_kind_ad) to Icons.Filled.Campaign,
    )

    // Immersive Bottom Sheet
    LichtvorhangBlatt(
        onDismissRequest = onDismiss,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        containerColor = bwCard,
        dragHandle = {
            Box(
                Modifier
                    .padding(vertical = 10.dp)
                    .size(width = 36.dp, height = 4.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(bwText2),
            )
        },
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Each button writes its own index into tab. The selected button tints both icon
                // and label with bwAccent and the rest use bwText2. The row scrolls horizontally
                // so all six buttons stay reachable on narrow screens.
                tabs.forEachIndexed { index, (label, icon) ->
                    TextButton(onClick = { tab = index }) {
                        Icon(icon, null, modifier = Modifier.size(16.dp), tint = if (tab == index) bwAccent else bwText2)
                        Spacer(Modifier.width(4.dp))
                        Text(label, color = if (tab == index) bwAccent else bwText2, fontSize = 12.sp)
                    }
                }
            }
            Spacer(Modifier.height(12.dp))
            // Only the chosen panel is composed, so leaving a tab discards its remembered state
            // and cancels coroutines launched from its scope. An index outside 0..5 shows nothing
            // below the tab row.
            when (tab) {
                0 -> StreamTab(signaling, model)
                1 -> ViewerTab(signaling)
                2 -> ChatTab(signaling)
                3 -> RestreamTab(signaling, model)
                4 -> SecurityTab(signaling)
                5 -> AdsTab(signaling, model)
            }
        }
    }
}

/**
 * Edits the live title, category and maturity rating, switches recording, shows the invite link
 * and offers ending the stream. The local fields start from the session's current values, and the
 * title, category and rating reach the view model only when the save button is pressed.
 */
@Composable
internal fun StreamTab(signaling: StreamSession, viewModel: HostAdminPanelViewModel) {
    val session = signaling
    val model = viewModel
    val scope = rememberCoroutineScope()
    // Title, category and rating copy the session values once, on first composition. Later changes
    // to the session do not refresh them while this tab stays open. A blank category falls back to
    // normal, the first key in adminCategories.
    var title by remember { mutableStateOf(session.liveTitel) }
    var category by remember { mutableStateOf(session.liveKategorie.ifBlank { "normal" }) }
    var fsk by remember { mutableStateOf(session.liveFsk) }
    var saving by remember { mutableStateOf(false) }
    // The recording switch starts off each time the tab is composed. Each flip is pushed through
    // aufnahme.setze without reading a value back.
    var recording by remember { mutableStateOf(false) }
    // Recording is the TraX recording switch of the host's account.
    val aufnahme: DjAufnahmeViewModel = hiltViewModel()
    // Placeholder shown until the invite code arrives. It also stays in place when getInviteCode
    // returns null or its reply has no code field, because both cases fall back to the same text.
    var inviteCode by remember { mutableStateOf("---") }
    var announcement by remember { mutableStateOf("") }
    var saveMessage by remember { mutableStateOf<String?>(null) }

    // Keyed on Unit, so the lookup runs once per composition of this tab. The work is launched in
    // the remembered scope, so it is cancelled together with the tab.
    LaunchedEffect(Unit) {
        scope.launch { inviteCode = session.signaling.getInviteCode()?.optString("code", "---") ?: "---" }
    }

    // Rebuilt on every recomposition. Only the keys (the first element of each pair) are offered
    // in the dropdown.
    val categories = adminCategories()

    LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { AdminField("STREAM TITLE", title, { title = it }) }
        // The dropdown shows each key uppercased and hands it back lowercased. For example,
        // picking BATTLE stores battle, which matches the key form in adminCategories.
        item { AdminDropdownField("CATEGORY", category, categories.map { it.first }, { category = it }) }
        // Starts with session.liveFsk as it is. After a pick it holds the lowercased option, for
        // example fsk16, and the dropdown button shows that lowercase text until the tab is
        // reopened.
        item { AdminDropdownField("MATURITY RATING", fsk, AdminFskOptions, { fsk = it }) }
        item {
            AktionsKnopf(
                onClick = {
                    scope.launch {
                        // The flag disables this button until speichereStream returns, so a second
                        // tap cannot start an overlapping save. The old message is cleared first
                        // so no stale text remains on screen during the save.
                        saving = true
                        saveMessage = null
                        // The view model reports what was saved, or why not, as one readable text.
                        // The dropdown hands back lowercased options; ratings are kept as "FSK16".
                        saveMessage = model.speichereStream(
                            session,
                            titel = title,
                            kategorie = category,
                            fsk = fsk.uppercase(),
                        )
                        // Re-enables the button once the view model has produced its message for
                        // the list below.
                        saving = false
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !saving,
                colors = ButtonDefaults.buttonColors(containerColor = bwAccent),
                shape = RoundedCornerShape(10.dp),
            ) { Text(AppTexte.s(R.string.adminpanel_save_changes), fontWeight = FontWeight.Bold) }
        }
        item {
            // The switch flips locally at once, and the new value is sent in the background. The
            // order matters because the switch reads recording, not the account setting.
            AdminToggle(AppTexte.s(R.string.adminpanel_record_stream), recording) {
                recording = it; scope.launch { aufnahme.setze(it) }
            }
        }
        // Shows the invite address built from the fetched code. While the code is unknown, the
        // placeholder from inviteCode is shown in its place.
        item { AdminInfoRow(AppTexte.s(R.string.adminpanel_join_qr), "join.example/invite/$inviteCode") }
        item { AdminField("ANNOUNCEMENT", announcement, { announcement = it }) }
        // Copied into a local val so the null check smart-casts inside the item lambda, which a
        // delegated var does not allow. The line appears only after a save has produced a message.
        val message = saveMessage
        if (message != null) {
            item { Text(message, color = bwText2, fontSize = 12.sp) }
        }
        item {
            // Ends the stream straight from the button, with no confirmation step in this tab.
            AktionsKnopf(
                onClick = { session.endStream() },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = bwDanger),
                shape = RoundedCornerShape(10.dp),
            ) {
                Icon(Icons.AutoMirrored.Filled.ExitToApp, null, modifier = Modifier.size(18.dp))
                Spacer(Modifier.width(6.dp))
                Text(AppTexte.s(R.string.adminpanel_leave_prep_room), fontWeight = FontWeight.Bold)
            }
        }
    }
}

/**
 * Lists every non-host peer from the live peers flow, with moderation actions for each one. The
 * rows share one CoroutineScope and one SnackbarHostState, so the results of any row's action
 * appear in this tab's snackbar.
 */
@Composable
internal fun ViewerTab(signaling: StreamSession) {
    val session = signaling
    // collectAsState recomposes this tab whenever the signaling layer publishes a new peer list.
    val peers by session.signaling.peers.collectAsState()
    val scope = rememberCoroutineScope()
    // Remembered, so queued snackbars survive recompositions while the tab stays open.
    val snackbarHostState = remember { SnackbarHostState() }

    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = Color.Transparent,
    ) { padding ->
        val viewers = remember(peers) { peers.filter { !it.role.equals("host", ignoreCase = true) }.sortedBy { it.displayName.ifBlank { it.username }.lowercase() } }

        LazyColumn(modifier = Modifier.padding(padding), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each row gets the whole sorted list plus its index, together with the shared scope,
            // session and snackbar state.
            items(viewers.size) { idx ->
                // Zeile mit Stumm, Kamera, Moderator, Sperren (samt Entfernen) und Entfernen.
                ViewerItemContent(viewers, scope, session, snackbarHostState).content(this, idx)
            }
        }
    }
}

/**
 * Sends chat text through the signaling channel and keeps a local list of what was sent from this
 * tab. Deleting a card removes the entry from that local list.
 */
@Composable
internal fun ChatTab(signaling: StreamSession) {
    val session = signaling
    val scope = rememberCoroutineScope()
    var input by remember { mutableStateOf("") }
    // Filled only by sendMessage, so it holds the messages sent from this tab since it was
    // composed and no incoming chat.
    val messages = remember { mutableStateListOf<String>() }

    // Trims before sending, so surrounding spaces are dropped. An input made only of spaces sends
    // nothing and leaves the field unchanged.
    val sendMessage: () -> Unit = {
        val text = input.trim()
        if (text.isNotBlank()) {
            session.signaling.sendChatMessage(text)
            // Added right after the call returns, without waiting for any reply. The field is then
            // cleared for the next message.
            messages.add(text)
            input = ""
        }
    }

    Column {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            val fieldColors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = bwText,
                unfocusedTextColor = bwText,
                focusedContainerColor = AdminInputContainer,
                unfocusedContainerColor = AdminInputContainer,
                cursorColor = bwAccent,
                focusedBorderColor = bwAccent,
                unfocusedBorderColor = AdminInputBorder,
            )
            // Takes the remaining row width next to the send button, and singleLine keeps the
            // field to one line.
            OutlinedTextField(input, { input = it }, modifier = Modifier.weight(1f),
                placeholder = { Text(AppTexte.s(R.string.adminpanel_chat_type), color = bwText2) },
                singleLine = true,
                shape = RoundedCornerShape(10.dp),
                colors = fieldColors)
            Spacer(Modifier.width(8.dp))
            AktionsKnopf(onClick = sendMessage, shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(containerColor = bwAccent)) {
                Icon(Icons.AutoMirrored.Filled.Send, "Senden", Modifier.size(18.dp))
            }
        }
        Spacer(Modifier.height(12.dp))
        LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // Rows are keyed by position. remove(msg) drops the first equal string, so after
            // sending hi twice, tapping delete on either card removes the earlier entry.
            items(messages) { msg ->
                Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.cardColors(containerColor = bwSurface)) {
                    Row(modifier = Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(msg, color = bwText, fontSize = 13.sp, modifier = Modifier.weight(1f))
                        Text(AppTexte.s(R.string.adminpanel_delete), color = bwDanger, fontSize = 11.sp,
                            modifier = Modifier.clickable { messages.remove(msg) })
                    }
                }
            }
        }
    }
}

/**
 * Manages three restream destinations. Each card edits an RTMP URL and a stream key, Save stores
 * the target through the view model, and Start or Stop sends a command over signaling with the
 * card's current values. Saved targets from the server are merged into the cards once, when the
 * tab is first composed.
 */
@Composable
internal fun RestreamTab(signaling: StreamSession, viewModel: HostAdminPanelViewModel) {
    val session = signaling
    // Local value type. copy() replaces a whole entry in the snapshot list, which makes the card
    // recompose. active reflects the last start or stop sent from this tab, or the enabled flag
    // loaded from the server.
    data class RestreamTarget(
        val id: String,
        val name: String,
        val icon: ImageVector,
        val rtmpUrl: String,
        val streamKey: String = "",
        val active: Boolean = false,
    )

    val scope = rememberCoroutineScope()
    var statusMsg by remember { mutableStateOf<String?>(null) }
    // Three fixed destinations with default ingest URLs and empty keys. The list is recreated with
    // these defaults each time the tab enters composition, then overlaid by the fetch below.
    val targets = remember {
        mutableStateListOf(
            RestreamTarget("twitch", "Twitch", Icons.Filled.Tv, "rtmp://live.twitch.tv/app"),
            RestreamTarget("youtube", "YouTube", Icons.Filled.PlayCircle, "rtmp://a.rtmp.youtube.com/live2"),
            RestreamTarget("kick", "Kick", Icons.Filled.Bolt, "rtmp://fa723fc1b171.global-contribute.live-video.net/app"),
        )
    }

    // Puts the id and each value under several key spellings, so the receiver can read whichever
    // name it uses. For example, the id youtube appears under platform, targetId and
    // destinationId.
    fun payload(target: RestreamTarget): JSONObject = JSONObject()
        .put("platform", target.id)
        .put("targetId", target.id)
        .put("destinationId", target.id)
        .put("rtmpUrl", target.rtmpUrl)
        .put("rtmp_url", target.rtmpUrl)
        .put("streamKey", target.streamKey)
        .put("stream_key", target.streamKey)

    // Shows a saving message first, then replaces it with a success text or with the failure's
    // message. When the exception carries no message, a generic text is used.
    fun saveTarget(target: RestreamTarget) {
        scope.launch {
            statusMsg = AppTexte.s(R.string.adminpanel_saving_target, target.name)
            viewModel.saveRestreamTarget(target.id, target.name, target.rtmpUrl, target.streamKey, target.active)
                .onSuccess { statusMsg = AppTexte.s(R.string.adminpanel_saved, target.name) }
                .onFailure { statusMsg = it.message ?: AppTexte.s(R.string.adminpanel_restream_save_failed) }
        }
    }

    // Runs once when the tab is shown. A failed fetch becomes null through getOrNull, and the
    // default cards stay as they are.
    LaunchedEffect(Unit) {
        viewModel.fetchRestreamTargets().getOrNull()?.let { loaded ->
            loaded.forEach { loadedTarget ->
                val idx = targets.indexOfFirst {
                    // A loaded entry matches a card when its platform equals the card id, or its
                    // name equals the card name (both ignoring case), or its id as text equals the
                    // card id. The first matching card wins, and loaded entries that match no card
                    // are dropped.
                    it.id.equals(loadedTarget.platform, ignoreCase = true) ||
                        it.name.equals(loadedTarget.name, ignoreCase = true) ||
                        it.id == loadedTarget.id.toString()
                }
                if (idx >= 0) {
                    // Keeps the default URL when the server's URL is blank. The key and the
                    // enabled flag are always taken as stored, even a blank key.
                    targets[idx] = targets[idx].copy(
                        rtmpUrl = loadedTarget.rtmpUrl.ifBlank { targets[idx].rtmpUrl },
                        streamKey = loadedTarget.streamKey,
                        active = loadedTarget.enabled,
                    )
                }
            }
        }
    }

    LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        val message = statusMsg
        // The status line sits above the cards and appears once a save has started.
        if (message != null) item { Text(message, color = bwText2, fontSize = 12.sp, modifier = Modifier.padding(horizontal = 16.dp)) }
        items(targets.size) { idx ->
            val target = targets[idx]
            Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), colors = CardDefaults.cardColors(containerColor = bwSurface)) {
                Column(modifier = Modifier.padding(12.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
                        Icon(target.icon, null, modifier = Modifier.size(20.dp), tint = bwText2)
                        Spacer(Modifier.width(8.dp))
                        Text(target.name, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, color = bwText, modifier = Modifier.weight(1f))
                        // Flips active locally first, then sends the command with the updated
                        // values, so the label and color change before the signaling call
                        // finishes. For example, an inactive card sends startRestream with active
                        // now true, and the button turns into a red Stop.
                        AktionsKnopf(onClick = {
                            val updated = targets[idx].copy(active = !targets[idx].active)
                            targets[idx] = updated
                            scope.launch {
                                if (updated.active) session.signaling.startRestream(payload(updated))
                                else session.signaling.stopRestream(payload(updated))
                            }
                        }, shape = RoundedCornerShape(8.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = if (target.active) bwDanger else bwAccent),
                            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp)) {
                            Text(if (target.active) AppTexte.s(R.string.adminpanel_stop) else AppTexte.s(R.string.adminpanel_start), fontSize = 12.sp)
                        }
                    }
                    Spacer(Modifier.height(8.dp))
                    // URL and key edits go into the list at once. They reach the server only
                    // through Save, or inside the payload of the next start or stop.
                    AdminField("RTMP URL", target.rtmpUrl, { targets[idx] = targets[idx].copy(rtmpUrl = it) })
                    AdminField(
                        AppTexte.s(R.string.adminpanel_stream_key),
                        target.streamKey,
                        { targets[idx] = targets[idx].copy(streamKey = it) },
                        visualTransformation = PasswordVisualTransformation(),
                    )
                    Spacer(Modifier.height(8.dp))
                    // Save stays disabled until both URL and key are non-blank. It saves whatever
                    // targets[idx] holds at click time, including unsaved URL and key edits.
                    AktionsKnopf(
                        onClick = { saveTarget(targets[idx]) },
                        enabled = target.rtmpUrl.isNotBlank() && target.streamKey.isNotBlank(),
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(8.dp),
                    ) { Text(AppTexte.s(R.string.action_save)) }
                }
            }
        }
    }
}

/**
 * Shows the current peers with their IP, and a name search over them whose matches can be banned.
 * For those matches it offers their /24 subnets, and it also shows the stream's ban list and a
 * manual subnet-ban field. The subnets banned here are remembered only while this tab is composed.
 */
@Composable
internal fun SecurityTab(signaling: StreamSession) {
    val session = signaling
    val scope = rememberCoroutineScope()
    val peers by session.signaling.peers.collectAsState()
    var bannedSearch by remember { mutableStateOf("") }
    // Filled only by the search button, as a copy of the matching peers at that moment. It does
    // not follow later changes to the peer list.
    val bannedUsers = remember { mutableStateListOf<PeerInfo>() }
    // Subnetz-Sperren: die Eingabe und die in diesem Live gesperrten Subnetze.
    val subnetEingabe = remember { mutableStateOf("") }
    val gesperrteSubnetze = remember { mutableStateListOf<String>() }

    LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item {
            Text(AppTexte.s(R.string.adminpanel_current_stream_users), color = bwText, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
        }

        // Peer rows are keyed by peerId, so each id must be unique within the list, because
        // LazyColumn rejects duplicate keys.
        if (peers.isEmpty()) {
            item {
                Text(AppTexte.s(R.string.adminpanel_no_peers), color = bwText2, fontSize = 12.sp, modifier = Modifier.padding(horizontal = 16.dp))
            }
        } else {
            items(peers, key = { it.peerId }) { peer ->
                SecurityPeerRow(peer)
            }
        }

        item {
            Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(10.dp),
                colors = CardDefaults.cardColors(containerColor = bwSurface)) {
                Column(modifier = Modifier.padding(12.dp)) {
                    AdminField(
                        AppTexte.s(R.string.adminpanel_search_users),
                        bannedSearch,
                        { bannedSearch = it },
                    )
                    Spacer(Modifier.height(10.dp))
                    // Searches the current peers held in memory. A peer matches when its username
                    // or display name contains the trimmed query (ignoring case) and its role is
                    // not host. For example, the query an matches the username Anna. A blank query
                    // leaves the previous result untouched.
                    AktionsKnopf(
                        onClick = {
                            val query = bannedSearch.trim()
                            if (query.isNotBlank()) {
                                scope.launch {
                                    bannedUsers.clear()
                                    bannedUsers.addAll(
                                        session.signaling.peers.value.filter {
                                            (it.username.contains(query, ignoreCase = true) ||
                                                it.displayName.contains(query, ignoreCase = true)) &&
                                                !it.role.equals("host", ignoreCase = true)
                                        },
                                    )
                                }
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = bwDanger),
                    ) { Text(AppTexte.s(R.string.adminpanel_search_unban), fontWeight = FontWeight.Bold) }
                }
            }
        }

        item {
            // Counts every entry in peers.value, the host included, because no role filter is
            // applied here.
            AdminInfoRow("Online", AppTexte.s(R.string.adminpanel_active_count, session.signaling.peers.value.size))
        }

        // The ban entries and subnet suggestions appear only after a search has found at least one
        // peer.
        if (bannedUsers.isNotEmpty()) {
            item { AdminToggle(AppTexte.s(R.string.adminpanel_match_ip), true, { }) }
            items(bannedUsers) { u ->
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // The label is the display name, or the username when that is blank, followed
                    // by @username. The ban goes out by username, and the entry leaves the result
                    // list only after banUser returns.
                    BanRow("${u.displayName.ifBlank { u.username }} (@${u.username})") {
                        scope.launch { session.signaling.banUser(u.username); bannedUsers.remove(u) }
                    }
                }
            }
            // „Gleiche IP“: die /24-Subnetze der Gefundenen, die noch nicht gesperrt sind, je mit „Sperren“ (SecurityTabBanItem).
            val subnetze = bannedUsers.mapNotNull { u -> u.ipAddress?.split('.')?.takeIf { p -> p.size == 4 && p.all { it.toIntOrNull() in 0..255 } } }
                .map { "${it[0]}.${it[1]}.${it[2]}.0/24" }.distinct().filter { it !in gesperrteSubnetze }
            items(subnetze.size) { SecurityTabBanItem(subnetze, scope, session, gesperrteSubnetze)(this, it) }
        }

        // Die gesperrten Nutzer des Streams, jeder mit ✕ zum Entsperren.
        item { SecuritySperrlisteItem(session)(this) }
        // Ein Subnetz sperren (SecurityBanItem); ein gesperrtes gibt ✕ wieder frei (SecurityUnbanAction).
        item { SecurityBanItem(scope, session, subnetEingabe, gesperrteSubnetze)(this) }
        // The header appears only when at least one subnet has been banned in this tab.
        if (gesperrteSubnetze.isNotEmpty()) item(content = BannedSubnetsHeader)
        // toList() hands the lazy list a copy, so the rows iterate the subnets as they stood at
        // this composition.
        items(gesperrteSubnetze.toList()) { subnet ->
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(subnet, fontSize = 13.sp, color = bwText, modifier = Modifier.weight(1f))
                // Each row passes its own subnet string, together with the shared list, to the
                // unban action.
                TextButton(onClick = SecurityUnbanAction(scope, gesperrteSubnetze, subnet, session)) { Text("✕", color = bwDanger) }
            }
        }
    }
}

/**
 * Edits three ad slots, each with an on switch, an uploaded image and a link. Switch changes and
 * finished uploads save at once, while link edits are sent only with the Save button. Every save
 * sends the whole slot through updateAd.
 */
@Composable
internal fun AdsTab(signaling: StreamSession, viewModel: HostAdminPanelViewModel) {
    val session = signaling
    val model = viewModel
    data class AdSlot(
        val id: String,
        val enabled: Boolean,
        val imageUrl: String,
        val linkUrl: String,
    )

    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Remembers which slot opened the image picker, because the picker's result callback receives
    // only the Uri.
    var selectedSlot by remember { mutableStateOf<Int?>(null) }
    var statusMsg by remember { mutableStateOf<String?>(null) }
    // All three slots start disabled with no image or link each time the tab is composed. Nothing
    // in this tab loads them from the server.
    val slots = remember {
        mutableStateListOf(
            AdSlot("banner_top", enabled = false, imageUrl = "", linkUrl = ""),
            AdSlot("banner_bottom", enabled = false, imageUrl = "", linkUrl = ""),
            AdSlot("sidebar", enabled = false, imageUrl = "", linkUrl = ""),
        )
    }

    // Sends the on flag under both active and enabled, together with the image and link. The saved
    // message is shown once updateAd returns.
    fun saveSlot(slot: AdSlot) {
        scope.launch {
            session.signaling.updateAd(
                slot.id,
                JSONObject()
                    .put("active", slot.enabled)
                    .put("enabled", slot.enabled)
                    .put("imageUrl", slot.imageUrl)
                    .put("linkUrl", slot.linkUrl),
            )
            statusMsg = AppTexte.s(R.string.adminpanel_saved, slot.id)
        }
    }

    // The picker passes null when the host cancels. The remembered index is also checked against
    // slots.indices, so any of these cases leaves every slot unchanged.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val idx = selectedSlot
        if (uri == null || idx == null || idx !in slots.indices) return@rememberLauncherForActivityResult
        scope.launch {
            // Uploads first, then stores the returned address in the slot and saves the whole
            // slot. On failure only the status text changes, and an exception without a message
            // clears that text.
            model.uploadAdImage(context, uri)
                .onSuccess { url ->
                    slots[idx] = slots[idx].copy(imageUrl = url)
                    saveSlot(slots[idx])
                }
                .onFailure { statusMsg = it.message }
        }
    }

    LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        val message = statusMsg
        if (message != null) {
            item { Text(message, color = bwText2, fontSize = 12.sp, modifier = Modifier.padding(horizontal = 16.dp)) }
        }
        items(slots.size) { index ->
            val slot = slots[index]
            Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = bwSurface)) {
                Column(modifier = Modifier.padding(12.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
                        Text(slot.id, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, color = bwText, modifier = Modifier.weight(1f))
                        // Turning the switch stores the flag and saves right away, along with the
                        // slot's current image and link.
                        Switch(
                            checked = slot.enabled,
                            onCheckedChange = {
                                slots[index] = slots[index].copy(enabled = it)
                                saveSlot(slots[index])
                            },
                            colors = SwitchDefaults.colors(checkedTrackColor = bwAccent),
                        )
                    }
                    Spacer(Modifier.height(8.dp))
                    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
                        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                            AdminInfoRow(AppTexte.s(R.string.adminpanel_image), if (slot.imageUrl.isBlank()) AppTexte.s(R.string.adminpanel_no_image) else AppTexte.s(R.string.adminpanel_uploaded))
                        }
                        AktionsKnopf(
                            onClick = { selectedSlot = index; imagePicker.launch("image/*") },
                            shape = RoundedCornerShape(8.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = bwAccent),
                        ) {
                            Icon(Icons.Filled.Upload, null, modifier = Modifier.size(16.dp))
                            Spacer(Modifier.width(6.dp))
                            Text(AppTexte.s(R.string.adminpanel_upload), fontSize = 12.sp)
                        }
                    }
                    Spacer(Modifier.height(8.dp))
                    AdminField(
                        AppTexte.s(R.string.adminpanel_ad_link),
                        slot.linkUrl,
                        { slots[index] = slots[index].copy(linkUrl = it) },
                    )
                    Spacer(Modifier.height(8.dp))
                    AktionsKnopf(
                        onClick = { saveSlot(slots[index]) },
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = bwAccent),
                    ) {
                        Icon(Icons.Filled.Save, null, modifier = Modifier.size(16.dp))
                        Spacer(Modifier.width(6.dp))
                        Text(AppTexte.s(R.string.adminpanel_save))
                    }
                }
            }
        }
    }
}

/**
 * Row with a block icon, a label and a ban text button wired to onBan. The security tab uses it
 * for its search results.
 */
@Composable
internal fun BanRow(label: String, onBan: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(bwSurface).padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Filled.Block, null, modifier = Modifier.size(16.dp), tint = bwDanger)
        Spacer(Modifier.width(8.dp))
        Text(label, fontSize = 13.sp, color = bwText, modifier = Modifier.weight(1f))
        TextButton(onClick = onBan) { Text(AppTexte.s(R.string.adminpanel_ban), color = bwDanger, fontSize = 11.sp) }
    }
}


@Composable
internal fun SecurityPeerRow(peer: PeerInfo) {
    val ipText = peer.ipAddress?.takeIf { it.isNotBlank() } ?: stringResource(R.string.adminpanel_ip_unavailable)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(bwSurface)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Filled.Person, null, modifier = Modifier.size(18.dp), tint = bwAccent)
        Spacer(Modifier.width(10.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(peer.displayName.ifBlank { peer.username }, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, color = bwText)
            Text("@${peer.username}", fontSize = 11.sp, color = bwText2)
        }
        Text(ipText, fontSize = 12.sp, color = bwText, fontWeight = FontWeight.Medium)
    }
}

/**
 * Moderation row with a badge line and five icon buttons. A peer counts as moderator when isMod is
 * set or its role equals moderator (ignoring case). The same test chooses the mod button's icon,
 * description and tint, so the button offers revoking for moderators and appointing for everyone
 * else.
 */
@Composable
internal fun PeerRow(
    peer: PeerInfo,
    onMute: () -> Unit,
    onCam: () -> Unit,
    onMod: () -> Unit,
    onBan: () -> Unit,
    onKick: () -> Unit,
) {
    val mutedLabel = stringResource(R.string.adminpanel_badge_muted)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(bwSurface)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(peer.displayName.ifBlank { peer.username }, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, color = bwText)
            // For example, a moderator with a camera who is muted gets MOD CAM followed by the
            // muted label. A peer with none of these flags gets an empty line.
            val badges = buildString {
                if (peer.isMod || peer.role.equals("moderator", ignoreCase = true)) append("MOD ")
                if (peer.hasCam) append("CAM ")
                if (peer.isMuted) append(mutedLabel)
            }
            Text(badges, fontSize = 11.sp, color = bwText2)
        }

        PeerActionButton(Icons.AutoMirrored.Filled.VolumeOff, stringResource(R.string.adminpanel_mute), onClick = onMute)
        PeerActionButton(Icons.Filled.Videocam, "Cam", onClick = onCam)
        PeerActionButton(
            icon = if (peer.isMod || peer.role.equals("moderator", ignoreCase = true)) Icons.Filled.RemoveModerator else Icons.Filled.Shield,
            desc = if (peer.isMod || peer.role.equals("moderator", ignoreCase = true)) stringResource(R.string.adminpanel_revoke_mod) else "Mod",
            tint = if (peer.isMod || peer.role.equals("moderator", ignoreCase = true)) bwAccent else bwText2,
            onClick = onMod,
        )
        PeerActionButton(Icons.Filled.Block, "Ban", tint = bwDanger, onClick = onBan)
        PeerActionButton(Icons.AutoMirrored.Filled.ExitToApp, "Kick", tint = bwDanger, onClick = onKick)
    }
}

/**
 * A 32dp button around an 18dp icon. desc becomes the icon's content description for screen
 * readers.
 */
@Composable
private fun PeerActionButton(
    icon: ImageVector,
    desc: String,
    tint: Color = bwText2,
    onClick: () -> Unit,
) {
    IconButton(onClick = onClick, modifier = Modifier.size(32.dp)) {
        Icon(icon, desc, modifier = Modifier.size(18.dp), tint = tint)
    }
}

/**
 * Labelled button that opens a menu of options. The button shows value unchanged, while the menu
 * shows each option uppercased and hands it back lowercased, so callers always receive lowercase
 * text. The Box anchors the menu to the button, and selecting an item or dismissing the menu
 * closes it.
 */
@Composable
internal fun AdminDropdownField(
    label: String,
    value: String,
    options: List<String>,
    onSelect: (String) -> Unit,
) {
    // Kept per field, so opening one dropdown does not open another.
    var expanded by remember { mutableStateOf(false) }
    Column {
        Text(label, color = bwText2, fontSize = 12.sp, fontWeight = FontWeight.Medium)
        Spacer(Modifier.height(4.dp))
        Box {
            OutlinedButton(
                onClick = { expanded = true },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = AdminInputContainer,
                    contentColor = bwText,
                ),
                border = BorderStroke(1.dp, AdminInputBorder),
            ) {
                Text(value, modifier = Modifier.weight(1f), color = bwText, fontSize = 14.sp)
                Icon(Icons.Filled.KeyboardArrowDown, null, tint = bwText2)
            }
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                containerColor = bwCard,
            ) {
                options.forEach { option ->
                    DropdownMenuItem(
                        text = { Text(option.uppercase(), color = bwText, fontSize = 13.sp) },
                        onClick = {
                            expanded = false
                            onSelect(option.lowercase())
                        },
                    )
                }
            }
        }
    }
}

/**
 * Labelled text field in the panel's colors, single-line by default. visualTransformation lets
 * callers mask the input, as the stream key field does with PasswordVisualTransformation.
 */
@Composable
internal fun AdminField(
    label: String,
    value: String,
    onValue: (String) -> Unit,
    singleLine: Boolean = true,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    Column {
        Text(label, color = bwText2, fontSize = 12.sp, fontWeight = FontWeight.Medium)
        Spacer(Modifier.height(4.dp))
        val fieldColors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = bwText,
            unfocusedTextColor = bwText,
            focusedContainerColor = AdminInputContainer,
            unfocusedContainerColor = AdminInputContainer,
            cursorColor = bwAccent,
            focusedBorderColor = bwAccent,
            unfocusedBorderColor = AdminInputBorder,
        )
        OutlinedTextField(
            value = value,
            onValueChange = onValue,
            modifier = Modifier.fillMaxWidth(),
            singleLine = singleLine,
            visualTransformation = visualTransformation,
            shape = RoundedCornerShape(10.dp),
            colors = fieldColors,
        )
    }
}

/**
 * The label takes the remaining width on the left, and the value sits on the right in the accent
 * color.
 */
@Composable
internal fun AdminInfoRow(label: String, value: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(bwSurface)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, modifier = Modifier.weight(1f), color = bwText2, fontSize = 13.sp)
        Text(value, color = bwAccent, fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }
}

/**
 * The label takes the remaining width, and the switch reports every change through onCheckedChange
 * without holding state of its own.
 */
@Composable
internal fun AdminToggle(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(bwSurface)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, modifier = Modifier.weight(1f), color = bwText, fontSize = 14.sp)
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = bwAccent,
                checkedTrackColor = bwAccent.copy(alpha = 0.3f),
                uncheckedThumbColor = bwText2,
                uncheckedTrackColor = bwSurface,
            ),
        )
    }
}

/**
 * Pairs of stored key and display label. StreamTab saves the key. Some labels are looked up
 * through AppTexte on every call.
 */
internal fun adminCategories(): List<Pair<String, String>> = listOf(
    "normal" to "Normal",
    "battle" to "Battle",
    "sport" to "Sport",
    "cooking" to AppTexte.s(R.string.adminpanel_cat_cooking),
    "fsk18" to AppTexte.s(R.string.adminpanel_cat_fsk18),
)

// Reads "message" or else "error" from a JSON error body; falls back to a generic text with the status code.
fun fehlerAus(code: Int, body: String?): String {
    // A null body becomes empty text, which the constructor rejects, just like non-JSON text.
    // runCatching turns that into null, so the status-code fallback is used.
    val json = runCatching { JSONObject(body ?: "") }.getOrNull()
    // A JSON null message counts as missing, and a blank one falls through to error. For example,
    // an empty message with error denied gives denied.
    val message = json?.let { obj ->
        (if (obj.isNull("message")) "" else obj.optString("message")).ifBlank { null } ?: obj.optString("error").ifBlank { null }
    }
    // For example, the body oops with code 500 gives the generic failed text carrying 500.
    return message ?: AppTexte.s(R.string.adminpanel_failed_code, code)
}

private const val QuariRixShopUrl = "https://shop.example/shop.html"
/**
 * Translucent white over the dark sheet, shared by the text fields and dropdowns so both look
 * alike.
 */
internal val AdminInputContainer = Color.White.copy(alpha = 0.13f)
internal val AdminInputBorder = Color.White.copy(alpha = 0.2f)
/**
 * Rating options in their stored uppercase form. The dropdown returns them lowercased, for example
 * fsk12.
 */
internal val AdminFskOptions = listOf("FSK0", "FSK6", "FSK12", "FSK16", "FSK18")

/**
 * Zeile eines Zuschauers im Zuschauer-Tab mit denselben Aktionen wie [ViewerTab]; jede Aktion
 * meldet sich nach der Antwort der Session in der Snackbar.
 */
@Composable
internal fun ViewerRow(
    viewer: PeerInfo,
    scope: CoroutineScope,
    session: StreamSession,
    snackbarHostState: SnackbarHostState,
) {
    // The name falls back to the username for the snackbar text. Mute sends the inverse of the
    // current isMuted, so a muted viewer gets muteGuest with false.
    val name = viewer.displayName.ifBlank { viewer.username }
    // Each action waits for its signaling call before showing the snackbar. The mod action picks
    // revoke or appoint with the same moderator test that PeerRow uses for its icon.
    PeerRow(
        viewer,
        onMute = { scope.launch { session.signaling.muteGuest(viewer.peerId, !viewer.isMuted); snackbarHostState.showSnackbar("$name: Mute toggled") } },
        onCam = { scope.launch { session.signaling.denyCam(viewer.peerId); snackbarHostState.showSnackbar("$name: Cam disabled") } },
        onMod = { scope.launch { if (viewer.isMod || viewer.role.equals("moderator", ignoreCase = true)) session.signaling.revokeModerator(viewer.peerId) else session.signaling.appointModerator(viewer.peerId); snackbarHostState.showSnackbar("$name: Mod toggled") } },
        onBan = { scope.launch { session.signaling.banUser(viewer.username); snackbarHostState.showSnackbar("$name: Banned") } },
        onKick = { scope.launch { session.signaling.kickPeer(viewer.peerId); snackbarHostState.showSnackbar("$name: Kicked") } },
    )
}


/**
 * Sperrt ein Subnetz über die Session; erst wenn der Server es annimmt (kein `success: false`), kommt
 * es in die Liste der gesperrten Subnetze (einmal).
 */
internal fun banSubnetAction(
    scope: CoroutineScope,
    bannedSubnets: SnapshotStateList<String>,
    subnet: String,
    session: StreamSession,
) {
    // Runs in the caller's scope, so the ban is dropped if that scope is cancelled first.
    scope.launch {
        val antwort = session.signaling.banSubnet(subnet)
        // optBoolean defaults to true, so a reply without a success field counts as accepted. A
        // null reply adds nothing, and the membership check keeps each subnet in the list only
        // once.
        if (antwort != null && antwort.optBoolean("success", true) && subnet !in bannedSubnets) bannedSubnets.add(subnet)
    }
}

/**
 * Speichert einen Werbeplatz: aktiv-Flag unter „active“ und „enabled“, Bild und Link; der
 * Statustext folgt erst auf die Antwort von updateAd.
 */
internal fun saveAdSlot(
    scope: CoroutineScope,
    session: StreamSession,
    statusMsg: MutableState<String>,
    slot: AdSlot,
) {
    // Runs in the caller's scope, and the status text is written only after updateAd has returned.
    scope.launch {
        session.signaling.updateAd(
            slot.id,
            JSONObject()
                .put("active", slot.enabled)
                .put("enabled", slot.enabled)
                .put("imageUrl", slot.imageUrl)
                .put("linkUrl", slot.linkUrl),
        )
        // Writes through the MutableState, so the composable that owns it shows the new status
        // text.
        statusMsg.value = AppTexte.s(R.string.adminpanel_saved, slot.id)
    }
}

/**
 * Restream-Befehl für ein Ziel, mit denselben Schlüsseln wie im Restream-Tab: jeder Wert in
 * camelCase und snake_case, die Id unter drei Namen.
 */
internal fun payload(target: RestreamTarget): JSONObject = JSONObject()
    .put("platform", target.id)
    .put("targetId", target.id)
    .put("destinationId", target.id)
    .put("rtmpUrl", target.rtmpUrl)
    .put("rtmp_url", target.rtmpUrl)
    .put("streamKey", target.streamKey)
    .put("stream_key", target.streamKey)

/**
 * Zusammenfassung nach dem Stream-Ende (Server-Antwort oder Geräte-Ersatz): Dauer, Zuschauer,
 * Besucher, Likes, Geschenke, verdiente Credits, Chat und Gast-Streamer. [onDone] schließt sie.
 */
@Composable
fun postStreamSummary(summary: PostStreamSummary, onDone: () -> Unit) {
    // Surface fills the screen and keeps touches from the ended host screen below.
    Surface(modifier = Modifier.fillMaxSize(), color = Color(0xFF101018)) {
        // The stat rows and the button are centered vertically inside the 24dp padding.
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(R.string.hostbody_stream_ended), color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // durationMs is divided by 1000, so formatDuration receives seconds. For example,
                // 90000 ms gives 90.
                StreamStatCard("⏱", stringResource(R.string.hostscr_duration), formatDuration(summary.durationMs / 1000), Modifier.weight(1f))
                // Every card in a row takes weight 1f, so the cards share the row width equally.
                StreamStatCard("👁", stringResource(R.string.audsheet_tab_viewers), summary.peakViewers.toString(), Modifier.weight(1f))
                StreamStatCard("👥", stringResource(R.string.hostscr_visitors_title), summary.totalVisitors.toString(), Modifier.weight(1f))
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                StreamStatCard("❤️", stringResource(R.string.cposts_sheets_likes), summary.likes.toString(), Modifier.weight(1f))
                StreamStatCard("🎁", stringResource(R.string.hostscr_tool_gifts), summary.giftCount.toString(), Modifier.weight(1f))
                StreamStatCard("💰", stringResource(R.string.hostbody_credits_earned), summary.giftCredits.toString(), Modifier.weight(1f))
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                StreamStatCard("💬", stringResource(R.string.hostscr_n_chat), summary.chatMessages.toString(), Modifier.weight(1f))
                StreamStatCard("🎥", stringResource(R.string.hostscr_guest_streamers), summary.guestStreamers.toString(), Modifier.weight(1f))
            }
            // The footnote uses the local text when serverSummaryMissing is set and the server
            // text otherwise, so the host knows where the numbers came from.
            Text(
                stringResource(if (summary.serverSummaryMissing) R.string.hostscr_summary_local else R.string.hostscr_summary_server),
                color = Color.White.copy(alpha = 0.55f), fontSize = 12.sp,
            )
            // Closing is left entirely to onDone, and the summary itself holds no state.
            Button(onClick = onDone, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.common_close)) }
        }
    }
}
