/*
 * Builds the universe screen for the signed-in user or for another user, together with a settings
 * sheet, a civilization picker and the dialogs that create events and announcements.
 * UniverseScreen collects the view model's universe and civilization state and keeps every dialog
 * flag and form field in remembered holders. It passes many of these holders to the
 * pull-to-refresh content, and each dialog further down is shown while its flag is true. Created
 * events and announcements are shared as plain text through shareText. The remaining functions
 * render the tab bodies, the civilization row and the audience chips from values the caller passes
 * in.
 */
package de.quaririx.app.ui.screens.universe

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.Community
import de.quaririx.app.data.model.FrakAnnouncement
import de.quaririx.app.data.model.FrakEvent
import de.quaririx.app.ui.components.parseCivColor
import de.quaririx.app.ui.theme.WbNeonBlue
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextSecondary
import java.time.LocalDate

// Universe: the own universe (username null or the own name) or the universe of another user,
// with header, join/stream row, civilization row, four tabs and the create dialogs.

/** Default accent when the universe has no colour of its own. */
private val UniverseDefaultAccent = Color(0xFF6C63FF)

/**
 * username chooses whose universe is shown, and the callbacks carry navigation out of the screen.
 * viewModel defaults to a Hilt instance from the nearest ViewModelStoreOwner, so recompositions
 * reuse the same instance.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UniverseScreen(
    username: String? = null,
    onBack: () -> Unit,
    onNavigateToGalaxy: () -> Unit = {},
    onUniverseJoined: (String) -> Unit = {},
    onNavigateToStreamSetup: () -> Unit = {},
    onNavigateToWatch: (String) -> Unit = {},
    onNavigateToCommunity: (String) -> Unit = {},
    // The civ quiz (route civ-quiz of the app's NavHost) suggests a civilization; its result isn't passed back.
    onOpenCivQuiz: () -> Unit = de.quaririx.app.ui.navigation.LocalAppNavController.current.let { nav ->
        { nav.navigate(de.quaririx.app.ui.navigation.Route.CivQuiz.path) }
    },
    viewModel: UniverseViewModel = hiltViewModel(),
) {
    // The context is needed both to resolve the share strings and to start the share chooser.
    val context = LocalContext.current
    // collectAsState yields State holders rather than values. They are passed down as holders so
    // that children reading .value recompose when the flows emit.
    val state = viewModel.state.collectAsState()
    val civState = viewModel.civState.collectAsState()
    // Without a name, or with the own name, this is the own universe.
    val isOwnUniverse = username.isNullOrBlank() || username == viewModel.myUsername
    // For example, username "" loads myUsername's universe through loadMyUniverse, and the live
    // tab receives myUsername as the name to watch.
    val shownUsername = if (username.isNullOrBlank()) viewModel.myUsername else username

    // These holders sit above the dialogs so that the dialogs' input outlives them. They survive
    // recomposition but not a configuration change, because they use remember and not
    // rememberSaveable.
    val showSettings = remember { mutableStateOf(false) }
    val civToast = remember { mutableStateOf<String?>(null) }
    val showFactionPicker = remember { mutableStateOf(false) }
    // The index starts at 0, the community tab.
    val selectedTab = remember { mutableIntStateOf(0) }
    val showCreateEvent = remember { mutableStateOf(false) }
    val showEventDatePicker = remember { mutableStateOf(false) }
    val evtDate = remember { mutableStateOf<LocalDate?>(null) }
    val evtName = remember { mutableStateOf("") }
    val evtDesc = remember { mutableStateOf("") }
    val evtTime = remember { mutableStateOf("") }
    // Both audiences start at "civ_members", the first chip of UniverseAudienceSelector. After a
    // send, the announcement audience is reset to this value, but a saved event keeps its
    // evtAudience for the next event.
    val evtAudience = remember { mutableStateOf("civ_members") }
    val showCreateAnnouncement = remember { mutableStateOf(false) }
    val annTitle = remember { mutableStateOf("") }
    val annContent = remember { mutableStateOf("") }
    val annAudience = remember { mutableStateOf("civ_members") }

    // Loads once per shown user: the universe, and the civilizations for the civ row and events.
    LaunchedEffect(username) {
        // The effect restarts, and cancels its previous run, whenever username changes. Within one
        // run, loadCivilizations is called after the universe load call.
        if (isOwnUniverse) viewModel.loadMyUniverse() else viewModel.loadUniverseByUsername(shownUsername)
        viewModel.loadCivilizations()
    }
    // The faction feed follows the user's civilization; without one there is nothing to load.
    val currentCiv = civState.value.currentCivilization
    // The effect is keyed on the civilization id, so choosing another civilization loads that
    // civilization's feed. A null key still starts the effect but loads nothing.
    LaunchedEffect(currentCiv) {
        if (currentCiv != null) viewModel.loadFrakFeed(currentCiv)
    }

    // The default accent is used when no universe is loaded yet, or when its colour is null or
    // blank. For example, "" falls back to UniverseDefaultAccent. A non-blank string goes through
    // parseCivColor, and the result is used as it comes back.
    val accentColor = state.value.universe?.universeAccentColor
        ?.takeIf { it.isNotBlank() }
        ?.let { parseCivColor(it) }
        ?: UniverseDefaultAccent

    // The content is composed even while loading, and the Box lets the spinner sit on top of it,
    // centred.
    Box(Modifier.fillMaxSize()) {
        UniverseScreenPullToRefreshContent(
            accentColor = accentColor,
            onBack = onBack,
            isOwnUniverse = isOwnUniverse,
            onNavigateToGalaxy = onNavigateToGalaxy,
            state = state,
            civState = civState,
            username = shownUsername,
            viewModel = viewModel,
            onUniverseJoined = onUniverseJoined,
            onNavigateToStreamSetup = onNavigateToStreamSetup,
            onNavigateToWatch = onNavigateToWatch,
            onNavigateToCommunity = onNavigateToCommunity,
            context = context,
            showSettings = showSettings,
            civToast = civToast,
            showFactionPicker = showFactionPicker,
            selectedTab = selectedTab,
            showCreateEvent = showCreateEvent,
            evtDate = evtDate,
            showCreateAnnouncement = showCreateAnnouncement,
        )
        // The spinner appears only on the first load. If isLoading is true and universe is null,
        // it shows. If isLoading is true and a universe is already present, the content stays
        // visible without the overlay.
        if (state.value.isLoading && state.value.universe == null) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = accentColor)
        }
    }

    // ── Einstellungen des eigenen Universums ──
    if (showSettings.value) {
        // Name, description and notify are remembered inside this if block. Closing the sheet
        // therefore forgets unsaved edits, and the next opening starts again from the universe's
        // values.
        val universe = state.value.universe
        // The remember calls are keyed on universe, so a new universe object from the view model
        // also resets the fields while the sheet is open.
        val name = remember(universe) { mutableStateOf(universe?.name.orEmpty()) }
        val desc = remember(universe) { mutableStateOf(universe?.description.orEmpty()) }
        // notify falls back to true when no value is available.
        val notify = remember(universe) { mutableStateOf(universe?.streamNotifyEnabled ?: true) }
        val scrollState = rememberScrollState()
        // Dismissing the sheet only lowers the flag. Nothing is saved.
        ModalBottomSheet(onDismissRequest = { showSettings.value = false }) {
            // A new UniverseSettingsSheetContent is built on every recomposition and invoked at
            // once. Its save callback calls updateSettings and closes the sheet without waiting
            // for a result.
            with(
                UniverseSettingsSheetContent(scrollState, name, desc, { n, d, on ->
                    viewModel.updateSettings(n, d, on)
                    showSettings.value = false
                }, notify)
            ) { invoke() }
        }
    }

    // ── Zivilisation wählen ──
    if (showFactionPicker.value) {
        // The picker lists the quiz entry first and then one row per loaded civilization. With an
        // empty list, only the quiz row appears.
        AlertDialog(
            onDismissRequest = { showFactionPicker.value = false },
            confirmButton = {
                TextButton(onClick = { showFactionPicker.value = false }) { Text(stringResource(R.string.cancel)) }
            },
            text = {
                Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // First the quiz, which suggests one.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(10.dp))
                            .clickable {
                                // The picker is closed before onOpenCivQuiz runs.
                                showFactionPicker.value = false
                                onOpenCivQuiz()
                            }
                            .padding(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        Text("🧭", fontSize = 20.sp)
                        Text(stringResource(R.string.civquiz_compass_title), color = wbTextPrimary, fontWeight = FontWeight.SemiBold)
                    }
                    // Each row is tinted with its own civilization's primary colour at 12% alpha.
                    civState.value.civilizations.forEach { civ ->
                        val civColor = parseCivColor(civ.colorPrimary)
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(10.dp))
                                .background(civColor.copy(alpha = 0.12f))
                                .clickable {
                                    // The picker closes at once, and the outcome arrives later
                                    // through the callbacks into civToast, which the civilization
                                    // row shows. Success writes the emoji, a space and the name.
                                    // An error writes the message it received.
                                    showFactionPicker.value = false
                                    viewModel.chooseCivilization(
                                        civId = civ.id,
                                        onSuccess = { civToast.value = "${civ.emoji} ${civ.name}" },
                                        onError = { civToast.value = it },
                                    )
                                }
                                .padding(12.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                        ) {
                            Text(civ.emoji, fontSize = 20.sp)
                            Text(civ.name, color = wbTextPrimary, fontWeight = FontWeight.SemiBold)
                        }
                    }
                }
            },
        )
    }

    // ── Event anlegen ──
    if (showCreateEvent.value) {
        // Save returns early without a civilization or a date. A trimmed blank time becomes
        // "00:00", so date D with time " " gives startDate "DT00:00". The date comes from
        // LocalDate's ISO text.
        AlertDialog(
            onDismissRequest = { showCreateEvent.value = false },
            confirmButton = {
                // An event needs a name, a date and the user's civilization.
                TextButton(
                    onClick = {
                        val civId = civState.value.currentCivilization ?: return@TextButton
                        val datum = evtDate.value ?: return@TextButton
                        val zeit = evtTime.value.trim().ifBlank { "00:00" }
                        viewModel.createEvent(
                            civId = civId,
                            name = evtName.value,
                            description = evtDesc.value,
                            startDate = "${datum}T$zeit",
                            targetAudience = evtAudience.value,
                        ) { event ->
                            if (event == null) return@createEvent
                            // Only a non-null event reaches this point, so on a null result the
                            // dialog stays open with all input intact. evtDate and evtAudience are
                            // not cleared here and carry over to the next event.
                            showCreateEvent.value = false
                            evtName.value = ""
                            evtDesc.value = ""
                            evtTime.value = ""
                            if (event != null) {
                                // The shared text has one line each for the name, a non-blank
                                // description, a start line built from universe_scr_start with
                                // startDate, and the share URL. Missing parts are skipped.
                                context.shareText(
                                    listOfNotNull(
                                        event.name,
                                        event.description?.takeIf { it.isNotBlank() },
                                        event.startDate?.let { context.getString(R.string.universe_scr_start, it) },
                                        event.shareUrl,
                                    ).joinToString("\n"),
                                )
                            }
                        }
                    },
                    enabled = evtName.value.isNotBlank() && evtDate.value != null &&
                        civState.value.currentCivilization != null,
                ) { Text(stringResource(R.string.universe_scr_save)) }
            },
            dismissButton = { CreateEventDismissButton(showCreateEvent).invoke() },
            text = { UniverseScreenFormContent(evtName, evtDesc, showEventDatePicker, evtDate, evtTime, evtAudience).invoke() },
        )
    }

    // The picker state is remembered inside this block, so each opening starts with no preselected
    // day rather than the current evtDate. Confirming without a choice keeps the old date.
    if (showEventDatePicker.value) {
        val pickerState = rememberDatePickerState()
        // Dismissing the picker by tapping outside or pressing back only lowers the flag, the same
        // as the dismiss button.
        DatePickerDialog(
            onDismissRequest = { showEventDatePicker.value = false },
            confirmButton = { EventDatePickerConfirmButton(pickerState, evtDate, showEventDatePicker).invoke() },
            dismissButton = { EventDatePickerDismissButton(showEventDatePicker).invoke() },
        ) {
            DatePicker(state = pickerState)
        }
    }

    // ── Ankündigung anlegen ──
    // Announcements belong to the user's civilization, so the dialog needs one.
    if (showCreateAnnouncement.value && civState.value.currentCivilization != null) {
        // currentCivilization is part of the condition, so the dialog is not composed while the
        // civilization is null. This is what keeps the civilization id non-null when
        // AnnouncementSendButton composes. The flag itself stays true, so the dialog returns once
        // a civilization is set again.
        AlertDialog(
            onDismissRequest = { showCreateAnnouncement.value = false },
            confirmButton = {
                AnnouncementSendButton(viewModel, civState, context, annTitle, annContent, annAudience, showCreateAnnouncement)
            },
            dismissButton = { AnnouncementCancelButton(showCreateAnnouncement) },
            text = { AnnouncementFormFields(annTitle, annContent, annAudience).invoke() },
        )
    }
}

/** Opens the system share sheet with [text]; blank text shares nothing. */
internal fun Context.shareText(text: String) {
    val context = this
    // Blank text returns before any Intent is built. For example, a share list whose parts are all
    // missing joins to "" and opens no chooser.
    if (text.isBlank()) return
    val send = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
    }
    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the receiver is not an Activity. A null
    // chooser title leaves the system's default title.
    context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Audience choice for events and announcements: members of the civilization or everyone. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun UniverseAudienceSelector(
    audienceKey: String,
    onAudienceKeyChange: (String) -> Unit,
    accent: Color,
) {
    // The list order is the chip order. The first value of each option is the key stored in the
    // audience states and sent to the view model. The second value is only the visible label.
    val options = listOf(
        UniverseAudienceOption("civ_members", "Zivilisation"),
        UniverseAudienceOption("followers", "Follower"),
        UniverseAudienceOption("public", "Alle"),
    )
    // FlowRow wraps chips onto a further line when the width runs out, instead of clipping them.
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        options.forEach { option ->
            UniverseAudienceChip(option, audienceKey, { onAudienceKeyChange(it.id) }, accent)
        }
    }
}

