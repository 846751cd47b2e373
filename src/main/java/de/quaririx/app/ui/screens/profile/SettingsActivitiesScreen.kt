/*
 * Builds the profile area's searchable settings screen as a full-screen Compose dialog, and
 * provides a separate logout confirmation dialog. Data flows one way: settingsContext reduces
 * ProfileUiState to visibility flags, and visibleFor applies them to the static catalogue from
 * settingsDefinitions and sorts it by order. Each surviving definition is then resolved into
 * SettingsSectionUi/SettingsItemUi with localized text and a live value from valueFor.
 * filterSettingsSections narrows that list by the search query, and the result is drawn as one
 * card per section. Tapping a row only forwards the item's SettingsActivitiesAction through
 * onAction. Search matching runs both the query and the item text through normalizeSearchText.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.Accessibility
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.Business
import androidx.compose.material.icons.filled.ChatBubble
import androidx.compose.material.icons.filled.ContentCut
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.FamilyRestroom
import androidx.compose.material.icons.filled.GroupAdd
import androidx.compose.material.icons.filled.HelpOutline
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.PrivacyTip
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Security
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material.icons.filled.SwitchAccount
import androidx.compose.material.icons.filled.VideoCall
import androidx.compose.material.icons.filled.VideoLibrary
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwBackground
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwGold
import de.quaririx.app.ui.theme.bwRunen
import de.quaririx.app.ui.theme.bwSuccess
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2
import de.quaririx.app.ui.theme.bwWarning
import de.quaririx.app.ui.theme.wbNeonBlue
import java.text.Normalizer
import java.util.Locale

/**
 * Full-screen settings dialog driven entirely by the passed ProfileUiState. onBack serves both the
 * header back button and the dialog's dismiss request, such as a system back press. onAction
 * receives the tapped item's action unchanged, so navigation and side effects live with the
 * caller.
 */
