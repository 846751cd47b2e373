/*
 * Draws a bottom sheet listing a stream room's audience in three tabs: viewers, likers and
 * gifters. The data comes from the state of StreamAudienceViewModel. StreamAudienceSheet starts
 * the load for the room and reads the response. It hands that response and a shared selected-tab
 * state to StreamAudienceSheetBody inside a LichtvorhangBlatt. viewersList appends the viewers
 * tab's sections to a LazyColumn, and the small composables below build its rows: tab chips,
 * section heads, person rows, and empty, hidden and error lines. Every item key built from key
 * gets a prefix per section, so the same person can sit in two sections without a key clash.
 */
package de.quaririx.app.ui.screens.stream

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.remote.StreamAudienceGifters
import de.quaririx.app.data.remote.StreamAudienceLikers
import de.quaririx.app.data.remote.StreamAudiencePerson
import de.quaririx.app.data.remote.StreamAudienceResponse
import de.quaririx.app.data.remote.StreamAudienceStage
import de.quaririx.app.data.remote.StreamAudienceViewers
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.components.PremiumBadge
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt

private val SheetBg = Color(0xF20B1020)

/** Farben der drei Reiter — Viewer kühl, Liker warm pink, Schenker orange/gold. */
internal val ViewerTint = Color(0xFF7DF6FF)
internal val LikeTint = Color(0xFFFE2C55)
internal val GiftTint = Color(0xFFFFC94D)
/**
 * Tint of the verified icon that PersonRow shows next to a verified person's name.
 */
private val VerifiedTint = Color(0xFF4FC3F7)

/**
 * Entry point of the sheet. The selected tab is remembered with initialTab as its key. Passing a
 * different initialTab resets the user's choice, while recompositions with the same value keep it.
 */
@Composable
fun StreamAudienceSheet(
    roomId: String,
    initialTab: StreamAudienceTab,
    onDismiss: () -> Unit,
    onOpenWallet: () -> Unit,
    onOpenProfile: ((String?) -> Unit)? = null,
    onFallback: ((String) -> Unit)? = null,
    viewModel: StreamAudienceViewModel = hiltViewModel()
) {
    // The State object itself, not its current value, is handed to the body, so the body can read
    // newer values without this function passing them again.
    val uiState = viewModel.state.collectAsState()
    // The body gets this MutableState rather than a plain value, so tab clicks inside it write
    // back to state owned here.
    val selectedTab = remember(initialTab) { mutableStateOf(initialTab) }
    // Runs load once for each roomId. Recompositions do not reload, and a new roomId cancels the
    // running effect and loads the new room.
    LaunchedEffect(roomId) { viewModel.load(roomId) }
    // data stays null until a response arrives, so viewers, likers and gifters are null as well
    // during that time.
    val data = uiState.value.data
    val viewers = data?.viewers
    val likers = data?.likers
    val gifters = data?.gifters
    // Opening the wallet is wrapped so that the sheet also closes afterwards. The room-only
    // onFallback is adapted to a per-tab callback that ignores the tab and always passes roomId. A
    // null onFallback stays null, so no fallback is offered.
    LichtvorhangBlatt(
        onDismissRequest = onDismiss,
        containerColor = SheetBg,
        contentColor = Color.White
    ) {
        // The fuller body, with each liker's likes and each gifter's credits and rank.
        StreamAudienceSheetBody(
            data, uiState, viewModel, roomId, selectedTab, viewers, likers, gifters, onDismiss, onOpenProfile,
            onOpenWallet = { onOpenWallet(); onDismiss() },
            onLocalFallback = onFallback?.let { f -> { _: StreamAudienceTab -> f(roomId) } },
        )
    }
}