/** The civilization row of the own universe: current civ, change button, last message. */
@Composable
internal fun LazyItemScope.UniverseSettingsItem(
    civState: State<CivilizationState>,
    civToast: MutableState<String?>,
    showFactionPicker: MutableState<Boolean>,
) {
    // current is null when no civilization is chosen, or when its id is not in the loaded list
    // yet. The row then shows "⚡" and "—" in the default accent.
    val current = civState.value.civilizations.firstOrNull { it.id == civState.value.currentCivilization }
    val civColor = current?.let { parseCivColor(it.colorPrimary) } ?: UniverseDefaultAccent
    // A change is allowed without a civilization or once the waiting time is over.
    val canChange = civState.value.currentCivilization == null || civState.value.daysUntilChange <= 0
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 6.dp)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(civColor.copy(alpha = 0.10f))
                .clickable(enabled = canChange) { showFactionPicker.value = true }
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(current?.emoji ?: "⚡", fontSize = 20.sp)
            Text(
                current?.name ?: "—",
                color = wbTextPrimary,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.weight(1f),
            )
            CivilizationStateLabel(canChange, civColor, civState)
        }
        // The last civToast message stays under the row. Nothing in this function clears it.
        civToast.value?.let { msg -> MessageText(msg).invoke() }
    }
}