@Composable
fun SettingsActivitiesDialog(
    state: ProfileUiState,
    onBack: () -> Unit,
    onAction: (SettingsActivitiesAction) -> Unit
) {
    // usePlatformDefaultWidth = false removes the platform's default dialog width limit, so the
    // fillMaxSize Surface below can cover the whole window.
    Dialog(onDismissRequest = onBack, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.fillMaxSize(), color = bwBackground) {
            // settingsContext reads exactly user, me, capabilities and parentalStatus, so keying
            // on these four keeps the cached flags current. If settingsContext starts reading
            // another field, add it to the keys, or section and item visibility will go stale.
            val context = remember(state.user, state.me, state.capabilities, state.parentalStatus) {
                settingsContext(state)
            }
            // Rebuilt only when the context changes, so recompositions caused by typing in the
            // search field do not re-filter or re-sort the catalogue.
            val definitions = remember(context) { visibleFor(settingsDefinitions(), context) }
            // rememberSaveable keeps the search text across configuration changes such as
            // rotation. The initial empty query shows every visible section, because
            // filterSettingsSections returns its input for a blank query.
            var query by rememberSaveable { mutableStateOf("") }
            // Strings and values are resolved on every composition rather than inside remember,
            // because stringResource and valueFor are composable. Live values, such as the wallet
            // credits, therefore update without recomputing the context. Each row's test tag comes
            // from its id, for example "wallet" becomes "settings-item-wallet".
            val sections = definitions.map { section ->
                SettingsSectionUi(
                    id = section.id,
                    title = stringResource(section.titleRes),
                    items = section.items.map { item ->
                        SettingsItemUi(
                            id = item.id,
                            icon = item.icon,
                            title = stringResource(item.titleRes),
                            description = stringResource(item.descriptionRes),
                            keywords = stringResource(item.keywordsRes),
                            action = item.action,
                            value = valueFor(item.valueKey, state),
                            danger = item.danger,
                            testTag = "settings-item-${item.id}",
                        )
                    }
                )
            }
            // Filtering runs after localization, so the query is matched against the text the user
            // actually sees in their language, not against resource ids.
            val filteredSections = filterSettingsSections(sections, query)
            // Because the dialog fills the window, statusBarsPadding keeps the header and search
            // field from being drawn under the status bar.
            Column(Modifier.fillMaxSize().statusBarsPadding().testTag("SettingsActivitiesRoot")) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconButton(onClick = onBack, modifier = Modifier.testTag("SettingsActivitiesBackButton")) {
                        Icon(
                            Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = stringResource(R.string.back),
                            tint = bwAccent
                        )
                    }
                    Text(
                        stringResource(R.string.nav_einstellungen),
                        color = bwText,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                // Every keystroke updates query, which recomposes the dialog and re-runs
                // filterSettingsSections on the already resolved sections.
                OutlinedTextField(
                    value = query,
                    onValueChange = { query = it },
                    singleLine = true,
                    leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null, tint = bwAccent) },
                    placeholder = { Text(stringResource(R.string.settings_search_placeholder), color = bwText2, fontSize = 14.sp) },
                    shape = RoundedCornerShape(14.dp),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 10.dp)
                        .testTag("SettingsActivitiesSearch")
                )
                // The 36dp bottom padding leaves space under the last card when the list is
                // scrolled to its end.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 36.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // While state.me is null, the loading card is shown above the sections, not in
                    // place of them. Items that depend on me stay hidden until it arrives:
                    // messages needs hasMe, and the me-based values need me as well.
                    if (state.me == null) {
                        item { SettingsLoadingState() }
                    }
                    // The empty card appears when nothing survives both the visibility filtering
                    // and the search, for example a query that matches no item text.
                    if (filteredSections.isEmpty()) {
                        item { SettingsEmptyState() }
                    } else {
                        // Each section is one lazy item, so a section's header and whole card
                        // compose and scroll together. No keys are given, so list items are
                        // identified by their position.
                        items(filteredSections) { section ->
                            Column {
                                Text(
                                    text = section.title,
                                    color = bwText2,
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.Bold,
                                    modifier = Modifier.padding(start = 4.dp, top = 12.dp, bottom = 6.dp)
                                )
                                // The same onAction is passed down unchanged, so every row in
                                // every section reports to the dialog's caller.
                                SettingsSectionCard(section, onAction)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws a section's items as rows inside one rounded card. Each row's click is bound to that row's
 * own action.
 */
@Composable
internal fun SettingsSectionCard(
    ui: SettingsSectionUi,
    onAction: (SettingsActivitiesAction) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(bwCard)
    ) {
        ui.items.forEachIndexed { index, item ->
            SettingsItemRow(
                ui = item,
                onClick = { onAction(item.action) }
            )
            // A divider is drawn only between rows, never after the last one. Its 58dp start inset
            // keeps it clear of the icon tile, which ends at 14dp + 34dp = 48dp.
            if (index != ui.items.lastIndex) {
                HorizontalDivider(
                    modifier = Modifier.padding(start = 58.dp),
                    color = bwSurface,
                    thickness = 0.5.dp
                )
            }
        }
    }
}

/**
 * One settings row that acts as a single button. It draws an icon tile, the title and description,
 * an optional value and a chevron.
 */
@Composable
private fun SettingsItemRow(
    ui: SettingsItemUi,
    onClick: () -> Unit
) {
    // Danger items use the danger color for both icon and title. All other items take their color
    // from itemAccent by id, so renaming an id can change its color.
    val tint = if (ui.danger) bwDanger else itemAccent(ui.id)
    // Spoken label for the whole row, joining the parts with ", ". listOfNotNull drops a null
    // value, so a row without a value is read as its title then its description. A row with a
    // value reads it between them, for example "<title>, 120 Credits, <description>".
    val accessibilityText = listOfNotNull(ui.title, ui.value, ui.description).joinToString(", ")
    // clickable is given Role.Button for its own semantics. The semantics block repeats the role
    // and sets the description explicitly.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .testTag(ui.testTag)
            .clickable(role = Role.Button, onClick = onClick)
            .semantics(mergeDescendants = true) {
                // mergeDescendants combined with an explicit contentDescription makes screen
                // readers announce the row as a single element with the joined text. The child
                // icons add nothing, because their descriptions are null.
                contentDescription = accessibilityText
                role = Role.Button
            }
            .padding(horizontal = 14.dp, vertical = 13.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon tile is filled with the row's tint at 14% opacity, behind the full-strength
        // icon in the same tint.
        Box(
            modifier = Modifier
                .size(34.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(tint.copy(alpha = 0.14f)),
            contentAlignment = Alignment.Center
        ) {
            Icon(ui.icon, contentDescription = null, tint = tint, modifier = Modifier.size(19.dp))
        }
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column whatever space the value and chevron leave, so long
        // titles and descriptions wrap and ellipsize instead of pushing those out of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = ui.title,
                color = if (ui.danger) bwDanger else bwText,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            Text(
                text = ui.description,
                color = bwText2,
                fontSize = 12.sp,
                lineHeight = 16.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(top = 2.dp)
            )
        }
        // The value is shown only when it is non-null and not blank. Its fixed 92dp width and
        // single line make long values end in an ellipsis instead of squeezing the text column.
        ui.value?.takeIf { it.isNotBlank() }?.let { value ->
            Spacer(Modifier.width(8.dp))
            Text(
                text = value,
                color = bwText2,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.width(92.dp)
            )
        }
        // The chevron is drawn on every row regardless of action, with a faded tint.
        Spacer(Modifier.width(8.dp))
        Icon(
            Icons.Filled.KeyboardArrowRight,
            contentDescription = null,
            tint = bwText2.copy(alpha = 0.55f),
            modifier = Modifier.size(20.dp)
        )
    }
}

/**
 * Placeholder card shown when visibility and search filtering leave no section.
 */
@Composable
internal fun SettingsEmptyState() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(bwCard)
            .padding(horizontal = 18.dp, vertical = 28.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.settings_empty),
            color = bwText2,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Spinner card shown above the list while state.me has not loaded.
 */
@Composable
internal fun SettingsLoadingState() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(bwCard)
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(modifier = Modifier.size(24.dp), color = bwAccent, strokeWidth = 2.dp)
        Text(
            text = stringResource(R.string.settings_loading),
            color = bwText2,
            fontSize = 13.sp
        )
    }
}

