/*
 * Shows the battle lobby flow in Compose, driven by BattleViewModel. While the user is queued, a
 * search card is shown. Otherwise a bottom sheet lets them pick a lobby, join its queue, ask for a
 * random opponent or invite a host by name. View model StateFlows are collected once in
 * BattleLobbyDialog and handed down to stateless sub-composables. User actions come back up as
 * lambdas that call the view model, then onInviteSent or onDismiss. ALL_LOBBIES is the shared
 * table every part uses to turn a lobby key into icon, label, color and description.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.rememberModalBottomSheetState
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.BattleQueueEntry
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.theme.bwCard

/**
 * Entry composable for the lobby UI. onInviteSent receives the challenged username and the lobby
 * key; onDismiss closes the whole dialog. It chooses between the queued view and the selection
 * sheet, and layers the age, lobby-change and opponent-picker dialogs on top. Those dialogs are
 * driven partly by local remembered flags and partly by view model state, so several can be
 * composed in the same pass.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BattleLobbyDialog(
    onInviteSent: (String, String) -> Unit,
    onDismiss: () -> Unit,
    viewModel: BattleViewModel = hiltViewModel(),
) {
    // Every collectAsState here recomposes the dialog when the matching view model flow emits. The
    // values below are therefore always the latest snapshot and are never cached copies.
    val inQueue          by viewModel.inQueue.collectAsState()
    val currentLobby     by viewModel.currentLobby.collectAsState()
    val queueMembers     by viewModel.queueMembers.collectAsState()
    val isLoading        by viewModel.isLoading.collectAsState()
    val message          by viewModel.message.collectAsState()

    // Whether choosing a random opponent in the "lowo" lobby must go through LowoAgeDialog first.
    val lowoAgeRequired  by viewModel.lowoAgeRequired.collectAsState()
    // selectedName is only written, when a host is joined by name from LobbySelector. Nothing in
    // this composable reads it.
    val selectedName     = remember { mutableStateOf<String?>(null) }
    // Controls the age dialog for the plain random-opponent path. It is separate from
    // pendingOffer, so the two confirm paths call zufallsgegner with different arguments.
    val showLowoAge      = remember { mutableStateOf(false) }
    // Holds a lobby-change offer that needs age consent until the user confirms or cancels. While
    // it is non-null, the offer-specific LowoAgeDialog is shown.
    val pendingOffer     = remember { mutableStateOf<BattleViewModel.LobbyAngebot?>(null) }

    // When true, GegnerWahlDialog is composed. It is set from the search card and the queue view,
    // and reset when a candidate is challenged or the picker is dismissed.
    val showGegnerWahl  = remember { mutableStateOf(false) }
    val kandidaten       by viewModel.kandidaten.collectAsState()
    val kandidatenLaden  by viewModel.kandidatenLaden.collectAsState()

    // Remembered so the snackbar queue survives recomposition. The scope below is remembered as
    // well, but this composable never uses it.
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    // Keyed on message, so the effect restarts whenever the text changes. A change while a
    // snackbar is still showing cancels the running effect and starts a new one with the new text.
    LaunchedEffect(message) {
        message?.let {
            // showSnackbar suspends until the snackbar is dismissed or times out. clearMessage is
            // therefore reached only after the user has had the chance to see the text.
            snackbarHostState.showSnackbar(it)
            viewModel.clearMessage()
        }
    }

    // inQueue decides the top-level layout: a search card while queued, otherwise the selection
    // bottom sheet. Switching the flag swaps the whole surface.
    if (inQueue) {
        // ── Suche aktiv ──────────────────────────────────────────────────────
        val def  = ALL_LOBBIES.firstOrNull { it.key == currentLobby }
        // Arguments are positional: icon, label, number of queued members, picker-open flag,
        // open-picker action, leave action, close action. If the current lobby key is not in
        // ALL_LOBBIES, the icon falls back to the crossed swords and the label to the raw key. The
        // leave action calls leaveQueue before onDismiss, so the queue is left before the dialog
        // closes.
        BattleSucheKarte(
            def?.icon  ?: "⚔️",
            def?.label ?: currentLobby,
            queueMembers.size,
            showGegnerWahl.value,
            { showGegnerWahl.value = true },
            { viewModel.leaveQueue(); onDismiss() },
            onDismiss,
        )
        SnackbarHost(snackbarHostState)
    } else {
        // skipPartiallyExpanded = true makes the sheet open straight to full height with no
        // half-expanded stop.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        LichtvorhangBlatt(onDismissRequest = onDismiss, sheetState = sheetState, containerColor = bwCard) {
            // Shared challenge action. The callback given to challengeFromQueue reports the
            // username with the current lobby key, then closes the dialog.
            val herausfordern: (String) -> Unit = { username ->
                viewModel.challengeFromQueue(username) {
                    onInviteSent(username, currentLobby)
                    onDismiss()
                }
            }
            // The Box lets the SnackbarHost sit on top of the sheet content, aligned to the
            // bottom.
            Box {
                if (inQueue) {
                    QueueView(
                        selectedKey = currentLobby,
                        members     = queueMembers,
                        isInQueue   = isLoading,
                        onLeave     = herausfordern,
                        onSubmit    = herausfordern,
                        onBack      = { viewModel.leaveQueue() },
                        onClose     = onDismiss,
                        onInvite    = { showGegnerWahl.value = true },
                        onOther     = { viewModel.ladeKandidaten(currentLobby) },
                    )
                } else {
                    // LobbySelector keeps its own selected key and reports it back through each
                    // callback. onCreate is not passed, so its default empty lambda is used.
                    LobbySelector(
                        isLoading = isLoading,
                        onSelect  = BattleLobbyStringModelLambda(viewModel, 0),
                        onJoin    = { key, host ->
                            selectedName.value = host
                            viewModel.challengeFromQueue(host) {
                                onInviteSent(host, key)
                                onDismiss()
                            }
                        },
                        onRandom  = { key ->
                            // Die LOWO-Lobby verlangt vorher eine Altersbestätigung
                            if (key == "lowo" && lowoAgeRequired) {
                                showLowoAge.value = true
                            } else {
                                // The callback ignores both of its values and only closes the
                                // dialog.
                                viewModel.zufallsgegner(lobby = key, altersBestaetigt = false) { _, _ -> onDismiss() }
                            }
                        },
                        onClose   = onDismiss,
                    )
                }
                // Drawn after the content inside the Box, so snackbars appear above the lobby
                // controls.
                SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter))
            }
        }
    }

    // ── LOWO Altersbestätigung ────────────────────────────────────────────────
    if (showLowoAge.value) {
        // Confirming hides the dialog before requesting a random "lowo" opponent with confirmedAge
        // = true. Cancelling only hides it and sends nothing.
        LowoAgeDialog(
            onConfirm = {
                showLowoAge.value = false
                viewModel.zufallsgegner(lobby = "lowo", altersBestaetigt = true) { _, _ -> onDismiss() }
            },
            onDismiss = { showLowoAge.value = false },
        )
    }

    // ── LOWO Altersbestätigung für Host-Angebot ───────────────────────────────
    pendingOffer.value?.let { angebot ->
        LowoAgeDialog(
            onConfirm = BattleLobbyOfferLambda(viewModel, angebot, pendingOffer, onDismiss),
            onDismiss = {
                pendingOffer.value = null
                viewModel.lobbyAngebotVerwerfen()
            },
        )
    }

    // ── Lobby wechselt ────────────────────────────────────────────────────────
    val lobbyAngebot by viewModel.lobbyAngebot.collectAsState()
    // Composed whenever the view model holds a lobby-change offer. Both the outside-tap path and
    // the cancel button call lobbyAngebotVerwerfen.
    lobbyAngebot?.let { angebot ->
        val def = ALL_LOBBIES.firstOrNull { it.key == angebot.targetLobby }
        // Shows the lobby label when the target key is known, otherwise the raw key.
        val ziel = def?.label ?: angebot.targetLobby
        // Confirm picks the path by fskZustimmung. If age consent is needed, the offer is only
        // parked in pendingOffer, which opens the offer's LowoAgeDialog, and zufallsgegner runs
        // from there with true. If no consent is needed, zufallsgegner runs at once with false.
        // Either way the offer's fromLobby and the offer object itself are passed on.
        AlertDialog(
            onDismissRequest = { viewModel.lobbyAngebotVerwerfen() },
            confirmButton = {
                TextButton(onClick = BattleLobbyOfferLambda(angebot, viewModel, pendingOffer, onDismiss)) {
                    // The FSK note is appended to the body text only when consent is required, so
                    // the user sees why a second confirmation follows.
                    Text(stringResource(R.string.common_join))
                }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.lobbyAngebotVerwerfen() }) {
                    Text(stringResource(R.string.common_cancel), color = Color.White.copy(alpha = 0.5f))
                }
            },
            title = {
                Text(stringResource(R.string.blobby_title), color = Color.White)
            },
            text = {
                Text(
                    stringResource(R.string.blobby_other_lobby_text, angebot.gegnerName, ziel) +
                        if (angebot.fskZustimmung) stringResource(R.string.blobby_other_lobby_fsk) else "",
                    color = Color.White.copy(alpha = 0.8f),
                )
            },
            containerColor = bwCard,
        )
    }

    // ── Kandidatenliste ───────────────────────────────────────────────────────
    if (showGegnerWahl.value) {
        // onLobbyWechseln reloads the candidate list for another lobby key. onHerausfordern closes
        // the picker before sending the challenge, so the picker is gone whatever
        // challengeFromQueue does next.
        GegnerWahlDialog(
            kandidaten      = kandidaten,
            laden           = kandidatenLaden,
            onSuche = BattleLobbyStringModelLambda(viewModel, 1),
            onWahl = { username ->
                showGegnerWahl.value = false
                viewModel.challengeFromQueue(username) {
                    // Reported with currentLobby, the lobby the user is queued in, not a lobby
                    // switched to inside the picker.
                    onInviteSent(username, currentLobby)
                    onDismiss()
                }
            },
            onDismiss = { showGegnerWahl.value = false },
        )
    }
}

// ── Lobby-Auswahl Kachel ──────────────────────────────────────────────────────
@Composable
private fun LobbyCard(
    def: BattleLobbyDef,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // One shape is used for clip and border, so the tinted background and the outline follow the
    // same rounded corners.
    val shape = RoundedCornerShape(14.dp)
    // Modifier order matters here. clip comes before background, so the fill is rounded. clickable
    // comes before padding, so the whole card, padding included, is the tap target. A selected
    // card gets a 20% tint of the lobby color and a 2.dp colored border; an unselected one gets a
    // faint white fill and a 1.dp border.
    Box(
        modifier = modifier
            .clip(shape)
            .background(if (selected) def.color.copy(alpha = 0.20f) else Color.White.copy(alpha = 0.04f))
            .border(
                width = if (selected) 2.dp else 1.dp,
                color = if (selected) def.color else Color.White.copy(alpha = 0.08f),
                shape = shape,
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 14.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // The icon is an emoji string, sized like text.
            Text(text = def.icon, fontSize = 26.sp)
            // Up to two lines, so longer labels wrap before they are cut off with an ellipsis.
            Text(
                text       = def.label,
                color      = if (selected) def.color else Color.White.copy(alpha = 0.75f),
                fontSize   = 12.sp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                textAlign  = TextAlign.Center,
                overflow   = TextOverflow.Ellipsis,
                maxLines   = 2,
            )
        }
    }
}

// ── Sub-Screens ───────────────────────────────────────────────────────────────

@Composable
internal fun LobbySelector(
    isLoading: Boolean,
    onSelect: (String) -> Unit,
    onJoin: (String, String) -> Unit,
    onCreate: () -> Unit = {},
    onRandom: (String) -> Unit = {},
    onClose: () -> Unit,
) {
    // Starts at "battle", the first key in ALL_LOBBIES, and is only ever set to a def.key from
    // that list. That is why the first() lookup below always finds a match. The state resets when
    // the selector leaves composition.
    var selectedKey by remember { mutableStateOf("battle") }
    var searchText  by remember { mutableStateOf("") }
    // Toggles the direct-invite text field. It starts hidden.
    var showSearch  by remember { mutableStateOf(false) }

    // Layout from top to bottom: title, lobby grid, description of the active lobby, join-queue
    // button, random-opponent button, create button, direct-invite field.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // ── Titelzeile ────────────────────────────────────────────────────────
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The title row keeps the close button at the far right through SpaceBetween.
            Text(stringResource(R.string.blobby_title), color = Color.White,
                fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
            IconButton(onClick = onClose) {
                Icon(Icons.Default.Close, null)
            }
        }

        // Dimmed subtitle under the title.
        Text(stringResource(R.string.blobby_subtitle), color = Color.White.copy(alpha = 0.55f), fontSize = 13.sp)

        // ── Lobby-Grid (2 Spalten) ────────────────────────────────────────────
        ALL_LOBBIES.chunked(2).forEach { row ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Each card has weight 1, so the cards in a row share the width equally. With the
                // six current lobbies, chunked(2) gives three rows of two.
                row.forEach { def ->
                    LobbyCard(
                        def = def,
                        selected = selectedKey == def.key,
                        onClick = { selectedKey = def.key },
                        modifier = Modifier.weight(1f),
                    )
                }
                // Bei ungerade Anzahl Füll-Spacer
                if (row.size == 1) Spacer(Modifier.weight(1f))
            }
        }

        // ── Beschreibung der gewählten Lobby ─────────────────────────────────
        val active = ALL_LOBBIES.first { it.key == selectedKey }
        // The description box takes its tint and text color from the active lobby, so it changes
        // along with the selection.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape  = RoundedCornerShape(10.dp),
            color  = active.color.copy(alpha = 0.12f),
        ) {
            // active.desc is rendered as given.
            Text(
                text     = active.desc,
                modifier = Modifier.padding(12.dp),
                color    = active.color,
                fontSize = 12.sp,
            )
        }

        // ── Warteschlange beitreten ───────────────────────────────────────────
        AktionsKnopf(
            onClick  = { onSelect(selectedKey) },
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            enabled = !isLoading,
            shape   = RoundedCornerShape(12.dp),
            colors  = ButtonDefaults.buttonColors(containerColor = active.color),
        ) {
            // While loading, the button is disabled and shows a spinner instead of its label, so
            // the queue cannot be joined twice.
            if (isLoading) {
                // 20.dp keeps the spinner inside the 50.dp button.
                CircularProgressIndicator(Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
            } else {
                // The label string is formatted with the active lobby's icon.
                Text(stringResource(R.string.blobby_join_queue, active.icon), fontWeight = FontWeight.Bold, fontSize = 15.sp)
            }
        }

        // ── Zufallsgegner ─────────────────────────────────────────────────────
        ZufallsgegnerKnopf(
            enabled = !isLoading,
            color   = active.color,
            onClick = { onRandom(selectedKey) },
        )

        // Separates the queue actions above from the create and direct-invite actions below.
        HorizontalDivider(color = Color.White.copy(alpha = 0.08f))

        // ── Lobby erstellen ───────────────────────────────────────────────────
        AktionsKnopf(
            onClick  = onCreate,
            modifier = Modifier
                .fillMaxWidth()
                .height(46.dp),
            shape    = RoundedCornerShape(12.dp),
            colors   = ButtonDefaults.buttonColors(containerColor = Color(0xFF6C63FF).copy(alpha = 0.22f)),
        ) { Text(stringResource(R.string.blobby_create), color = Color.White, fontSize = 14.sp) }

        // ── Host direkt suchen ────────────────────────────────────────────────
        TextButton(onClick = { showSearch = !showSearch }, modifier = Modifier.fillMaxWidth()) {
            // Tapping this flips showSearch to open or close the field below.
            Text(stringResource(R.string.blobby_direct_invite), color = Color.White.copy(alpha = 0.5f))
        }

        // The field animates in and out instead of jumping.
        AnimatedVisibility(visible = showSearch) {
            // Send fires only for non-blank input, and the text is trimmed first. Example: "
            // alice " is sent as "alice" with the current selectedKey. The field keeps its text
            // after sending.
            OutlinedTextField(
                value         = searchText,
                onValueChange = { searchText = it },
                modifier      = Modifier.fillMaxWidth(),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                keyboardActions = KeyboardActions(onSend = {
                    if (searchText.isNotBlank()) onJoin(selectedKey, searchText.trim())
                }),
                colors        = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor   = active.color,
                    unfocusedBorderColor = Color.White.copy(alpha = 0.15f),
                ),
            )
        }
    }
}

// ── LOWO Alterbestätigung ─────────────────────────────────────────────────────
@Composable
internal fun LowoAgeDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Shared by both age-confirmation paths. Tapping outside and the cancel button both call
    // onDismiss. Only the red confirm button calls onConfirm.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            AktionsKnopf(
                onClick  = onConfirm,
                modifier = Modifier.fillMaxWidth(),
                shape    = RoundedCornerShape(10.dp),
                colors   = ButtonDefaults.buttonColors(containerColor = Color(0xFFDC2626)),
            ) { Text(stringResource(R.string.blobby_lowo_confirm_button), fontWeight = FontWeight.Bold) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) {
                // Same dimmed cancel styling as the lobby-change dialog.
                Text(stringResource(R.string.common_cancel), color = Color.White.copy(alpha = 0.5f))
            }
        },
        title = {
            Text(stringResource(R.string.blobby_lowo_confirm_title), color = Color.White)
        },
        text = {
            Text(
                stringResource(R.string.blobby_lowo_confirm_text),
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 13.sp,
            )
        },
        shape          = RoundedCornerShape(20.dp),
        containerColor = Color(0xFF1A0000),
    )
}

// ── Warteliste ────────────────────────────────────────────────────────────────

@Composable
internal fun QueueView(
    selectedKey: String,
    members: List<BattleQueueEntry>,
    isInQueue: Boolean,

    onLeave: (String) -> Unit,
    onSubmit: (String) -> Unit,
    onBack: () -> Unit = {},
    onRandom: () -> Unit = {},
    onClose: () -> Unit,
    onInvite: () -> Unit,
    onOther: () -> Unit,
) {
    // An unknown key falls back to the first lobby, so the header and colors always have a
    // definition to use.
    val def = ALL_LOBBIES.firstOrNull { it.key == selectedKey } ?: ALL_LOBBIES.first()
    // The direct-invite text is local and resets when the view leaves composition.
    var searchText by remember { mutableStateOf("") }

    // Layout from top to bottom: header, member count badge, random button, host list or
    // placeholder, leave button, direct-invite row, invite-picker link.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // ── Kopf ──────────────────────────────────────────────────────────────
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Header text is the icon and label in the lobby color, with a dimmed status line
            // below.
            Column {
                Text(
                    "${def.icon} ${def.label}",
                    color      = def.color,
                    fontSize   = 18.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
                // Fixed status line under the lobby name.
                Text(stringResource(R.string.blobby_in_queue), color = Color.White.copy(alpha = 0.5f), fontSize = 11.sp)
            }
            // The refresh button calls onOther; the close button calls onClose.
            Row {
                // Close is the first of the two icon buttons.
                IconButton(onClick = onClose) { Icon(Icons.Default.Close, null) }
                // Refresh sits to the right of close.
                IconButton(onClick = onOther)  { Icon(Icons.Default.Refresh, null) }
            }
        }

        // ── Teilnehmer-Badge ──────────────────────────────────────────────────
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape  = RoundedCornerShape(20.dp),
            color  = def.color.copy(alpha = 0.15f),
        ) {
            // The small dot and the count text share the lobby color.
            Row(
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment     = Alignment.CenterVertically,
            ) {
                // Colored status dot before the count text.
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .background(def.color, CircleShape),
                )
                // Fixed gap between the dot and the count text.
                Spacer(Modifier.width(8.dp))
                // Plural selection is done here rather than by a plurals resource. Exactly one
                // member uses the singular string; any other count, including 0, uses the plural
                // one. Example: 0 gives the plural form, 1 the singular, 3 the plural.
                Text(
                    if (members.size != 1) {
                        stringResource(R.string.blobby_queue_many, members.size)
                    } else {
                        stringResource(R.string.blobby_queue_one, members.size)
                    },
                    color = def.color, fontSize = 12.sp, fontWeight = FontWeight.SemiBold,
                )
            }
        }

        // onRandom is not passed by the shown caller, so its default empty lambda applies. The
        // button is disabled while isInQueue is true.
        ZufallsgegnerKnopf(enabled = !isInQueue, color = def.color, onClick = onRandom)

        // ── Wartende Hosts ────────────────────────────────────────────────────
        when {
            // The branches are checked in order. The spinner is shown only when the list is empty
            // and isInQueue is true. An empty list with isInQueue false shows the placeholder. Any
            // members at all show the list.
            isInQueue && members.isEmpty() ->
                Box(Modifier.fillMaxWidth().height(80.dp), contentAlignment = Alignment.Center) {
                    // 24.dp spinner, centered in an 80.dp tall box.
                    CircularProgressIndicator(Modifier.size(24.dp), color = def.color)
                }
            // Placeholder telling the user there are no hosts and they can wait or invite someone.
            members.isEmpty() ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color.White.copy(alpha = 0.04f))
                        .padding(24.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // Icon and two lines of hint text, each dimmer than the one above.
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        // Placeholder icon above the no-hosts text.
                        Text(text = "👁", fontSize = 28.sp)
                        // First line: no hosts are waiting.
                        Text(stringResource(R.string.blobby_no_hosts), color = Color.White.copy(alpha = 0.5f), fontSize = 13.sp)
                        // Second, dimmer line: wait or invite someone.
                        Text(stringResource(R.string.blobby_wait_or_invite), color = Color.White.copy(alpha = 0.3f), fontSize = 11.sp)
                    }
                }
            else -> LazyColumn(
                modifier = Modifier.fillMaxWidth().heightIn(max = 260.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // heightIn caps the list at 260.dp, so it scrolls instead of pushing the controls
                // below off the sheet. Each row's join button calls onLeave with that entry's
                // roomId.
                items(members) { entry ->
                    QueueMemberRow(entry = entry, color = def.color, onClick = { onLeave(entry.roomId) })
                }
            }
        }

        // Divider between the host list and the queue controls.
        HorizontalDivider(color = Color.White.copy(alpha = 0.06f))

        // ── Abbrechen ─────────────────────────────────────────────────────────
        AktionsKnopf(
            onClick  = onBack,
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            shape    = RoundedCornerShape(12.dp),
            colors   = ButtonDefaults.buttonColors(containerColor = Color(0xFF6C63FF).copy(alpha = 0.22f)),
        ) { Text(stringResource(R.string.blobby_leave_queue), color = Color.White) }

        // ── Direkteinladung ───────────────────────────────────────────────────
        Text(stringResource(R.string.blobby_direct_invite), color = Color.White.copy(alpha = 0.4f), fontSize = 11.sp)
        // The text field takes the remaining width and the join button keeps its natural size.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Single line, with Send as the IME action. Send submits the trimmed text and then
            // clears the field, so the same name is not resent by accident.
            OutlinedTextField(
                value         = searchText,
                onValueChange = { searchText = it },
                modifier      = Modifier.weight(1f),
                placeholder   = {
                    Text(stringResource(R.string.blobby_direct_invite), color = Color.White.copy(alpha = 0.3f))
                },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                keyboardActions = KeyboardActions(onSend = {
                    if (searchText.isNotBlank()) { onSubmit(searchText.trim()); searchText = "" }
                }),
                singleLine    = true,
                shape         = RoundedCornerShape(10.dp),
                colors        = OutlinedTextFieldDefaults.colors(
                    focusedTextColor     = Color.White,
                    unfocusedTextColor   = Color.White,
                    focusedBorderColor   = def.color,
                    unfocusedBorderColor = Color.White.copy(alpha = 0.15f),
                ),
            )
            // Enabled only when the text is not blank and isInQueue is false. A click trims,
            // submits and clears the field, just like keyboard send.
            AktionsKnopf(
                onClick = {
                    if (searchText.isNotBlank()) { onSubmit(searchText.trim()); searchText = "" }
                },
                enabled = searchText.isNotBlank() && !isInQueue,
                shape   = RoundedCornerShape(10.dp),
                colors  = ButtonDefaults.buttonColors(containerColor = def.color),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 14.dp),
            ) {
                // Same join label as the host rows.
                Text(stringResource(R.string.common_join), fontSize = 12.sp, fontWeight = FontWeight.Bold)
            }
        }
        // Opens the opponent picker through onInvite.
        TextButton(onClick = onInvite, modifier = Modifier.fillMaxWidth()) {
            // Dimmed link text for the invite action.
            Text(stringResource(R.string.host_queue_invite), color = Color.White.copy(alpha = 0.5f))
        }
    }
}

// ── Wartelisten-Zeile ─────────────────────────────────────────────────────────
@Composable
internal fun QueueMemberRow(entry: BattleQueueEntry, color: Color, onClick: () -> Unit) {
    // Uses the room id when there is no display name, so every row has some name to show.
    val displayName = entry.displayName ?: entry.roomId
    // The first character, uppercased, goes in the avatar circle. An empty name gives an empty
    // string rather than an error.
    val initial     = displayName.take(1).uppercase()
    // parseColor throws for a string it cannot parse. Example: "#ZZZ" fails and the catch returns
    // the same default color that is used when avatarColor is null.
    val avatarColor = try {
        Color(android.graphics.Color.parseColor(entry.avatarColor ?: "#6C63FF"))
    } catch (e: Exception) {
        Color(0xFF6C63FF)
    }

    // Row layout: avatar circle, then name and viewer count taking the remaining width, then the
    // join button.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White.copy(alpha = 0.05f))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment     = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Avatar
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(avatarColor.copy(alpha = 0.25f)),
            contentAlignment = Alignment.Center,
        ) {
            // The initial is drawn in the full avatar color on a 25% tint of that same color.
            Text(initial, color = avatarColor, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }

        // Name + Zuschauer
        Column(modifier = Modifier.weight(1f)) {
            // One line with an ellipsis, so long names cannot push the join button out of the row.
            Text(
                text       = displayName,
                color      = Color.White,
                fontSize   = 14.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines   = 1,
                overflow   = TextOverflow.Ellipsis,
            )
            // The viewer count is formatted into a string resource.
            Text(
                text     = stringResource(R.string.blobby_viewers, entry.viewers),
                color    = Color.White.copy(alpha = 0.45f),
                fontSize = 11.sp,
            )
        }

        // Beitreten-Button
        AktionsKnopf(
            onClick  = onClick,
            shape    = RoundedCornerShape(8.dp),
            colors   = ButtonDefaults.buttonColors(containerColor = color.copy(alpha = 0.85f)),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
        ) {
            // Same join label as the direct-invite button.
            Text(stringResource(R.string.common_join), fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
    }
}

// ── Zufallsgegner-Knopf ───────────────────────────────────────────────────────
@Composable
private fun ZufallsgegnerKnopf(enabled: Boolean, color: Color, onClick: () -> Unit) {
    // Outlined full-width button at 46.dp. Its border takes the lobby color at 70% alpha, so it
    // stays visually tied to the active lobby in both the selector and the queue view.
    OutlinedButton(
        onClick  = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(46.dp),
        enabled = enabled,
        shape   = RoundedCornerShape(12.dp),
        border  = BorderStroke(1.dp, color.copy(alpha = 0.7f)),
    ) { Text(stringResource(R.string.blobby_random), fontSize = 14.sp) }
}

/**
 * Single source of lobby definitions. The order sets the grid layout, two per row, and the queue
 * view's fallback, which is the first entry. "battle" must stay a valid key because LobbySelector
 * starts on it, and "lowo" is matched literally for the age check. Keys must be unique, since
 * every lookup takes the first match.
 */
val ALL_LOBBIES = listOf(
    BattleLobbyDef("battle",    R.string.blobby_lobby_battle,    "⚔️",  Color(0xFF6C63FF), R.string.blobby_lobby_battle_desc),
    BattleLobbyDef("cooking",   R.string.blobby_lobby_cooking,   "🍳",  Color(0xFFF59E0B), R.string.blobby_lobby_cooking_desc),
    BattleLobbyDef("sport",     R.string.blobby_lobby_sport,     "⚽",  Color(0xFF22C55E), R.string.blobby_lobby_sport_desc),
    BattleLobbyDef("outdoor",   R.string.blobby_lobby_outdoor,   "🏕️", Color(0xFF16A34A), R.string.blobby_lobby_outdoor_desc),
    BattleLobbyDef("event",     R.string.blobby_lobby_event,     "🎪",  Color(0xFF0891B2), R.string.blobby_lobby_event_desc),
    BattleLobbyDef("lowo",      R.string.blobby_lobby_lowo,      "🔞",  Color(0xFFDC2626), R.string.blobby_lobby_lowo_desc),
)