/** Tab 0: the universe's community. */
@Composable
internal fun UniverseCommunityTab(
    universe: Community?,
    accentColor: Color,
    onNavigateToCommunity: (String) -> Unit,
) {
    // Without a loaded universe, the tab renders nothing.
    if (universe == null) return
    Column(Modifier.fillMaxWidth().padding(20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(universe.name, color = wbTextPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        universe.slogan?.takeIf { it.isNotBlank() }?.let { Text(it, color = wbTextSecondary, fontSize = 13.sp) }
        // The community id is handed to navigation in its string form.
        TextButton(onClick = { onNavigateToCommunity(universe.id.toString()) }) {
            Text(stringResource(R.string.universe_scr_tab_community), color = accentColor, fontWeight = FontWeight.SemiBold)
        }
    }
}

/** Tab 1: events and announcements of the user's civilization. */
@Composable
internal fun CivEventsTab(
    events: List<FrakEvent>,
    announcements: List<FrakAnnouncement>,
    accentColor: Color,
    isLoadingFeed: Boolean,
    onCreateEvent: () -> Unit,
    onDateSelected: (LocalDate) -> Unit,
    onCreateAnnouncement: () -> Unit,
    onShareEvent: (FrakEvent) -> Unit,
    onShareAnnouncement: (FrakAnnouncement) -> Unit,
    canModerate: Boolean,
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Only the owner of the universe creates events and announcements.
        if (canModerate) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // LocalDate.now() uses the device's default time zone, so this button passes
                // today's local date to onDateSelected without showing a picker here.
                TextButton(onClick = { onDateSelected(LocalDate.now()) }) {
                    Text(stringResource(R.string.universe_scr_pick_date), color = accentColor)
                }
                TextButton(onClick = onCreateEvent) { Text("+ Event", color = accentColor) }
                TextButton(onClick = onCreateAnnouncement) { Text("+ Ankündigung", color = accentColor) }
            }
        }
        // The feed spinner is shown above the existing cards, not instead of them.
        if (isLoadingFeed) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp, color = accentColor)
        }
        // Announcements come before events, each in the order of its list. Tapping a card hands
        // the item to its share callback.
        announcements.forEach { ann ->
            FeedKarte(accentColor, onClick = { onShareAnnouncement(ann) }) {
                Text(ann.title, color = wbTextPrimary, fontWeight = FontWeight.Bold, fontSize = 14.sp)
                if (ann.content.isNotBlank()) Text(ann.content, color = wbTextSecondary, fontSize = 13.sp)
            }
        }
        events.forEach { event ->
            FeedKarte(accentColor, onClick = { onShareEvent(event) }) {
                Text(event.name, color = wbTextPrimary, fontWeight = FontWeight.Bold, fontSize = 14.sp)
                event.description?.takeIf { it.isNotBlank() }?.let { Text(it, color = wbTextSecondary, fontSize = 13.sp) }
                event.startDate?.let { Text(stringResource(R.string.universe_scr_start, it), color = accentColor, fontSize = 12.sp) }
            }
        }
    }
}

