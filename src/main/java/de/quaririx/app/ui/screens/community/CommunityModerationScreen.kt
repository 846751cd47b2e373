/*
 * Builds the community moderation view as one scrolling list, with a tab strip on top and the rows
 * of whichever section is selected below it. Every list comes from the view model's state flows.
 * The screen loads all of them when it opens, and all edits go back through view-model calls bound
 * to the community id. The automod and settings editors keep their own local copies of the values.
 * Nothing in them is sent until their save button is tapped. Two private helpers render the choice
 * chips and the labelled switches that both editors use.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.data.model.Community
import de.quaririx.app.data.model.CommunityAutomod
import de.quaririx.app.data.model.CommunityMemberInsight
import de.quaririx.app.data.model.UpdateCommunityRequest
import de.quaririx.app.ui.components.AvatarImage

/**
 * Moderation einer Community, nach Bereichen ([ModBereich]): Mitglieder mit Rolle und Timeout,
 * Beitrittsanfragen, Meldungen, Automod, Einstellungen und das Protokoll. Öffnen lädt die Daten
 * aller Bereiche; [onClose] schließt die Ansicht.
 */
@Composable
fun CommunityModerationScreen(
    community: Community,
    viewModel: CommunityViewModel,
    onClose: () -> Unit,
) {
    // rememberSaveable keeps the selected section across configuration changes and recreation. The
    // screen always starts on the members section.
    val bereich: MutableState<ModBereich> = rememberSaveable { mutableStateOf(ModBereich.MITGLIEDER) }
    val mitglieder = viewModel.memberInsights.collectAsState().value
    val protokoll = viewModel.modLog.collectAsState().value
    val automod = viewModel.communityAutomod.collectAsState().value
    val meldungen = viewModel.communityReports.collectAsState().value
    // A null status falls back to "pending", the same status the first load below requests, so the
    // status tabs match what was fetched.
    val meldungsStatus = viewModel.reportsStatus.collectAsState().value ?: "pending"
    val anfragen = viewModel.joinRequests.collectAsState().value
    val fehler = viewModel.moderationError.collectAsState().value
    val hinweis = viewModel.moderationHinweis.collectAsState().value
    val zustand = viewModel.state.collectAsState().value
    val cid = community.id

    // Keyed on the community id, so the loads run once per community and run again only when a
    // different community is shown, cancelling the previous run.
    LaunchedEffect(cid) {
        viewModel.loadModerationData(cid)
        viewModel.loadJoinRequests(cid)
        viewModel.loadCommunityReports(cid, "pending")
        viewModel.loadCommunityAutomod(cid)
        // Reads the managed feed tab from the state at launch time; later tab changes do not
        // restart this effect, because only cid is its key.
        viewModel.loadManagedCommunityPosts(zustand.managedFeedTab)
    }

    // As in LiteCommunityScreen, the moderation keeps clear of the main bottom bar lying over it, so the list's last buttons stay in reach.
    val leisteOben = de.quaririx.app.ui.navigation.LocalWbBottomBarTopPx.current.value
    // Holds the window y-coordinate of this column's bottom edge, written by onGloballyPositioned
    // on each layout.
    val unten = remember { mutableStateOf(0f) }
    // Worked example: the column ends at 2000 px and the bar's top is at 1850 px, so 150 px is
    // converted to dp and used as bottom padding. If the bar starts below the column, the padding
    // is clamped to 0. A bar top of 0 adds no padding.
    val freiUnten = if (leisteOben > 0f) with(androidx.compose.ui.platform.LocalDensity.current) { (unten.value - leisteOben).coerceAtLeast(0f).toDp() } else 0.dp
    // onGloballyPositioned sits before padding in the chain, so it measures the outer bounds,
    // which the padding does not change; the measured bottom therefore does not feed back into its
    // own padding.
    Column(Modifier.fillMaxSize().background(Color(0xFF0B0E17))
        .then(Modifier.onGloballyPositioned { unten.value = it.boundsInWindow().bottom }).padding(bottom = freiUnten)) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onClose, content = BackToCommunityIcon.content)
            Text(
                community.name,
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )
        }
        // An error takes precedence over a hint. Tapping the banner clears whichever of the two is
        // shown, decided from fehler as it was when composed.
        val meldung = fehler ?: hinweis
        if (meldung != null) {
            Text(
                meldung,
                color = Color(0xFFF6C453),
                fontSize = 12.sp,
                modifier = Modifier.fillMaxWidth()
                    .clickable { if (fehler != null) viewModel.clearModerationError() else viewModel.moderationHinweisGelesen() }
                    .padding(horizontal = 12.dp, vertical = 4.dp),
            )
        }
        // Built from the request and report lists and given the section state object itself rather
        // than its current value.
        val tabs = CommunityModerationScreenBereichTabs(anfragen, meldungen, bereich)
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The tab strip is always the first list item, above every section.
            item { tabs(this) }
            when (bereich.value) {
                ModBereich.MITGLIEDER -> {
                    item { with(ModerationMembersHeader) { invoke() } }
                    // Each callback binds cid and the member's id, so a row only supplies the
                    // member and the chosen role or timeout seconds.
                    val zeile = ModerationMemberContentLambda4(
                        mitglieder,
                        { m, rolle -> viewModel.setCommunityMemberRole(cid, m.id, rolle) },
                        { m, sekunden -> viewModel.timeoutCommunityMember(cid, m.id, sekunden) },
                        { m -> viewModel.liftCommunityTimeout(cid, m.id) },
                    )
                    // The "m" and "a" prefixes keep member keys apart from request keys that carry
                    // the same id. Duplicate ids within one list would produce duplicate keys,
                    // which LazyColumn rejects.
                    items(count = mitglieder.size, key = { index -> "m" + mitglieder[index].id }) { index ->
                        zeile.invoke(this, index)
                    }
                }
                ModBereich.ANFRAGEN -> {
                    if (anfragen.isEmpty()) {
                        // An empty request list shows a single placeholder item instead of rows.
                        item(content = NoRequestsItem.item)
                    } else {
                        // Approve and deny are bound to cid and the request id; deny passes null
                        // as its third argument.
                        val zeile = JoinRequestContentLambda8(
                            anfragen,
                            { a -> viewModel.approveJoinRequest(cid, a.id) },
                            { a -> viewModel.denyJoinRequest(cid, a.id, null) },
                        )
                        items(count = anfragen.size, key = { index -> "a" + anfragen[index].id }) { index ->
                            zeile.invoke(this, index)
                        }
                    }
                }
                ModBereich.MELDUNGEN -> {
                    // Choosing a status reloads the reports for this community with that status,
                    // so the list always reflects the last requested status.
                    val status = ReportsStatusTabsItem(meldungsStatus) { s -> viewModel.loadCommunityReports(cid, s) }
                    item { status(this) }
                    if (meldungen.isEmpty()) {
                        item { with(NoReportsItem) { invoke() } }
                    } else {
                        val zeile = ReportListItem(meldungen)
                        // Reports get no item keys, so rows are identified by their position only.
                        items(count = meldungen.size) { index -> zeile(this, index) }
                    }
                }
                // The managed feed: its tabs, the tab's posts, the editor of the selected one.
                ModBereich.BEITRAEGE -> {
                    item { ManagedFeedTabs(zustand, viewModel::loadManagedCommunityPosts) }
                    // The empty placeholder appears only when the list is empty and no load is
                    // running. While a load runs, an empty list still goes to the post list item.
                    if (zustand.managedFeedItems.isEmpty() && !zustand.isLoadingManagedFeed) item(content = noPostsItem)
                    else item { ManagedPostListItem(zustand, viewModel::selectManagedPost) }
                    // The editor appears when a post is selected or when a new post is being
                    // written.
                    if (zustand.selectedManagedFeedItem != null || zustand.managedEditorIsNew) item {
                        ManagedPostEditorItem(
                            zustand, viewModel::updateManagedPostTitle, viewModel::updateManagedPostBody,
                            viewModel::updateManagedPostVisibility, viewModel::updateManagedPostStatus,
                            viewModel::updateManagedPostStartsAt, viewModel::updateManagedPostExpiresAt,
                            viewModel::updateManagedPostPriceCredits, viewModel::saveManagedPost,
                            viewModel::runManagedPostAction, { c, aktion -> viewModel.moderateManagedComment(c.id, aktion) },
                        )
                    }
                }
                ModBereich.AUTOMOD -> {
                    // Saving passes the edited automod copy to the view model together with the
                    // community id.
                    val eintrag = CommunityModerationScreenAutomodItem(automod) { a -> viewModel.saveCommunityAutomod(cid, a) }
                    item { eintrag(this) }
                }
                ModBereich.EINSTELLUNGEN -> {
                    // Only these six fields of the edited copy are sent, which are exactly the six
                    // that the settings editor changes.
                    val eintrag = CommunityModerationScreenEinstellungenItem(community) { c ->
                        viewModel.saveCommunitySettings(
                            cid,
                            UpdateCommunityRequest(
                                name = c.name,
                                description = c.description,
                                rules = c.rules,
                                isPublic = c.isPublic,
                                guestChat = c.guestChat,
                                joinMode = c.joinMode,
                            ),
                        )
                    }
                    item { eintrag(this) }
                }
                ModBereich.PROTOKOLL -> {
                    item { with(ModLogHeader) { invoke() } }
                    if (protokoll.isEmpty()) {
                        item { with(NoModLogItem) { invoke() } }
                    } else {
                        // Log entries are unkeyed, like the reports, and placed by index.
                        val zeile = ModLogListItem(protokoll)
                        items(count = protokoll.size) { index -> zeile(this, index) }
                    }
                }
            }
        }
    }
}