// The sheet's first body, kept; the fuller StreamAudienceSheetBody draws the sheet.
@Composable
private fun StreamAudienceSheetSchlicht(
    uiState: StreamAudienceUiState,
    data: StreamAudienceResponse?,
    viewers: StreamAudienceViewers?,
    likers: StreamAudienceLikers?,
    gifters: StreamAudienceGifters?,
    selectedTabState: MutableState<StreamAudienceTab>,
    roomId: String,
    viewModel: StreamAudienceViewModel,
    onOpenProfile: ((String?) -> Unit)?,
    onOpenWallet: () -> Unit,
    onDismiss: () -> Unit,
    onFallback: ((String) -> Unit)?,
) {
    // Delegates through the caller's MutableState, so the chip clicks below change the tab held by
    // the caller.
    var selectedTab by selectedTabState
    val error = uiState.error
    // The error box replaces the tabs only when nothing has loaded yet. If data is present and an
    // error arrives later, the lists stay visible and the error is not shown here.
    if (data == null && error != null) {
        // A null fallbackLabel makes ErrorBox leave out the fallback button. Retry reloads the
        // same roomId.
        ErrorBox(
            error,
            onRetry = { viewModel.load(roomId) },
            fallbackLabel = if (onFallback != null) stringResource(R.string.audsheet_open_fallback) else null,
            onFallback = { onFallback?.invoke(roomId) }
        )
    } else {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The viewers chip counts the server's activeCount, while the likes and gifts chips
            // count their list sizes. Before data arrives, each value is null and the chip shows a
            // dash.
            AudienceTabChip(
                stringResource(R.string.audsheet_tab_viewers),
                viewers?.activeCount?.toString(),
                ViewerTint,
                selectedTab == StreamAudienceTab.Viewers,
                Modifier.weight(1f)
            ) { selectedTab = StreamAudienceTab.Viewers }
            AudienceTabChip(
                stringResource(R.string.audsheet_tab_likes),
                likers?.users?.size?.toString(),
                LikeTint,
                selectedTab == StreamAudienceTab.Likes,
                Modifier.weight(1f)
            ) { selectedTab = StreamAudienceTab.Likes }
            AudienceTabChip(
                stringResource(R.string.audsheet_tab_gifts),
                gifters?.users?.size?.toString(),
                GiftTint,
                selectedTab == StreamAudienceTab.Gifts,
                Modifier.weight(1f)
            ) { selectedTab = StreamAudienceTab.Gifts }
        }
        // The list content depends on the selected tab and is rebuilt when the tab changes.
        LazyColumn(
            Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            when (selectedTab) {
                // If viewers is null, the tab stays blank, with no empty line.
                StreamAudienceTab.Viewers -> if (viewers != null) {
                    viewersList(
                        viewers.active.orEmpty(),
                        viewers.past.orEmpty(),
                        viewers.hidden,
                        viewers.activeCount,
                        viewers.pastCount,
                        onOpenProfile,
                        data?.onStage,
                        viewers.anonymous
                    )
                }
                StreamAudienceTab.Likes -> {
                    val users = likers?.users.orEmpty()
                    if (users.isEmpty()) {
                        item("likers_empty") { EmptyLine(stringResource(R.string.audsheet_no_likers)) }
                    } else {
                        // The "l_" prefix keeps liker keys apart from the keys used on the other
                        // tabs.
                        items(users, key = { "l_" + key(it) }) { person -> PersonRow(person, onOpenProfile) }
                    }
                }
                StreamAudienceTab.Gifts -> {
                    // The wallet button always comes first in the gifts tab, even when there are
                    // no gifters.
                    item("gifters_wallet") {
                        TextButton(onClick = { onOpenWallet(); onDismiss() }) {
                            Text(stringResource(R.string.audsheet_open_wallet), color = GiftTint, fontSize = 13.sp)
                        }
                    }
                    // A null gifters block and an empty list both lead to the empty line.
                    val users = gifters?.users.orEmpty()
                    if (users.isEmpty()) {
                        item("gifters_empty") { EmptyLine(stringResource(R.string.audsheet_no_gifters)) }
                    } else {
                        items(users, key = { "g_" + key(it) }) { person -> PersonRow(person, onOpenProfile) }
                    }
                }
            }
        }
    }
}