/**
 * Logout confirmation dialog whose progress and error are owned by the caller. The dialog never
 * closes itself: the caller hides it when onDismiss fires or when the logout completes.
 */
@Composable
fun SettingsLogoutConfirmationDialog(
    accountName: String,
    isLoggingOut: Boolean,
    error: String?,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    val fallbackName = stringResource(R.string.settings_logout_this_account)
    // ifBlank treats empty and whitespace-only names alike, falling back to the localized generic
    // account phrase.
    val displayName = accountName.ifBlank { fallbackName }
    // While isLoggingOut is true, both buttons are disabled and dismiss requests are ignored. The
    // running logout therefore cannot be cancelled or started a second time from this dialog.
    AlertDialog(
        onDismissRequest = { if (!isLoggingOut) onDismiss() },
        confirmButton = {
            TextButton(onClick = onConfirm, enabled = !isLoggingOut) {
                Text(stringResource(R.string.settings_logout_confirm))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, enabled = !isLoggingOut) {
                Text(stringResource(R.string.settings_logout_cancel))
            }
        },
        title = { Text(stringResource(R.string.settings_logout_title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The display name is passed as the format argument of settings_logout_message.
                Text(
                    stringResource(R.string.settings_logout_message, displayName),
                    color = bwText2,
                    fontSize = 14.sp,
                    lineHeight = 20.sp
                )
                // A null, empty or whitespace-only error is hidden. Any other error is shown below
                // the message in the danger color.
                error?.takeIf { it.isNotBlank() }?.let {
                    Text(it, color = bwDanger, fontSize = 12.sp)
                }
            }
        },
        shape = RoundedCornerShape(16.dp),
        containerColor = bwCard
    )
}

/**
 * Keeps the items whose combined text contains the normalized query, and drops sections left with
 * no match. The haystack joins title, description, keywords, value and the section title with
 * spaces, so a query matching a section title keeps all of that section's items. Example: the
 * query "  Straße " normalizes to "strasse" and matches an item whose keywords contain "STRASSE".
 */
internal fun filterSettingsSections(sections: List<SettingsSectionUi>, query: String): List<SettingsSectionUi> {
    val normalized = normalizeSearchText(query)
    // A query that is blank after normalization returns the input list itself, for example "   "
    // trims to "".
    if (normalized.isBlank()) return sections
    // The match is a plain substring test rather than a word match. The haystack is rebuilt and
    // normalized for every item on every call, so the search follows the current values.
    return sections.mapNotNull { section ->
        val matches = section.items.filter { item ->
            listOfNotNull(item.title, item.description, item.keywords, item.value, section.title)
                .joinToString(" ")
                .let(::normalizeSearchText)
                .contains(normalized)
        }
        // copy keeps the section's id and title and replaces only its items. Both section order
        // and item order are preserved.
        if (matches.isEmpty()) null else section.copy(items = matches)
    }
}

/**
 * Maps the raw DM privacy setting to its label, ignoring case. "friends" and "followers" share one
 * label, and any unrecognized value shows the everyone label.
 */
@Composable
private fun dmPrivacyValue(raw: String): String = when (raw.lowercase(Locale.ROOT)) {
    "nobody" -> stringResource(R.string.settings_value_nobody)
    "friends", "followers" -> stringResource(R.string.settings_value_followers)
    "civ_community" -> stringResource(R.string.settings_value_community)
    else -> stringResource(R.string.settings_value_everyone)
}

/**
 * Returns null when premium is inactive, which hides the row's value. For an active plan it uses
 * the text resource that planArtAus returns for the tier, or the generic active label when that
 * call returns null.
 */
@Composable
private fun premiumValue(state: ProfileUiState): String? {
    if (!state.premiumStatus.premiumActive) return null
    return planArtAus(state.premiumStatus.premiumTier)?.let { stringResource(it.text) }
        ?: stringResource(R.string.settings_value_active)
}

/**
 * Approved takes precedence over pending. Otherwise the raw parental status string from me is
 * shown untranslated, except "none". A null result hides the value.
 */
@Composable
private fun parentalValue(state: ProfileUiState): String? {
    return when {
        state.parentalStatus.isApproved -> stringResource(R.string.settings_value_approved)
        state.parentalStatus.isPending -> stringResource(R.string.settings_value_pending)
        else -> state.me?.parental?.status?.takeIf { it != "none" }
    }
}

/**
 * Returns null until state.user is loaded. The checks run in order, so an admin with a streamer
 * rank still gets the admin label. The rank comparisons here are exact and case-sensitive, unlike
 * the lowercased comparisons in settingsContext.
 */
@Composable
private fun roleValue(state: ProfileUiState): String? {
    val user = state.user ?: return null
    return when {
        user.isAdmin -> stringResource(R.string.settings_value_role_admin)
        user.streamerRank == "kapitaen" -> stringResource(R.string.settings_value_role_host)
        user.streamerRank == "rudermann" -> stringResource(R.string.settings_value_role_creator)
        user.isVerified -> stringResource(R.string.settings_value_verified)
        else -> stringResource(R.string.settings_value_role_user)
    }
}

/**
 * Turns an item's valueKey into the short text shown at the row's end, which is also part of its
 * spoken label and search text. A null result hides the value entirely.
 */
@Composable
internal fun valueFor(key: SettingsValueKey?, state: ProfileUiState): String? = when (key) {
    null -> null
    SettingsValueKey.Role -> roleValue(state)
    SettingsValueKey.Premium -> premiumValue(state)
    // Two-factor shows active or inactive only once user or me has loaded, so a profile that is
    // still loading does not display inactive.
    SettingsValueKey.TwoFactor ->
        if (state.user != null || state.me != null) {
            stringResource(if (state.twoFAEnabled) R.string.settings_value_active else R.string.settings_value_inactive)
        } else {
            null
        }
    // A missing me, privacy object or flag gives null. A present Boolean maps to the public or
    // private label.
    SettingsValueKey.ProfilePrivacy -> state.me?.privacy?.profilePublic?.let {
        stringResource(if (it) R.string.settings_value_public else R.string.settings_value_private)
    }
    // Same pattern as profile privacy: true shows the on label and false the off label.
    SettingsValueKey.ActivityStatus -> state.me?.privacy?.showOnline?.let {
        stringResource(if (it) R.string.settings_value_on else R.string.settings_value_off)
    }
    SettingsValueKey.DmPrivacy -> state.me?.privacy?.dmPrivacy?.let { dmPrivacyValue(it) }
    // Wallet shows the credit count followed by the literal word Credits, for example 120 becomes
    // "120 Credits". It is null while me or its wallet is missing.
    SettingsValueKey.Wallet -> state.me?.wallet?.let { "${it.credits} Credits" }
    SettingsValueKey.Parental -> parentalValue(state)
}

/**
 * Reduces the profile state to the flags that the visible lambdas in settingsDefinitions test.
 */
internal fun settingsContext(state: ProfileUiState): SettingsContext {
    // Null roles become "" and every role is lowercased, so the checks below ignore case. For
    // example, "Host" becomes "host".
    val roleCandidates = listOf(
        state.user?.streamerRank,
        state.me?.roles?.streamRole,
        state.me?.roles?.dbRole,
        state.me?.roles?.streamerRank
    ).map { (it ?: "").lowercase(Locale.ROOT) }
    val creatorRanks = setOf("host", "moderator", "premium_moderator", "premium_plus", "diamond", "beta", "admin", "superadmin")
    // Example: the candidates ["", "viewer", "", "user"] give false unless the capability or a
    // verified flag is set, while "Moderator" lowercases to "moderator" and gives true.
    // hasParentalSignal is true for any of the three status flags, or for a parental status in me
    // other than "none". A null status gives false through == true.
    return SettingsContext(
        // Any role other than an empty or plain user role counts as creator.
        isCreator = state.capabilities.hasCreatorActivity ||
            state.user?.isVerified == true ||
            state.me?.roles?.isVerified == true ||
            roleCandidates.any { it in creatorRanks || !(it.isBlank() || it == "normal" || it == "viewer" || it == "user") },
        hasMe = state.me != null,
        hasSocialAgent = state.capabilities.socialAgentEnabled,
        hasParentalSignal = state.parentalStatus.isUnderage ||
            state.parentalStatus.isPending ||
            state.parentalStatus.isApproved ||
            state.me?.parental?.status?.let { it != "none" } == true
    )
}

/**
 * Static settings catalogue. The order values, spaced by 10, set the display order once sorted,
 * not their position in this list. Only the creator section is gated as a whole, on isCreator.
 * Single items are gated too: social-agent on hasSocialAgent, messages on hasMe and shop-tools on
 * isCreator. Several items share an action, so the receiver cannot tell them apart: Saved, Legal,
 * Help and Agency each serve more than one row. Ids drive test tags and itemAccent colors.
 */
internal fun settingsDefinitions(): List<SettingsSectionDefinition> {
    return listOf(
        SettingsSectionDefinition(
            id = "account",
            titleRes = R.string.settings_section_account,
            order = 10,
            items = listOf(
                SettingsItemDefinition(
                    "account-overview",
                    Icons.Filled.AccountCircle,
                    R.string.settings_item_account_overview_title,
                    R.string.settings_item_account_overview_desc,
                    R.string.settings_item_account_overview_keywords,
                    SettingsActivitiesAction.AccountOverview,
                    valueKey = SettingsValueKey.Role
                ),
                SettingsItemDefinition(
                    "edit-profile",
                    Icons.Filled.Edit,
                    R.string.settings_item_edit_profile_title,
                    R.string.settings_item_edit_profile_desc,
                    R.string.settings_item_edit_profile_keywords,
                    SettingsActivitiesAction.EditProfile
                ),
                SettingsItemDefinition(
                    "security",
                    Icons.Filled.Lock,
                    R.string.settings_item_security_title,
                    R.string.settings_item_security_desc,
                    R.string.settings_item_security_keywords,
                    SettingsActivitiesAction.Security,
                    valueKey = SettingsValueKey.TwoFactor
                ),
                SettingsItemDefinition(
                    "subscription",
                    Icons.Filled.Star,
                    R.string.settings_item_subscription_title,
                    R.string.settings_item_subscription_desc,
                    R.string.settings_item_subscription_keywords,
                    SettingsActivitiesAction.Premium,
                    valueKey = SettingsValueKey.Premium
                ),
                SettingsItemDefinition(
                    "profil-typ",
                    Icons.Filled.Badge,
                    R.string.profiltyp_titel,
                    R.string.settings_item_profiltyp_desc,
                    R.string.settings_item_profiltyp_keywords,
                    SettingsActivitiesAction.ProfilTyp
                )
            )
        ),
        SettingsSectionDefinition(
            id = "usage",
            titleRes = R.string.settings_section_usage,
            order = 20,
            items = listOf(
                SettingsItemDefinition("saved", Icons.Filled.Star, R.string.settings_item_saved_title, R.string.settings_item_saved_desc, R.string.settings_item_saved_keywords, SettingsActivitiesAction.Saved),
                SettingsItemDefinition("activity", Icons.Filled.AutoAwesome, R.string.settings_item_activity_title, R.string.settings_item_activity_desc, R.string.settings_item_activity_keywords, SettingsActivitiesAction.Activity),
                SettingsItemDefinition("notifications", Icons.Filled.Notifications, R.string.settings_item_notifications_title, R.string.settings_item_notifications_desc, R.string.settings_item_notifications_keywords, SettingsActivitiesAction.Notifications),
                SettingsItemDefinition("recordings", Icons.Filled.History, R.string.settings_item_history_title, R.string.settings_item_history_desc, R.string.settings_item_history_keywords, SettingsActivitiesAction.Recordings)
            )
        ),
        SettingsSectionDefinition(
            id = "creator",
            titleRes = R.string.settings_section_creator,
            order = 30,
            visible = { it.isCreator },
            items = listOf(
                SettingsItemDefinition("creator-studio", Icons.Filled.AutoAwesome, R.string.settings_item_creator_studio_title, R.string.settings_item_creator_studio_desc, R.string.settings_item_creator_studio_keywords, SettingsActivitiesAction.CreatorStudio),
                SettingsItemDefinition("planer-lebensdauer", Icons.Filled.History, R.string.planer_standard_titel, R.string.planer_settings_desc, R.string.planer_settings_keywords, SettingsActivitiesAction.PlanerLebensdauer),
                SettingsItemDefinition("stream-setup", Icons.Filled.Security, R.string.settings_item_stream_setup_title, R.string.settings_item_stream_setup_desc, R.string.settings_item_stream_setup_keywords, SettingsActivitiesAction.StreamSetup),
                SettingsItemDefinition("wavestream", Icons.Filled.LiveTv, R.string.settings_item_wavestream_title, R.string.settings_item_wavestream_desc, R.string.settings_item_wavestream_keywords, SettingsActivitiesAction.WaveStream),
                SettingsItemDefinition("wavelab", Icons.Filled.VideoCall, R.string.settings_item_wavelab_title, R.string.settings_item_wavelab_desc, R.string.settings_item_wavelab_keywords, SettingsActivitiesAction.WaveLab),
                SettingsItemDefinition("social-agent", Icons.Filled.Business, R.string.settings_item_social_agent_title, R.string.settings_item_social_agent_desc, R.string.settings_item_social_agent_keywords, SettingsActivitiesAction.SocialAgent) { it.hasSocialAgent },
                SettingsItemDefinition("agency", Icons.Filled.Business, R.string.settings_item_agency_title, R.string.settings_item_agency_desc, R.string.settings_item_agency_keywords, SettingsActivitiesAction.Agency)
            )
        ),
        SettingsSectionDefinition(
            id = "visibility",
            titleRes = R.string.settings_section_visibility,
            order = 40,
            items = listOf(
                SettingsItemDefinition("universe", Icons.Filled.AutoAwesome, R.string.settings_item_universe_title, R.string.settings_item_universe_desc, R.string.settings_item_universe_keywords, SettingsActivitiesAction.Universe)
            )
        ),
        SettingsSectionDefinition(
            id = "interactions",
            titleRes = R.string.settings_section_interactions,
            order = 50,
            items = listOf(
                SettingsItemDefinition("messages", Icons.Filled.ChatBubble, R.string.settings_item_messages_title, R.string.settings_item_messages_desc, R.string.settings_item_messages_keywords, SettingsActivitiesAction.Messages, SettingsValueKey.DmPrivacy) { it.hasMe },
                SettingsItemDefinition("comments", Icons.Filled.Description, R.string.settings_item_comments_title, R.string.settings_item_comments_desc, R.string.settings_item_comments_keywords, SettingsActivitiesAction.Comments),
                SettingsItemDefinition("find-friends", Icons.Filled.GroupAdd, R.string.settings_item_find_friends_title, R.string.settings_item_find_friends_desc, R.string.settings_item_find_friends_keywords, SettingsActivitiesAction.FindUsers)
            )
        ),
        SettingsSectionDefinition(
            id = "content",
            titleRes = R.string.settings_section_content,
            order = 60,
            items = listOf(
                SettingsItemDefinition("clips", Icons.Filled.ContentCut, R.string.settings_item_clips_title, R.string.settings_item_clips_desc, R.string.settings_item_clips_keywords, SettingsActivitiesAction.Clips),
                SettingsItemDefinition("saved-content", Icons.Filled.VideoLibrary, R.string.settings_item_saved_content_title, R.string.settings_item_saved_content_desc, R.string.settings_item_saved_content_keywords, SettingsActivitiesAction.Saved)
            )
        ),
        SettingsSectionDefinition(
            id = "app",
            titleRes = R.string.settings_section_app,
            order = 70,
            items = listOf(
                SettingsItemDefinition("accessibility", Icons.Filled.Accessibility, R.string.settings_item_accessibility_title, R.string.settings_item_accessibility_desc, R.string.settings_item_accessibility_keywords, SettingsActivitiesAction.Accessibility)
            )
        ),
        SettingsSectionDefinition(
            id = "family",
            titleRes = R.string.settings_section_family,
            order = 80,
            items = listOf(
                SettingsItemDefinition("parental", Icons.Filled.FamilyRestroom, R.string.settings_item_parental_title, R.string.settings_item_parental_desc, R.string.settings_item_parental_keywords, SettingsActivitiesAction.Parental, SettingsValueKey.Parental)
            )
        ),
        SettingsSectionDefinition(
            id = "payments",
            titleRes = R.string.settings_section_payments,
            order = 90,
            items = listOf(
                SettingsItemDefinition("wallet", Icons.Filled.AccountBalanceWallet, R.string.settings_item_wallet_title, R.string.settings_item_wallet_desc, R.string.settings_item_wallet_keywords, SettingsActivitiesAction.Wallet, SettingsValueKey.Wallet),
                SettingsItemDefinition("shop-tools", Icons.Filled.Storefront, R.string.settings_item_user_shop_title, R.string.settings_item_user_shop_desc, R.string.settings_item_user_shop_keywords, SettingsActivitiesAction.Agency) { it.isCreator }
            )
        ),
        SettingsSectionDefinition(
            id = "support",
            titleRes = R.string.settings_section_support,
            order = 100,
            items = listOf(
                SettingsItemDefinition("help", Icons.Filled.HelpOutline, R.string.settings_item_help_title, R.string.settings_item_help_desc, R.string.settings_item_help_keywords, SettingsActivitiesAction.Help),
                SettingsItemDefinition("privacy", Icons.Filled.PrivacyTip, R.string.settings_item_privacy_title, R.string.settings_item_privacy_desc, R.string.settings_item_privacy_keywords, SettingsActivitiesAction.Legal),
                SettingsItemDefinition("terms", Icons.Filled.Description, R.string.settings_item_terms_title, R.string.settings_item_terms_desc, R.string.settings_item_terms_keywords, SettingsActivitiesAction.Legal),
                SettingsItemDefinition("imprint", Icons.Filled.Business, R.string.settings_item_imprint_title, R.string.settings_item_imprint_desc, R.string.settings_item_imprint_keywords, SettingsActivitiesAction.Legal),
                SettingsItemDefinition("report", Icons.Filled.Shield, R.string.settings_item_report_title, R.string.settings_item_report_desc, R.string.settings_item_report_keywords, SettingsActivitiesAction.Help)
            )
        ),
        SettingsSectionDefinition(
            id = "login",
            titleRes = R.string.settings_section_login,
            order = 110,
            items = listOf(
                SettingsItemDefinition("switch-account", Icons.Filled.SwitchAccount, R.string.settings_item_switch_account_title, R.string.settings_item_switch_account_desc, R.string.settings_item_switch_account_keywords, SettingsActivitiesAction.KontoWechseln),
                SettingsItemDefinition("logout", Icons.AutoMirrored.Filled.ExitToApp, R.string.settings_item_logout_title, R.string.settings_item_logout_desc, R.string.settings_item_logout_keywords, SettingsActivitiesAction.Logout, danger = true)
            )
        )
    )
}

/**
 * Filters whole sections first, then sorts by order, then filters each section's items. sortedBy
 * is stable, so sections with equal order keep their list order. A section left with no visible
 * items is dropped. For example, payments for a non-creator keeps only the wallet item.
 */
internal fun visibleFor(
    definitions: List<SettingsSectionDefinition>,
    context: SettingsContext
): List<SettingsSectionDefinition> {
    return definitions
        .filter { it.visible(context) }
        .sortedBy { it.order }
        .mapNotNull { section ->
            val items = section.items.filter { it.visible(context) }
            if (items.isEmpty()) null else section.copy(items = items)
        }
}

/**
 * Accent color for non-danger rows, chosen by item id. Any id not listed here gets bwAccent.
 * Danger rows never reach this function, because SettingsItemRow checks danger first.
 */
private fun itemAccent(id: String) = when (id) {
    "notifications" -> bwWarning
    "messages", "find-friends" -> bwSuccess
    "universe", "clips", "saved-content", "activity-status" -> wbNeonBlue
    "subscription", "wallet", "profil-typ" -> bwGold
    "security", "parental", "profile-privacy" -> bwRunen
    else -> bwAccent
}

/**
 * Folds text so matching ignores case and accents. The same function is applied to the query and
 * to each item's haystack, so both sides are compared in one form.
 */
private fun normalizeSearchText(value: String): String {
    // ß and capital ẞ are replaced before normalization because NFD does not split them into base
    // letters, so "Straße" and "Strasse" both end as "strasse".
    val unfolded = value
        .replace("ß", "ss", ignoreCase = false)
        .replace("ẞ", "ss", ignoreCase = false)
    // NFD splits accented letters into a base letter plus combining marks, and removing \p{Mn}
    // drops the marks. For example, "Über" becomes "Uber", which later lowercases to "uber".
    val folded = Normalizer.normalize(unfolded, Normalizer.Form.NFD)
        .replace("\\p{Mn}+".toRegex(), "")
    // Locale.ROOT keeps lowercasing independent of the device locale. trim removes only the outer
    // whitespace, so a double space inside the query must appear in the item text for a match.
    return folded.lowercase(Locale.ROOT).trim()
}
