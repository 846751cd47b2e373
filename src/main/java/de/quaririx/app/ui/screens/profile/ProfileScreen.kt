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
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.theme.BwBackground
import de.quaririx.app.ui.theme.BwCard
import de.quaririx.app.ui.theme.BwDanger
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.BwText2

/**
 * Own profile tab: header with avatar, name and counts, then the menu sections (live and creator
 * tools, wallet and media, account, app, settings and info) and the logout button. Each menu entry
 * leaves through one of the navigation callbacks or opens a sheet of the view model.
 */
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
    val state = viewModel.uiState.collectAsState()
    val context = LocalContext.current

    // Sheet flags owned here and handed to the sections that open them.
    val showStudio = remember { mutableStateOf(false) }
    val showProfileShareSheet = remember { mutableStateOf(false) }
    val showProfileLinks = remember { mutableStateOf(false) }
    val showProfileVisibility = remember { mutableStateOf(false) }
    val showSettingsActivities = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) { viewModel.refreshSocialStats() }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(BwBackground)
            .statusBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        ProfileHeader(state.value, viewModel)

        state.value.error?.let {
            Text(it, color = BwDanger, fontSize = 13.sp, modifier = Modifier.padding(vertical = 8.dp))
        }

        MenuCard {
            with(
                ProfileScreenMenuContent(
                    state, viewModel, onNavigateToStreamSetup, context, onNavigateToUniverse,
                    onNavigateToGamingWeek, onNavigateToAgency, onNavigateToSocialAgent,
                    onNavigateToPremium, showStudio,
                )
            ) { Content() }
        }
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
            ProfileMenuRow(icon = Icons.Filled.BarChart, title = "Stats", onClick = onNavigateToStats)
        }
        MenuCard {
            ProfileSettingsInfoSection(showSettingsActivities, state, viewModel).invoke(this)
        }

        Spacer(Modifier.height(12.dp))
        Button(
            onClick = { viewModel.showLogoutAlert() },
            colors = ButtonDefaults.buttonColors(containerColor = BwDanger.copy(alpha = 0.85f)),
            modifier = Modifier.fillMaxWidth().height(50.dp),
        ) { LogoutButtonContent() }
        Spacer(Modifier.height(32.dp))
    }

    // Sheets opened through viewModel.showSheet(...)
    when (state.value.activeSheet) {
        ProfileSheet.FOLLOWERS, ProfileSheet.FOLLOWING, ProfileSheet.LIKERS -> {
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
        ProfileSheet.PARENTAL -> ParentalControlSheet(
            status = state.value.parentalStatus,
            isSubmitting = state.value.parentalSubmitting,
            message = state.value.parentalMessage,
            isError = state.value.parentalIsError,
            onSubmit = { name, email -> viewModel.submitParentalConsent(context, name, email) },
            onDismiss = { viewModel.dismissSheet() },
        )
        else -> Unit
    }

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

@Composable
private fun ProfileHeader(state: ProfileUiState, viewModel: ProfileViewModel) {
    val user = state.user
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        if (state.isLoading && user == null) {
            CircularProgressIndicator(modifier = Modifier.padding(24.dp))
            return@Column
        }
        AvatarImage(
            avatarUrl = user?.avatarUrl,
            size = 88.dp,
            fallbackChar = user?.username?.firstOrNull()?.uppercaseChar() ?: 'W',
        )
        Spacer(Modifier.height(8.dp))
        Text(user?.effectiveDisplayName.orEmpty(), color = BwText, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        user?.username?.takeIf { it.isNotBlank() }?.let {
            Text("@$it", color = BwText2, fontSize = 14.sp)
        }
        if (state.statusText.isNotBlank()) {
            Text(state.statusText, color = BwText2, fontSize = 13.sp, modifier = Modifier.padding(top = 4.dp))
        }
        Spacer(Modifier.height(12.dp))
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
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