/** Zuschauer-Reiter: Bühne, aktuell im Stream, Versteckte und Gäste, danach frühere Zuschauer. */
internal fun LazyListScope.viewersList(
    active: List<StreamAudiencePerson>,
    past: List<StreamAudiencePerson>,
    hidden: Int,
    activeCount: Int,
    pastCount: Int,
    onOpenProfile: ((String?) -> Unit)?,
    stage: StreamAudienceStage? = null,
    anonymous: Int = 0
) {
    // Sections are appended in a fixed order: stage, active head, active rows, hidden line, guests
    // line, past head, past rows. The stage block appears only if it has people to show or a
    // hidden count above zero.
    val buehne = stage?.users ?: emptyList()
    val buehneVersteckt = stage?.hidden ?: 0
    if (buehne.isNotEmpty() || buehneVersteckt > 0) {
        // The head shows the larger of the server count and the rows present. For example, a count
        // of 1 with 3 stage users shows 3, so the head is never below the visible rows.
        item("stage_head") {
            SectionHead(
                stringResource(R.string.audsheet_on_stage),
                maxOf(stage?.count ?: 0, buehne.size),
                ViewerTint
            )
        }
        // Each stage person gets a mic icon as the trailing element. The "vs_" prefix lets the
        // same person also appear among active viewers under "va_".
        items(buehne, key = { "vs_" + key(it) }) { person ->
            PersonRow(
                person,
                onOpenProfile,
                trailing = {
                    Icon(
                        Icons.Filled.Mic,
                        contentDescription = null,
                        tint = ViewerTint,
                        modifier = Modifier.size(16.dp)
                    )
                }
            )
        }
        // Stage people who are not listed are only counted, as a "+n" line under the stage rows.
        if (buehneVersteckt > 0) {
            item("stage_hidden") { HiddenLine(buehneVersteckt) }
        }
    }
    // Like the stage head, this count is never smaller than the number of active rows. For
    // example, activeCount 2 with 5 rows shows 5.
    item("viewers_active_head") {
        SectionHead(
            stringResource(R.string.audsheet_in_stream_now),
            maxOf(activeCount, active.size),
            ViewerTint
        )
    }
    if (active.isEmpty()) {
        // Keine Leer-Meldung, wenn Gäste oder Bühnenleute da sind.
        if (anonymous == 0 && buehne.isEmpty()) {
            item("viewers_active_empty") { EmptyLine(stringResource(R.string.audsheet_no_viewers)) }
        }
    } else {
        // Guest accounts get the guest marker at the end of the row, and other people get nothing
        // there.
        items(active, key = { "va_" + key(it) }) { person ->
            PersonRow(person, onOpenProfile, trailing = { if (person.guestAccount) GastMarke() })
        }
    }
    // A hidden count does not suppress the empty line above. With no active rows, no guests, no
    // stage and hidden 3, both the empty line and "+3" appear.
    if (hidden > 0) {
        item("viewers_hidden") { HiddenLine(hidden) }
    }
    if (anonymous > 0) {
        // Guests without an account reuse HiddenLine with their own label in place of the default
        // one.
        item("viewers_anon") { HiddenLine(anonymous, stringResource(R.string.audsheet_guests_no_account)) }
    }
    // The past head uses dimmed white, not the viewer tint, to set former viewers apart from
    // current ones.
    item("viewers_past_head") {
        SectionHead(
            stringResource(R.string.audsheet_was_here),
            maxOf(pastCount, past.size),
            Color.White.copy(alpha = 0.7f)
        )
    }
    if (past.isEmpty()) {
        item("viewers_past_empty") { EmptyLine(stringResource(R.string.audsheet_no_past_viewers)) }
        // Returning here only skips the past rows, because nothing follows them in this function.
        return
    }
    // A null trailing lambda gives a row with no trailing slot at all.
    items(past, key = { "vp_" + key(it) }) { person ->
        PersonRow(person, onOpenProfile, trailing = if (person.guestAccount) { { GastMarke() } } else null)
    }
}

/** Stabiler Listenschlüssel: ID, sonst Konto, sonst Hash. */
internal fun key(person: StreamAudiencePerson): String =
    person.id?.toString()
        ?: person.username.takeIf { it.isNotBlank() }
        ?: person.hashCode().toString()

/**
 * One of the tab chips, filling its share of the row through the weight modifier from the caller.
 * Clipping comes before the background, border and click, so the fill, outline and touch ripple
 * all follow the rounded corners.
 */
@Composable
internal fun AudienceTabChip(
    label: String,
    value: String?,
    tint: Color,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // A selected chip takes its tab tint for fill and border. An unselected chip uses faint white,
    // so only one chip is coloured at a time.
    val fill = if (selected) tint.copy(alpha = 0.18f) else Color.White.copy(alpha = 0.055f)
    val border = if (selected) tint.copy(alpha = 0.55f) else Color.White.copy(alpha = 0.10f)
    Column(
        modifier
            .clip(RoundedCornerShape(14.dp))
            .background(fill)
            .border(1.dp, border, RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null value shows a dash, which happens while data is loading or missing.
        Text(
            value ?: "–",
            color = if (selected) tint else Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.ExtraBold,
            maxLines = 1
        )
        // The label stays white and is only brighter when the chip is selected. The value above is
        // the part that takes the tint.
        Text(
            label,
            color = Color.White.copy(alpha = if (selected) 0.9f else 0.6f),
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1
        )
    }
}

/** Hinweiszeile für leere Listen. */
@Composable
internal fun EmptyLine(text: String) {
    // Full-width rounded box with centred, dimmed text, used for every empty section and empty
    // tab.
    Box(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(Color.White.copy(alpha = 0.045f))
            .padding(vertical = 18.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text, color = Color.White.copy(alpha = 0.58f), fontSize = 13.sp)
    }
}

/**
 * Shows the error message and a retry button. The fallback button is added only when a label is
 * given; otherwise onFallback is never reachable.
 */
@Composable
internal fun ErrorBox(message: String, onRetry: () -> Unit, fallbackLabel: String?, onFallback: () -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(Color.White.copy(alpha = 0.055f))
            .padding(horizontal = 16.dp, vertical = 22.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text(message, color = Color.White.copy(alpha = 0.75f), fontSize = 13.sp)
        // Retry is always shown; whether it reloads and what it reloads is up to the caller's
        // onRetry.
        AktionsKnopf(
            onClick = onRetry,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = ViewerTint.copy(alpha = 0.22f),
                contentColor = Color.White
            )
        ) { Text(stringResource(R.string.audsheet_retry)) }
        if (fallbackLabel != null) {
            TextButton(onClick = onFallback) {
                Text(fallbackLabel, color = Color.White.copy(alpha = 0.65f), fontSize = 12.sp)
            }
        }
    }
}