/** Ein Mitglied mit Rolle, Rollen-Menü und Timeout-Menü. */
@Composable
internal fun ModerationMemberRow(
    member: CommunityMemberInsight,
    onSetRole: (String) -> Unit,
    onTimeout: (Int) -> Unit,
    onLiftTimeout: () -> Unit,
) {
    // Both menu flags are plain remember state, so they live as long as this row's composition.
    // Keyed member items keep them with their member when the list changes.
    val rollenMenue = remember { mutableStateOf(false) }
    val timeoutMenue = remember { mutableStateOf(false) }
    Row(
        Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(Color(0xFF141827))
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An empty username falls back to the letter 'M' in the avatar.
        AvatarImage(member.avatarUrl, size = 32.dp, fallbackChar = member.username.firstOrNull() ?: 'M', ringColorHex = member.avatarColor)
        Column(Modifier.weight(1f).padding(horizontal = 8.dp)) {
            // A blank display name is replaced by the username.
            Text(
                member.displayName.ifBlank { member.username },
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The role is shown as the raw string held in the member insight.
            Text("@${member.username} · ${member.role}", color = Color.White.copy(alpha = 0.55f), fontSize = 11.sp)
        }
        Box {
            TextButton(onClick = { rollenMenue.value = true }) { with(ModerationRoleLabel) { invoke() } }
            // Receives the role callback and the open flag, built anew on each recomposition of
            // the row.
            val rollen = RoleMenuItems(onSetRole, rollenMenue)
            DropdownMenu(expanded = rollenMenue.value, onDismissRequest = { rollenMenue.value = false }) {
                rollen(this)
            }
        }
        Box {
            TextButton(onClick = { timeoutMenue.value = true }) { with(ModerationTimeoutLabel) { invoke() } }
            // Built like the role menu, with the lift-timeout and timeout callbacks plus its own
            // open flag.
            val dauern = TimeoutMenuItems(onLiftTimeout, onTimeout, timeoutMenue)
            DropdownMenu(expanded = timeoutMenue.value, onDismissRequest = { timeoutMenue.value = false }) {
                dauern(this)
            }
        }
    }
}

/** Automod: Stufe (aus, mild, streng), zusätzlich blockierte und erlaubte Wörter. */
@Composable
internal fun AutomodBereich(automod: CommunityAutomod, onSpeichern: (CommunityAutomod) -> Unit) {
    // Keyed on automod, so a new value from the view model, for example after a save, resets any
    // unsaved local edits. Null word lists appear as empty fields.
    val stufe = remember(automod) { mutableStateOf(automod.level) }
    val blockiert = remember(automod) { mutableStateOf(automod.blockedWords.orEmpty()) }
    val erlaubt = remember(automod) { mutableStateOf(automod.allowedWords.orEmpty()) }
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(Color(0xFF141827)).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(stringResource(R.string.commod_chat_filter), color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        AuswahlReihe(
            stufe,
            "off" to stringResource(R.string.commod_level_off),
            "mild" to stringResource(R.string.commod_level_mild),
            "strict" to stringResource(R.string.commod_level_strict),
        )
        // The hint is only visible while the level is "off"; the word fields stay editable
        // regardless.
        if (stufe.value == "off") {
            Text(stringResource(R.string.commod_off_hint), color = Color.White.copy(alpha = 0.55f), fontSize = 11.sp)
        }
        Text(stringResource(R.string.commod_extra_block), color = Color.White, fontSize = 12.sp)
        OutlinedTextField(
            value = blockiert.value,
            onValueChange = { blockiert.value = it },
            placeholder = { Text(stringResource(R.string.commod_blocked_ph)) },
            supportingText = { Text(stringResource(R.string.commod_comma_hint)) },
            modifier = Modifier.fillMaxWidth(),
        )
        Text(stringResource(R.string.commod_allow_anyway), color = Color.White, fontSize = 12.sp)
        OutlinedTextField(
            value = erlaubt.value,
            onValueChange = { erlaubt.value = it },
            placeholder = { Text(stringResource(R.string.commod_allowed_ph)) },
            supportingText = { Text(stringResource(R.string.commod_override_hint)) },
            modifier = Modifier.fillMaxWidth(),
        )
        // Inputs are trimmed before saving, and a blank result becomes null rather than an empty
        // string. For example, "  " becomes null and " a, b " becomes "a, b".
        TextButton(
            onClick = {
                onSpeichern(
                    automod.copy(
                        level = stufe.value,
                        blockedWords = blockiert.value.trim().ifBlank { null },
                        allowedWords = erlaubt.value.trim().ifBlank { null },
                    )
                )
            },
        ) { with(AutomodSaveLabel) { invoke() } }
    }
}

/** Einstellungen: Name, Beschreibung, Regeln, Sichtbarkeit, Gäste-Chat und Beitritt. */
@Composable
internal fun EinstellungenBereich(community: Community, onSpeichern: (Community) -> Unit) {
    // Like the automod editor, these local copies reset whenever a different community value
    // arrives.
    val name = remember(community) { mutableStateOf(community.name) }
    val beschreibung = remember(community) { mutableStateOf(community.description.orEmpty()) }
    val regeln = remember(community) { mutableStateOf(community.rules.orEmpty()) }
    val oeffentlich = remember(community) { mutableStateOf(community.isPublic) }
    val gaesteChat = remember(community) { mutableStateOf(community.guestChat) }
    val beitritt = remember(community) { mutableStateOf(community.joinMode) }
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(Color(0xFF141827)).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        OutlinedTextField(
            value = name.value,
            onValueChange = { name.value = it.take(60) },
            label = { Text(stringResource(R.string.commod_name)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = beschreibung.value,
            onValueChange = { beschreibung.value = it },
            label = { Text(stringResource(R.string.commod_description)) },
            maxLines = 4,
            modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = regeln.value,
            onValueChange = { regeln.value = it },
            label = { Text(stringResource(R.string.commod_rules)) },
            placeholder = { Text(stringResource(R.string.commod_rules_hint)) },
            maxLines = 6,
            modifier = Modifier.fillMaxWidth(),
        )
        SchalterZeile(stringResource(R.string.commod_public), stringResource(R.string.commod_publicly_findable), oeffentlich)
        SchalterZeile(stringResource(R.string.commod_guest_chat), stringResource(R.string.commod_guests_can_chat), gaesteChat)
        Text(stringResource(R.string.commod_join), color = Color.White, fontSize = 12.sp)
        AuswahlReihe(
            beitritt,
            "open" to stringResource(R.string.commod_public),
            "request" to stringResource(R.string.commod_join_on_request),
            "closed" to stringResource(R.string.commod_join_closed),
        )
        // A blank name keeps the previous name, while a blank description or blank rules become
        // null. The visibility, guest chat and join mode values are sent as they are.
        TextButton(
            onClick = {
                onSpeichern(
                    community.copy(
                        name = name.value.trim().ifBlank { community.name },
                        description = beschreibung.value.trim().ifBlank { null },
                        rules = regeln.value.trim().ifBlank { null },
                        isPublic = oeffentlich.value,
                        guestChat = gaesteChat.value,
                        joinMode = beitritt.value,
                    )
                )
            },
            content = ModerationSettingsSaveLabel.label,
        )
    }
}

/** Eine Reihe Auswahl-Chips: [optionen] als Schlüssel und Beschriftung, der gewählte Schlüssel in [wert]. */
@Composable
private fun AuswahlReihe(wert: MutableState<String>, vararg optionen: Pair<String, String>) {
    // A value that matches none of the keys highlights no chip until one is tapped.
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        optionen.forEach { (key, label) ->
            val aktiv = wert.value == key
            Text(
                label,
                color = if (aktiv) Color.White else Color.White.copy(alpha = 0.55f),
                fontSize = 12.sp,
                fontWeight = if (aktiv) FontWeight.Bold else FontWeight.Normal,
                modifier = Modifier.clip(RoundedCornerShape(8.dp))
                    .background(if (aktiv) Color(0xFF6C63FF) else Color.White.copy(alpha = 0.06f))
                    .clickable { wert.value = key }
                    .padding(horizontal = 10.dp, vertical = 6.dp),
            )
        }
    }
}

/**
 * A title and an explanatory line on the left, with a switch bound to the caller's boolean state
 * on the right.
 */
@Composable
private fun SchalterZeile(titel: String, text: String, wert: MutableState<Boolean>) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(titel, color = Color.White, fontSize = 13.sp)
            Text(text, color = Color.White.copy(alpha = 0.55f), fontSize = 11.sp)
        }
        // The switch writes straight into the caller's state; nothing is saved until the editor's
        // save button sends it.
        Switch(checked = wert.value, onCheckedChange = { wert.value = it })
    }
}
