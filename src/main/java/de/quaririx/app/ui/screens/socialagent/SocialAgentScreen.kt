/*
 * Renders the social agent form. It collects a campaign brief, platform choices, posting cadence
 * and one endpoint, then hands them to SocialAgentViewModel to save, generate and queue. The
 * screen reads the view model's state flow as Compose state and keeps every form field in local
 * remembered state, so edits live only here until a button passes them to the view model. load()
 * runs on first composition, and once loading ends the form is filled a single time from the
 * stored settings and first endpoint. After loading, the scrollable form, a generated draft, a
 * queue button and up to three campaigns appear as the state allows.
 */
package de.quaririx.app.ui.screens.socialagent

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwBackground
import de.quaririx.app.ui.theme.BwCard
import de.quaririx.app.ui.theme.BwDanger
import de.quaririx.app.ui.theme.BwGold
import de.quaririx.app.ui.theme.BwSurface
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.BwText2
import de.quaririx.app.ui.theme.WbNeonBlue

/**
 * Screen entry point. onBack is called only from the header's back button and onOpenPremium only
 * from the locked card, and the view model defaults to one obtained through hiltViewModel().
 */
@Composable
fun SocialAgentScreen(
    onBack: () -> Unit,
    onOpenPremium: () -> Unit,
    viewModel: SocialAgentViewModel = hiltViewModel(),
) {
    // The State holder is kept apart from the delegated value so it can be handed unchanged to
    // SocialAgentSaveButtonContent.
    val stateDelegate = viewModel.state.collectAsState()
    val state by stateDelegate
    val scrollState = rememberScrollState()
    // hydrated guards the one-time fill: once it is true, later changes to settings or endpoints
    // no longer overwrite what the user typed.
    var hydrated by remember { mutableStateOf(false) }
    var project by remember { mutableStateOf("") }
    var targetAudience by remember { mutableStateOf("") }
    var goal by remember { mutableStateOf("") }
    var links by remember { mutableStateOf("") }
    // These defaults are what the form shows before the fill runs, and format falls back to the
    // same text when the stored value is blank.
    var format by remember { mutableStateOf("Shorts + Bilder mit Text") }
    // postsPerDay and days are never filled from stored settings, so every visit starts at 3 posts
    // over 7 days.
    var postsPerDay by remember { mutableStateOf("3") }
    var days by remember { mutableStateOf("7") }
    var platforms by remember { mutableStateOf(setOf("QuariRix", "Instagram", "YouTube")) }
    var endpointLabel by remember { mutableStateOf("App Endpoint") }
    var endpointUrl by remember { mutableStateOf("") }
    // The token is never prefilled; it starts empty on each entry into composition.
    var secret by remember { mutableStateOf("") }

    // Keyed on Unit, so load() runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { viewModel.load() }
    // Fill the form once from the stored settings after the first load
    LaunchedEffect(state.isLoading, state.settings, state.endpoints) {
        // LaunchedEffect restarts whenever one of its keys changes, so this check is what limits
        // the fill to the first time loading has finished.
        if (!state.isLoading && !hydrated) {
            val settings = state.settings
            // Only the first endpoint feeds the form; any further endpoints cannot be edited here.
            val endpoint = state.endpoints.firstOrNull()
            project = settings.projectName
            targetAudience = settings.targetAudience
            goal = settings.defaultGoal
            links = settings.defaultLinks
            format = settings.defaultFormats.ifBlank { "Shorts + Bilder mit Text" }
            // The stored free text becomes chip keys, so the selection reflects the stored text
            // only as far as its substrings match.
            platforms = parsePlatforms(settings.defaultPlatforms)
            // A missing endpoint or a blank label both give "App Endpoint", and a missing endpoint
            // also leaves the URL empty.
            endpointLabel = endpoint?.label?.takeIf { it.isNotBlank() } ?: "App Endpoint"
            endpointUrl = endpoint?.endpointUrl.orEmpty()
            hydrated = true
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(BwBackground)
            .statusBarsPadding(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) {
                ComposableSingletonsSocialAgentScreen.backIcon()
            }
            Column(modifier = Modifier.weight(1f)) {
                Text("Social Agent", color = BwText, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                // The header shows today's used generations out of the limit, for example "2" of
                // "5" when usedToday is 2 and limit is 5.
                Text(
                    stringResource(R.string.socialagent_used_today, state.usedToday, state.limit),
                    color = BwText2,
                    fontSize = 12.sp,
                )
            }
            Icon(Icons.Filled.AutoAwesome, contentDescription = null, tint = BwGold, modifier = Modifier.size(24.dp))
        }

        if (state.isLoading) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = BwAccent)
            }
            // Column is inline, so this return leaves SocialAgentScreen itself: while loading,
            // only the header row and a centered spinner are composed.
            return
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // A locked user still sees and can edit the whole form; only the save and generate
            // buttons stay disabled, because both require state.unlocked.
            if (!state.unlocked) {
                SocialAgentLockedCard(onOpenPremium = onOpenPremium)
            }
            SocialAgentCounterCard(state)
            AgentTextField(
                stringResource(R.string.socialagent_field_project),
                project,
                { project = it },
                stringResource(R.string.socialagent_field_project_hint),
            )
            AgentTextField(
                stringResource(R.string.socialagent_field_audience),
                targetAudience,
                { targetAudience = it },
                stringResource(R.string.socialagent_field_audience_hint),
            )
            AgentTextField(
                stringResource(R.string.socialagent_field_goal),
                goal,
                { goal = it },
                stringResource(R.string.socialagent_field_goal_hint),
            )
            AgentTextField(
                stringResource(R.string.socialagent_field_links),
                links,
                { links = it },
                stringResource(R.string.socialagent_field_links_hint),
                minLines = 2,
            )

            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    stringResource(R.string.socialagent_platforms),
                    color = BwText,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                // There are two fixed chip rows. The key strings are also the set entries, so they
                // must match what parsePlatforms produces; "Kurzvideo" keeps its key but shows a
                // localized label.
                listOf(listOf("QuariRix", "Instagram", "YouTube"), listOf("Kurzvideo", "Shop")).forEach { row ->
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                        row.forEach { item ->
                            AgentChip(
                                label = if (item == "Kurzvideo") stringResource(R.string.socialagent_short_video) else item,
                                selected = platforms.contains(item),
                                onClick = { platforms = if (platforms.contains(item)) platforms - item else platforms + item },
                            )
                        }
                    }
                }
            }

            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                // Input is reduced to digits and cut to two characters, so "1a23" becomes "12".
                // The field can still be empty or "0", and the string goes to generate() without
                // being parsed here.
                AgentTextField(stringResource(R.string.socialagent_posts_per_day), postsPerDay, { postsPerDay = it.filter { c -> c.isDigit() }.take(2) }, "3", modifier = Modifier.weight(1f))
                AgentTextField(stringResource(R.string.socialagent_days), days, { days = it.filter { c -> c.isDigit() }.take(2) }, "7", modifier = Modifier.weight(1f))
            }
            AgentTextField(stringResource(R.string.socialagent_format), format, { format = it }, stringResource(R.string.socialagent_format_hint))

            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("Endpoint", color = BwText, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                AgentTextField("Label", endpointLabel, { endpointLabel = it }, "n8n, Make, Shop Webhook")
                AgentTextField("URL", endpointUrl, { endpointUrl = it }, "https://...", minLines = 1)
                // Any saved token shows only in the placeholder: the value stays blank and merely
                // hints that the first endpoint already has one.
                AgentTextField(
                    "Token",
                    secret,
                    { secret = it },
                    if (state.endpoints.firstOrNull()?.hasSecret == true) stringResource(R.string.socialagent_token_saved)
                    else stringResource(R.string.socialagent_optional),
                )
            }

            // Saving sends the current form values but not postsPerDay or days. It is blocked
            // while a save or a generation runs, so the two cannot overlap from this button.
            AktionsKnopf(
                onClick = { viewModel.saveSettings(project, targetAudience, goal, links, platforms, format, endpointLabel, endpointUrl, secret) },
                enabled = state.unlocked && !state.isSaving && !state.isGenerating,
                modifier = Modifier.fillMaxWidth().height(48.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = BwCard),
            ) { SocialAgentSaveButtonContent(stateDelegate) }

            // Generating also needs remaining > 0, so when remaining reaches 0 the button is
            // disabled even for an unlocked user. A save in progress does not block it.
            AktionsKnopf(
                onClick = { viewModel.generate(project, targetAudience, goal, links, platforms, postsPerDay, days, format, endpointLabel, endpointUrl, secret) },
                enabled = state.unlocked && !state.isGenerating && state.remaining > 0,
                modifier = Modifier.fillMaxWidth().height(52.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = BwAccent),
            ) {
                if (state.isGenerating) {
                    // The spinner takes the button's current content color so it matches the label
                    // beside it.
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        color = LocalContentColor.current,
                        strokeWidth = 2.dp,
                    )
                } else {
                    Icon(Icons.Filled.Campaign, contentDescription = null, modifier = Modifier.size(18.dp))
                }
                Spacer(Modifier.size(8.dp))
                Text(stringResource(R.string.socialagent_create_campaign), fontWeight = FontWeight.SemiBold)
            }

            // The message color depends on messageIsError: BwDanger for errors and WbNeonBlue
            // otherwise.
            state.message?.let { msg ->
                Text(
                    msg,
                    color = if (state.messageIsError) BwDanger else WbNeonBlue,
                    fontSize = 12.sp,
                )
            }

            // The draft card is composed only while result is non-null and shows its text as
            // plain, unformatted text.
            state.result?.let { result ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(16.dp))
                        .background(BwCard)
                        .border(1.dp, BwAccent.copy(alpha = 0.22f), RoundedCornerShape(16.dp))
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Filled.CheckCircle, contentDescription = null, tint = WbNeonBlue, modifier = Modifier.size(18.dp))
                        Text(stringResource(R.string.socialagent_draft), color = BwText, fontWeight = FontWeight.Bold)
                    }
                    Text(result, color = BwText2, fontSize = 13.sp, lineHeight = 19.sp)

                    // Queueing is offered only when at least one endpoint is active and
                    // lastCampaignId is positive. It acts on the last campaign held by the view
                    // model, not on the current form values.
                    if (state.endpoints.any { it.isActive } && state.lastCampaignId > 0L) {
                        AktionsKnopf(
                            onClick = { viewModel.queueLastCampaign() },
                            enabled = !state.isQueueing,
                            modifier = Modifier.fillMaxWidth().height(46.dp),
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = WbNeonBlue),
                        ) {
                            if (state.isQueueing) CircularProgressIndicator(modifier = Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
                            else Icon(
                                Icons.Filled.Schedule,
                                contentDescription = null,
                                tint = Color.White,
                                modifier = Modifier.size(18.dp)
                            )
                            Spacer(Modifier.size(8.dp))
                            Text(stringResource(R.string.socialagent_queue_for_endpoints), color = Color.White, fontWeight = FontWeight.SemiBold)
                        }
                    }
                }
            }

            // Only the first three entries of state.campaigns are listed, in the order the state
            // holds them.
            if (state.campaigns.isNotEmpty()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(14.dp))
                        .background(BwCard)
                        .padding(14.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Text(stringResource(R.string.socialagent_recent_campaigns), color = BwText, fontWeight = FontWeight.Bold)
                    // This string is resolved once before the loop, so every campaign with a blank
                    // title reuses the same fallback.
                    val fallback = stringResource(R.string.socialagent_campaign)
                    state.campaigns.take(3).forEach { campaign ->
                        Text(
                            stringResource(
                                R.string.socialagent_campaign_line,
                                campaign.title.ifBlank { fallback },
                                campaign.postsPerDay,
                                campaign.durationDays,
                            ),
                            color = BwText2,
                            fontSize = 12.sp,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows the remaining generations against the limit; it only reads state and offers no action.
 */
@Composable
private fun SocialAgentCounterCard(state: SocialAgentUiState) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(BwCard)
            .padding(14.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Filled.Schedule, contentDescription = null, tint = BwAccent, modifier = Modifier.size(20.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(stringResource(R.string.socialagent_platinum_limit), color = BwText, fontWeight = FontWeight.SemiBold)
            Text(
                stringResource(R.string.socialagent_remaining, state.remaining, state.limit),
                color = BwText2,
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * Composed only while the feature is locked; its button calls onOpenPremium directly.
 */
@Composable
private fun SocialAgentLockedCard(onOpenPremium: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(Brush.linearGradient(listOf(Color(0xFF1A2438), Color(0xFF111827))))
            .border(1.dp, BwGold.copy(alpha = 0.35f), RoundedCornerShape(18.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Filled.Lock, contentDescription = null, tint = BwGold, modifier = Modifier.size(22.dp))
            Text(stringResource(R.string.socialagent_platinum_required), color = BwText, fontWeight = FontWeight.Bold)
        }
        Text(
            stringResource(R.string.socialagent_platinum_body),
            color = BwText2,
            fontSize = 13.sp,
            lineHeight = 18.sp,
        )
        AktionsKnopf(
            onClick = onOpenPremium,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = BwGold),
            content = ComposableSingletonsSocialAgentScreen.viewPlatinumButtonContent,
        )
    }
}

/**
 * Wraps OutlinedTextField in the screen's colors. The caller's modifier comes first and
 * fillMaxWidth is appended, so inside a Row with weight(1f) the field fills its weighted share,
 * not the whole row.
 */
@Composable
private fun AgentTextField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    minLines: Int = 1,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        label = { Text(label) },
        placeholder = { Text(placeholder) },
        minLines = minLines,
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = BwText,
            unfocusedTextColor = BwText,
            focusedBorderColor = BwAccent,
            unfocusedBorderColor = BwSurface,
            focusedLabelColor = BwAccent,
            unfocusedLabelColor = BwText2,
        ),
    )
}

/**
 * A pill-shaped toggle chip. Selection changes only colors, and the whole row is the click target.
 */
@Composable
private fun AgentChip(label: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(99.dp))
            .background(if (selected) BwAccent.copy(alpha = .20f) else BwCard)
            .border(1.dp, if (selected) BwAccent.copy(alpha = .55f) else BwSurface, RoundedCornerShape(99.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 7.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon compares the displayed label, so only the "Shop" chip gets the storefront icon;
        // every other chip, including the localized short-video one, gets the link icon.
        Icon(
            imageVector = if (label == "Shop") Icons.Filled.Storefront else Icons.Filled.Link,
            contentDescription = null,
            tint = if (selected) BwAccent else BwText2,
            modifier = Modifier.size(14.dp),
        )
        Text(label, color = if (selected) BwText else BwText2, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * Maps the free-text stored platform list onto the chip keys by case-insensitive substring match.
 * Blank input, or text that matches nothing, falls back to QuariRix, Instagram and YouTube. "shop"
 * adds only Shop, so "TikTok, Shop" gives {Kurzvideo, Shop}.
 */
private fun parsePlatforms(platforms: String): Set<String> {
    if (platforms.isBlank()) return setOf("QuariRix", "Instagram", "YouTube")
    // Lowercasing once lets each check below be a plain substring test, so "Instagram Reels" and
    // "reels" both select Instagram.
    val lower = platforms.lowercase()
    return buildSet {
        // A stored "shop" selects only the separate Shop chip below, not QuariRix.
        if (lower.contains("quaririx")) add("QuariRix")
        if (lower.contains("tiktok") || lower.contains("kurzvideo")) add("Kurzvideo")
        if (lower.contains("instagram") || lower.contains("reels")) add("Instagram")
        // buildSet ignores duplicates, so text such as "YouTube Shorts" that matches both words
        // still adds YouTube only once.
        if (lower.contains("youtube") || lower.contains("shorts")) add("YouTube")
        if (lower.contains("shop")) add("Shop")
    }.ifEmpty { setOf("QuariRix", "Instagram", "YouTube") }
}
