/*
 * Builds the own-profile tab from ProfileViewModel's uiState: a scrolling column of header, error
 * text, media feed, game preview and menu cards, with the sheets and dialogs composed after the
 * column. Overlays open through two switches. One is the view model's activeSheet, set by
 * showSheet and cleared by dismissSheet. The other is a set of remembered local flags that the
 * menu sections and the settings dialog turn on. Account deletion runs in two dialog steps whose
 * visibility comes from the view model, while the reason and the confirmation text are held here
 * so that both steps share them. A tab requested through ProfileMediaFocus is collected into the
 * media feed's initial tab.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Whatshot
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.konten.KontenBlatt
import de.quaririx.app.ui.screens.profiltyp.ProfilTypDialog
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.theme.BwBackground
import de.quaririx.app.ui.theme.BwCard
import de.quaririx.app.ui.theme.BwDanger
import de.quaririx.app.ui.theme.BwSuccess
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.BwText2

/**
 * Own profile tab: header with avatar, name and counts, then the menu sections (live and creator
 * tools, wallet and media, account, app, settings and info) and the logout button. Each menu entry
 * leaves through one of the navigation callbacks or opens a sheet of the view model.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileScreen(
    onLogout: () -> Unit,
    onNavigateToUniverse: () -> Unit,
    onNavigateToFindUsers: () -> Unit,
    onNavigateToRecordings: () -> Unit,
    onNavigateToStats: () -> Unit,
    onNavigateToWaveStream: () -> Unit,
    onNavigateToWaveLab: () -> Unit,
    onNavigateToParentalControls: () -> Unit,
    onNavigateToInfo: () -> Unit,
    onNavigateToClips: () -> Unit,
    onNavigateToUpload: () -> Unit,
    onNavigateToStreamSetup: () -> Unit,
    onNavigateToSocialAgent: () -> Unit,
    onNavigateToTrending: () -> Unit,
    onNavigateToQuestCreator: () -> Unit,
    onNavigateToGamingWeek: () -> Unit,
    onNavigateToPremium: () -> Unit,
    onNavigateToAgency: () -> Unit,
    onNavigateToChat: (String) -> Unit,
    onNavigateToWallet: () -> Unit = {},
    viewModel: ProfileViewModel = hiltViewModel(),
) {
    // The State object itself is kept, not its value. Helper sections that receive state therefore
    // read the latest value when they run, and every state.value read here subscribes this
    // composable to changes.
    val state = viewModel.uiState.collectAsState()
    // The context is passed on to parental consent, avatar upload and the first menu section.
    val context = LocalContext.current

    // Sheet flags owned here and handed to the sections that open them.
    val showStudio = remember { mutableStateOf(false) }
    val showProfileShareSheet = remember { mutableStateOf(false) }
    val showProfileLinks = remember { mutableStateOf(false) }
    val showProfileVisibility = remember { mutableStateOf(false) }
    val showSettingsActivities = remember { mutableStateOf(false) }
    // Only the settings dialog's actions below set showProfilTyp, showKonten and showEditProfile
    // to true.
    val showProfilTyp = remember { mutableStateOf(false) }
    val showKonten = remember { mutableStateOf(false) }
    val showEditProfile = remember { mutableStateOf(false) }
    // Only the profile editor's onEditAvatar sets this flag, so the avatar creator opens on top of
    // the editor.
    val showAvatarCreator = remember { mutableStateOf(false) }
    // Fields of the account deletion dialogs.
    val deleteReason = remember { mutableStateOf("") }
    // deleteReason is written in step 1 and read in step 2, so both fields must live above the two
    // dialogs rather than inside either one.
    val confirmText = remember { mutableStateOf("") }

    // Keyed on Unit, this runs once when the screen enters composition, not on recomposition. The
    // stats refresh again only when the screen leaves composition and comes back.
    LaunchedEffect(Unit) { viewModel.refreshSocialStats() }
    // A tab asked for before the profile opened ("Gespeichert", "Clips") opens the media feed there.
    val mediaInitialTab = remember { mutableStateOf("Alle") }
    // collect never returns while the screen is composed; leaving composition cancels it.
    // StateFlow delivers its current value first, so a tab requested before the screen opened is
    // seen at once.
    LaunchedEffect(Unit) { ProfileMediaFocus.requestedTab.collect(ProfileScreenMediaTabCollector(mediaInitialTab)) }

    // background comes before statusBarsPadding, so the colour also fills behind the status bar.
    // verticalScroll comes before padding, so the padding scrolls with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(BwBackground)
            .statusBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        // The header gets a snapshot of the state and the view model, so count taps can open the
        // list sheets.
        ProfileHeader(state.value, viewModel)

        // The error line exists only while error is non-null.
        state.value.error?.let {
            Text(it, color = BwDanger, fontSize = 13.sp, modifier = Modifier.padding(vertical = 8.dp))
        }

        // The own media (uploads, posts, saved, liked ...) in tabs below the header.
        ProfileFeedScreen(initialTab = mediaInitialTab.value)
        // Die eigenen Spiele (nur mit Einträgen); "Alle" öffnet das Gaming-Profil.
        GamingProfilePreview(state.value.gameProfiles) { viewModel.showSheet(ProfileSheet.GAMING) }

        // The section object is built anew on each recomposition with the current arguments.
        // Content() then runs with that object as its receiver inside the card's column.
        MenuCard {
            with(
                ProfileScreenMenuContent(
                    state, viewModel, onNavigateToStreamSetup, context, onNavigateToUniverse,
                    onNavigateToGamingWeek, onNavigateToAgency, onNavigateToSocialAgent,
                    onNavigateToPremium, showStudio,
                )
            ) { Content() }
        }
        // Passing this hands the card's ColumnScope to the section, so its rows stack inside the
        // card.
        MenuCard {
            ProfileWalletMenuSection(
                onNavigateToWallet, onNavigateToUpload, onNavigateToClips, onNavigateToRecordings,
                viewModel, state, showProfileShareSheet,
            ).invoke(this)
        }
        MenuCard {
            ProfileAccountMenuSection(viewModel, showProfileLinks, showProfileVisibility, state)
        }
        MenuCard {
            ProfileAppMenuSection(viewModel, onNavigateToParentalControls, onNavigateToInfo, onNavigateToWaveStream, onNavigateToWaveLab)
        }
        MenuCard {
            // Discover: find people, trending, quests and the own statistics.
            ProfileMenuRow(icon = Icons.Filled.Search, title = stringResource(R.string.profscr_find), onClick = onNavigateToFindUsers)
            ProfileMenuRow(icon = Icons.Filled.Whatshot, title = stringResource(R.string.profscr_discover), onClick = onNavigateToTrending)
            ProfileMenuRow(icon = Icons.Filled.EmojiEvents, title = stringResource(R.string.profscr_create_quests), onClick = onNavigateToQuestCreator)
            // This title is a literal, not a string resource, so it stays the same in every
            // language.
            ProfileMenuRow(icon = Icons.Filled.BarChart, title = "Stats", onClick = onNavigateToStats)
        }
        MenuCard {
            // App-Design und Hintergrund
            ProfileAppDesignSection(state, viewModel)
        }
        MenuCard {
            ProfileSettingsInfoSection(showSettingsActivities, state, viewModel).invoke(this)
        }

        Spacer(Modifier.height(12.dp))
        // The button only opens the logout alert. The logout itself runs from the alert's confirm
        // button further down.
        Button(
            onClick = { viewModel.showLogoutAlert() },
            colors = ButtonDefaults.buttonColors(containerColor = BwDanger.copy(alpha = 0.85f)),
            modifier = Modifier.fillMaxWidth().height(50.dp),
        ) { LogoutButtonContent() }
        // Account deletion sits below the logout as a muted action.
        TextButton(
            onClick = { viewModel.showDeleteAccountDialog() },
            modifier = Modifier.align(Alignment.CenterHorizontally),
        ) { ProfileDeleteAccountContent(state)(this) }
        Spacer(Modifier.height(32.dp))
    }

    // Sheets opened through viewModel.showSheet(...)
    when (state.value.activeSheet) {
        // All three count sheets share one UserListSheet. For example, LIKERS gives the title
        // "Likes" with state.value.likers, and FOLLOWERS gives the followers title with
        // state.value.followers.
        ProfileSheet.FOLLOWERS, ProfileSheet.FOLLOWING, ProfileSheet.LIKERS -> {
            // The sheet is read once into a local, so both when-blocks below pick from the same
            // value.
            val sheet = state.value.activeSheet
            UserListSheet(
                title = when (sheet) {
                    ProfileSheet.FOLLOWERS -> stringResource(R.string.profscr_followers)
                    ProfileSheet.FOLLOWING -> stringResource(R.string.profscr_following)
                    else -> "Likes"
                },
                users = when (sheet) {
                    ProfileSheet.FOLLOWERS -> state.value.followers
                    ProfileSheet.FOLLOWING -> state.value.following
                    else -> state.value.likers
                },
                onDismiss = { viewModel.dismissSheet() },
                onFollow = { viewModel.followUser(it) },
                onUnfollow = { viewModel.unfollowUser(it) },
                onDm = { onNavigateToChat(it) },
            )
        }
        // Name and email go to the view model together with the context, and its submitting,
        // message and error fields drive the sheet's feedback.
        ProfileSheet.PARENTAL -> ParentalControlSheet(
            status = state.value.parentalStatus,
            isSubmitting = state.value.parentalSubmitting,
            message = state.value.parentalMessage,
            isError = state.value.parentalIsError,
            onSubmit = { name, email -> viewModel.submitParentalConsent(context, name, email) },
            onDismiss = { viewModel.dismissSheet() },
        )
        // Code and password edits go through the view model's update calls, so the 2FA inputs live
        // in uiState and not here.
        ProfileSheet.TWO_FA -> TwoFASheet(
            enabled = state.value.twoFAEnabled,
            setup = state.value.twoFASetup,
            code = state.value.twoFAVerifyCode,
            disablePassword = state.value.twoFADisablePassword,
            message = state.value.twoFAMessage,
            isError = state.value.twoFAIsError,
            backupCodes = state.value.twoFABackupCodes,
            onCodeChange = { viewModel.update2FACode(it) },
            onDisablePasswordChange = { viewModel.update2FADisablePassword(it) },
            onVerify = { viewModel.verify2FA() },
            onDisable = { viewModel.disable2FA() },
            onDismiss = { viewModel.dismissSheet() },
        )
        // LEGAL and NOTIFICATIONS need nothing from the state, only the way to dismiss.
        ProfileSheet.LEGAL -> LegalSheet(onDismiss = { viewModel.dismissSheet() })
        ProfileSheet.NOTIFICATIONS -> NotificationSettingsSheet(onDismiss = { viewModel.dismissSheet() })
        // Unlike the other cases, this sheet wraps its content in a ModalBottomSheet directly.
        // Choosing an option saves it through saveDmPrivacy.
        ProfileSheet.DM_PRIVACY -> ModalBottomSheet(onDismissRequest = { viewModel.dismissSheet() }, containerColor = BwBackground) {
            DmPrivacySheetContent(
                current = state.value.dmPrivacy,
                onSelect = { viewModel.saveDmPrivacy(it) },
                onDismiss = { viewModel.dismissSheet() },
            )
        }
        // Each game and platform action maps one-to-one onto a view model call. onSelect triggers
        // a platform sync.
        ProfileSheet.GAMING -> GamingProfileSheet(
            platforms = state.value.gamingPlatforms,
            gameProfiles = state.value.gameProfiles,
            onAdd = { viewModel.addGameProfile(it) },
            onRemove = { viewModel.deleteGameProfile(it) },
            onLink = { platform, userId -> viewModel.linkGamingPlatform(platform, userId) },
            onUnlink = { viewModel.unlinkGamingPlatform(it) },
            onSelect = { viewModel.syncGamingPlatform(it) },
            onDismiss = { viewModel.dismissSheet() },
        )
        ProfileSheet.CREATOR_VERIFICATION -> {
            // The form fields live here, so they survive the content leaving composition.
            val reason = remember { mutableStateOf("") }
            val links = remember { mutableStateOf("") }
            // Lowercasing lets server spellings such as "APPROVED" or "Review" match the labels
            // below. Any unknown value falls to "not requested" and grey.
            val status = state.value.verificationStatus.lowercase()
            // Dismissing the sheet clears activeSheet, which leaves this branch. The reason and
            // links held just above keep their text while the branch is still selected.
            ModalBottomSheet(onDismissRequest = { viewModel.dismissSheet() }, containerColor = BwBackground) {
                CreatorVerificationSheetContent(
                    statusText = when (status) {
                        "approved" -> stringResource(R.string.profscr_verified)
                        "pending", "submitted", "review" -> stringResource(R.string.profscr_in_review)
                        "rejected" -> stringResource(R.string.profscr_rejected)
                        else -> stringResource(R.string.profscr_not_requested)
                    },
                    statusColor = when (status) {
                        "approved" -> BwSuccess
                        "rejected" -> BwDanger
                        else -> BwText2
                    },
                    // A new application is possible without one or after a rejection.
                    canSubmit = status == "none" || status == "rejected" || status.isBlank(),
                    message = state.value.verificationMessage,
                    isError = state.value.verificationIsError,
                    isSubmitting = state.value.verificationIsSubmitting,
                    reasonState = reason,
                    linksState = links,
                    onSubmit = { r, l -> viewModel.applyForVerification(r, l) },
                )
            }
        }
        else -> Unit
    }

    // Sheets opened through the local flags of the menu sections.
    if (showProfileLinks.value) {
        // Minors without parental approval get no adult-only link kinds.
        ProfileLinksEditSheet(
            hideAdultOnlyKinds = state.value.capabilities.needsParentalConsent,
            onDismiss = { showProfileLinks.value = false },
        )
    }
    // Opened from the account section or from the settings dialog's ProfilePrivacy action.
    if (showProfileVisibility.value) {
        ProfileVisibilitySheet(onDismiss = { showProfileVisibility.value = false })
    }
    // onRetry forces a fresh QR load instead of reusing a cached one.
    if (showProfileShareSheet.value) {
        ProfileShareSheet(
            state = state.value,
            onRetry = { viewModel.loadProfileQr(force = true) },
            onDismiss = { showProfileShareSheet.value = false },
        )
    }
    // onPlatin leaves through the premium navigation callback.
    if (showProfilTyp.value) {
        ProfilTypDialog(onDismiss = { showProfilTyp.value = false }, onPlatin = onNavigateToPremium)
    }
    if (showKonten.value) {
        KontenBlatt(onDismiss = { showKonten.value = false })
    }
    // onSave clears the flag before calling updateProfile, so the sheet closes whatever the save's
    // outcome.
    if (showEditProfile.value) {
        EditProfileSheet(
            state = state.value,
            onSave = { name, bio, status, email ->
                showEditProfile.value = false
                viewModel.updateProfile(name, bio, status, email)
            },
            onEditAvatar = { showAvatarCreator.value = true },
            onDismiss = { showEditProfile.value = false },
        )
    }
    // Over the profile editor: the picture and colour are saved on their own.
    if (showAvatarCreator.value) {
        // Without a user the tile falls back to #0066CC and the letter W. A username such as "xyz"
        // gives X. The sheet closes through the callback handed to updateAvatar, not right after
        // the tap.
        AvatarCreatorSheet(
            avatarUrl = state.value.user?.avatarUrl,
            avatarColor = state.value.user?.avatarColor ?: "#0066CC",
            fallbackChar = state.value.user?.username?.firstOrNull()?.uppercaseChar() ?: 'W',
            isSaving = state.value.isSaving,
            onSave = { uri, color -> viewModel.updateAvatar(context, uri, color) { showAvatarCreator.value = false } },
            onDismiss = { showAvatarCreator.value = false },
        )
    }
    // onNavigateToLive clears the flag before navigating, so the studio sheet is not still showing
    // on return.
    if (showStudio.value) {
        WaveBluStudioSheet(
            onDismiss = { showStudio.value = false },
            onNavigateToLive = {
                showStudio.value = false
                onNavigateToStreamSetup()
            },
        )
    }

    // Settings and activities: every entry leaves through a navigation callback or opens a sheet.
    if (showSettingsActivities.value) {
        // onAction clears the dialog's flag before dispatching, so whatever the action opens
        // replaces the dialog instead of stacking on it.
        SettingsActivitiesDialog(
            state = state.value,
            onBack = { showSettingsActivities.value = false },
            onAction = { action ->
                showSettingsActivities.value = false
                when (action) {
                    // Security, Notifications, Legal and Messages go through activeSheet.
                    // ProfilePrivacy, CreatorStudio, ProfilTyp, KontoWechseln and EditProfile set
                    // local flags. Logout opens the alert. The remaining actions navigate away.
                    SettingsActivitiesAction.Security -> viewModel.showSheet(ProfileSheet.TWO_FA)
                    SettingsActivitiesAction.Notifications -> viewModel.showSheet(ProfileSheet.NOTIFICATIONS)
                    SettingsActivitiesAction.Parental -> onNavigateToParentalControls()
                    SettingsActivitiesAction.Legal -> viewModel.showSheet(ProfileSheet.LEGAL)
                    SettingsActivitiesAction.Messages -> viewModel.showSheet(ProfileSheet.DM_PRIVACY)
                    SettingsActivitiesAction.ProfilePrivacy -> showProfileVisibility.value = true
                    SettingsActivitiesAction.Premium -> onNavigateToPremium()
                    SettingsActivitiesAction.Recordings -> onNavigateToRecordings()
                    SettingsActivitiesAction.CreatorStudio -> showStudio.value = true
                    SettingsActivitiesAction.StreamSetup -> onNavigateToStreamSetup()
                    SettingsActivitiesAction.WaveStream -> onNavigateToWaveStream()
                    SettingsActivitiesAction.WaveLab -> onNavigateToWaveLab()
                    SettingsActivitiesAction.SocialAgent -> onNavigateToSocialAgent()
                    SettingsActivitiesAction.Agency -> onNavigateToAgency()
                    SettingsActivitiesAction.Universe -> onNavigateToUniverse()
                    SettingsActivitiesAction.FindUsers -> onNavigateToFindUsers()
                    SettingsActivitiesAction.Clips -> onNavigateToClips()
                    SettingsActivitiesAction.Wallet -> onNavigateToWallet()
                    SettingsActivitiesAction.Help -> onNavigateToInfo()
                    SettingsActivitiesAction.Logout -> viewModel.showLogoutAlert()
                    SettingsActivitiesAction.ProfilTyp -> showProfilTyp.value = true
                    SettingsActivitiesAction.KontoWechseln -> showKonten.value = true
                    SettingsActivitiesAction.EditProfile -> showEditProfile.value = true
                    else -> Unit
                }
            },
        )
    }

    // Account deletion, step 1: notice, or the pending request that can be withdrawn.
    if (state.value.showDeleteAccountDialog) {
        // Both ways out of step 1, outside tap and dismiss button, end in
        // dismissDeleteAccountDialog. The body and the confirm button read the live state through
        // helper objects.
        AlertDialog(
            onDismissRequest = { viewModel.dismissDeleteAccountDialog() },
            title = { Text(stringResource(R.string.profscr_delete_account)) },
            text = { ProfileScreenDeletionDetails(state, deleteReason)() },
            confirmButton = { ProfileScreenPendingDeletionButton(viewModel, state).Content() },
            dismissButton = { ProfileScreenDismissDeleteButton(viewModel).Content() },
        )
    }
    // Step 2: the confirmation word must be typed before the request is sent.
    if (state.value.showDeleteAccountConfirmDialog) {
        // The word is resolved once and used for the prompt, the placeholder and the confirm
        // button, so all three agree in the current language.
        val deleteWord = stringResource(R.string.profscr_delete_word)
        // Dismissing step 2 calls the same view model method as step 1.
        AlertDialog(
            onDismissRequest = { viewModel.dismissDeleteAccountDialog() },
            title = { Text(stringResource(R.string.profscr_really_delete)) },
            text = {
                Column {
                    Text(stringResource(R.string.profscr_type_delete, deleteWord), color = BwText2, fontSize = 13.sp)
                    Spacer(Modifier.height(8.dp))
                    OutlinedTextField(
                        value = confirmText.value,
                        onValueChange = { confirmText.value = it },
                        placeholder = { ProfileScreenDeleteWordPlaceholder(deleteWord)() },
                        singleLine = true,
                    )
                }
            },
            confirmButton = { ProfileScreenConfirmDeleteButton(viewModel, deleteWord, confirmText, deleteReason)() },
            dismissButton = { ProfileScreenCancelDeleteButton(viewModel)() },
        )
    }

    // The confirm button is disabled while isLoggingOut is set, so repeated taps cannot start
    // another logout. onLogout is handed to the view model instead of being called here.
    if (state.value.showLogoutAlert) {
        AlertDialog(
            onDismissRequest = { viewModel.dismissLogoutAlert() },
            title = { Text(stringResource(R.string.profscr_logout)) },
            text = { state.value.logoutError?.let { Text(it, color = BwDanger) } },
            confirmButton = {
                TextButton(
                    onClick = { viewModel.logout(onLogout) },
                    enabled = !state.value.isLoggingOut,
                ) { Text(stringResource(R.string.profscr_logout), color = BwDanger) }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.dismissLogoutAlert() }) { Text(stringResource(R.string.wallet_cancel)) }
            },
        )
    }
}

/**
 * The spinner shows only while loading with no user yet. return@Column then skips the rest. A
 * reload after a user is known keeps showing the old data.
 */