/** Kennzeichnung für Gastkonten. */
@Composable
internal fun GastMarke() {
    Text(
        stringResource(R.string.audsheet_guest),
        color = Color.White.copy(alpha = 0.6f),
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold
    )
}

/**
 * Renders "+count label". With no label, the string audsheet_invisible is used. For example, count
 * 3 with the guests label gives "+3" followed by that label.
 */
@Composable
internal fun HiddenLine(count: Int, label: String? = null) {
    Text(
        "+$count ${label ?: stringResource(R.string.audsheet_invisible)}",
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 2.dp),
        color = Color.White.copy(alpha = 0.5f),
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold
    )
}

/**
 * Row for one person with optional leading and trailing slots. Every list in the sheet uses this
 * row, so a change here affects all tabs and sections.
 */
@Composable
internal fun PersonRow(
    person: StreamAudiencePerson,
    onOpenProfile: ((String?) -> Unit)? = null,
    leading: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null
) {
    // Anzeigename, sonst Konto, sonst neutraler Platzhalter.
    val unknown = stringResource(R.string.audsheet_unknown)
    val name = person.displayName?.takeIf { it.isNotBlank() }
        ?: person.username.takeIf { it.isNotBlank() }
        ?: unknown
    // Rows are tappable only when a callback exists and the username is non-blank. The callback
    // gets the username, not the id.
    val clickable = onOpenProfile != null && person.username.isNotBlank()
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(Color.White.copy(alpha = 0.055f))
            .then(if (clickable) Modifier.clickable { onOpenProfile?.invoke(person.username) } else Modifier)
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The leading slot is drawn before the avatar.
        leading?.invoke()
        // The avatar's fallback letter is the uppercased first character of the shown name, or '?'
        // if that name has no first character.
        AvatarImage(
            person.avatarUrl,
            size = 36.dp,
            fallbackChar = name.firstOrNull()?.uppercaseChar() ?: '?',
            ringColorHex = person.avatarColor
        )
        // This column takes all the remaining width, which pins the trailing slot to the row's
        // end.
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // weight with fill false lets a long name shrink and end in an ellipsis. The
                // verified icon and premium badge then stay right beside the name instead of being
                // pushed to the far end.
                Text(
                    name,
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f, fill = false)
                )
                // The verified icon carries a content description, so screen readers announce it.
                if (person.isVerified) {
                    Icon(
                        Icons.Filled.Verified,
                        contentDescription = stringResource(R.string.audsheet_verified),
                        tint = VerifiedTint,
                        modifier = Modifier.size(14.dp)
                    )
                }
                // Premium-Plakette
                if (!person.premiumTier.isNullOrBlank()) PremiumBadge(tier = person.premiumTier)
            }
            // Das Konto steht als kleine Zweitzeile unter dem Anzeigenamen.
            if (person.username.isNotBlank()) {
                // The username line is skipped when it is blank, so the row then shows only the
                // name line.
                Text(
                    "@${person.username}",
                    color = Color.White.copy(alpha = 0.5f),
                    fontSize = 11.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        trailing?.invoke()
    }
}

/**
 * Section head with a title and a count. Callers pass counts already raised to at least the number
 * of rows below.
 */
@Composable
private fun SectionHead(title: String, count: Int, color: Color) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(top = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Text(title, color = color, fontSize = 12.sp, fontWeight = FontWeight.ExtraBold)
        // The count is printed as plain digits in dimmed white, whatever colour the title has.
        Text(
            count.toString(),
            color = Color.White.copy(alpha = 0.45f),
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