/** Tab 2: live status of the universe and the stream / watch action. */
@Composable
internal fun UniverseLiveTab(
    state: UniverseUiState,
    isOwnUniverse: Boolean,
    accentColor: Color,
    onNavigateToStreamSetup: () -> Unit,
    onNavigateToWatch: (String) -> Unit,
    username: String,
    viewModel: UniverseViewModel,
) {
    Column(Modifier.fillMaxWidth().padding(20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // A missing universe counts as not live.
        if (state.universe?.isLive == true) {
            Text("● LIVE", color = Color(0xFFFF2D55), fontWeight = FontWeight.ExtraBold)
            // A visitor sees the watch button only while the universe is live. The owner sees the
            // stream button in any state, so the two buttons never appear together.
            if (!isOwnUniverse) {
                TextButton(onClick = { onNavigateToWatch(username) }) {
                    Text(stringResource(R.string.universe_scr_watch_live), color = accentColor)
                }
            }
        }
        if (isOwnUniverse) {
            TextButton(onClick = onNavigateToStreamSetup) {
                Text(stringResource(R.string.universe_scr_stream), color = accentColor)
            }
        }
    }
}

/** Tab 3: description and counts. */
@Composable
internal fun UniverseInfoTab(
    universe: Community?,
    followers: Int,
    following: Int,
) {
    Column(Modifier.fillMaxWidth().padding(20.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // Each line tolerates a null universe: the member count falls back to 0, and a missing
        // description or creation date is skipped.
        universe?.description?.takeIf { it.isNotBlank() }?.let { Text(it, color = wbTextPrimary, fontSize = 14.sp) }
        Text(stringResource(R.string.universe_scr_members_count, universe?.memberCount ?: 0), color = wbTextSecondary, fontSize = 13.sp)
        Text("$followers Follower · $following Folge ich", color = wbTextSecondary, fontSize = 13.sp)
        // take(10) keeps the first ten characters, which for an ISO-8601 timestamp is the date
        // part. A shorter string is shown whole.
        universe?.createdAt?.let { Text(it.take(10), color = wbTextSecondary, fontSize = 12.sp) }
    }
}

/**
 * clip comes before background and clickable, so the tint and the ripple follow the rounded
 * corners. The padding comes after clickable, so the padded area is tappable too. In a parent
 * spaced by 8 dp, the extra 2 dp spacer makes the gap between two cards 8 + 2 + 8 = 18 dp.
 */
@Composable
private fun FeedKarte(accentColor: Color, onClick: () -> Unit, content: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(accentColor.copy(alpha = 0.08f))
            .clickable(onClick = onClick)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) { content() }
    Spacer(Modifier.height(2.dp))
}