@Composable
private fun ProfileHeader(state: ProfileUiState, viewModel: ProfileViewModel) {
    val user = state.user
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        if (state.isLoading && user == null) {
            CircularProgressIndicator(modifier = Modifier.padding(24.dp))
            return@Column
        }
        // Without a user the avatar falls back to the letter W. A username such as "xyz" gives X,
        // and avatarColor sets the ring.
        AvatarImage(
            avatarUrl = user?.avatarUrl,
            size = 88.dp,
            fallbackChar = user?.username?.firstOrNull()?.uppercaseChar() ?: 'W',
            ringColorHex = user?.avatarColor,
        )
        Spacer(Modifier.height(8.dp))
        Text(user?.effectiveDisplayName.orEmpty(), color = BwText, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        // A null or blank username shows no @ line.
        user?.username?.takeIf { it.isNotBlank() }?.let {
            Text("@$it", color = BwText2, fontSize = 14.sp)
        }
        if (state.statusText.isNotBlank()) {
            Text(state.statusText, color = BwText2, fontSize = 13.sp, modifier = Modifier.padding(top = 4.dp))
        }
        Spacer(Modifier.height(12.dp))
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            // Tapping a count opens the matching list sheet, which the activeSheet when-block of
            // ProfileScreen draws.
            ProfileCount(state.socialStats.followers.toString(), stringResource(R.string.profscr_followers)) {
                viewModel.showSheet(ProfileSheet.FOLLOWERS)
            }
            ProfileCount(state.socialStats.following.toString(), stringResource(R.string.profscr_following)) {
                viewModel.showSheet(ProfileSheet.FOLLOWING)
            }
            ProfileCount(state.socialStats.likes.toString(), "Likes") {
                viewModel.showSheet(ProfileSheet.LIKERS)
            }
        }
        Spacer(Modifier.height(12.dp))
    }
}

/**
 * clip comes before clickable, so the ripple follows the rounded corners. padding comes after, so
 * the tap area includes the padding.
 */
@Composable
private fun ProfileCount(value: String, label: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier.clip(RoundedCornerShape(10.dp)).clickable(onClick = onClick).padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(value, color = BwText, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text(label, color = BwText2, fontSize = 12.sp)
    }
}

/**
 * The vertical padding sits outside the clip, which leaves a 6 dp gap above and below each card.
 * The rounded clip and the background shape the card, and content runs in the inner Column's
 * scope.
 */
@Composable
private fun MenuCard(content: @Composable ColumnScope.() -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(BwCard),
    ) {
        Column(Modifier.fillMaxWidth(), content = content)
    }
}
