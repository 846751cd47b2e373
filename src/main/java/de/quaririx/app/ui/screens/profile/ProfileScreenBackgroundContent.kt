/*
 * Puts the profile screen body inside the shared WBBackground. The class holds the navigation
 * callbacks, the ProfileUiState, the view model, an Android context and the MutableState flags
 * that open sheets and panels. When it is invoked in a BoxScope, it hands all of these unchanged
 * to a new ProfileScreenBody. The flags are passed as MutableState objects rather than plain
 * values, so writes made inside the body reach the state owned by whoever built this class.
 */
package de.quaririx.app.ui.screens.profile

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import de.quaririx.app.ui.components.WBBackground

/**
 * ProfileScreenBody is called with positional arguments below, so any parameter that is added,
 * removed or reordered here needs the same change in that call. Swapping two adjacent () -> Unit
 * callbacks would still compile but would send the user to the wrong destination.
 */
private class ProfileScreenBackgroundContent(
    private val onNavigateToUpload: () -> Unit,
    private val state: State<ProfileUiState>,
    private val viewModel: ProfileViewModel,
    private val onNavigateToStreamSetup: () -> Unit,
    private val onNavigateToFindUsers: () -> Unit,
    private val onNavigateToUniverse: () -> Unit,
    private val showSettingsActivities: MutableState<Boolean>,
    private val showProfileShareSheet: MutableState<Boolean>,
    private val showEditProfile: MutableState<Boolean>,
    private val mediaInitialTab: MutableState<String?>,
    private val showProfileStory: MutableState<Boolean>,
    private val onNavigateToTrending: () -> Unit,
    private val onNavigateToQuestCreator: () -> Unit,
    private val onNavigateToGamingWeek: () -> Unit,
    private val context: Context,
    private val onNavigateToAgency: () -> Unit,
    private val onNavigateToSocialAgent: () -> Unit,
    private val onNavigateToPremium: () -> Unit,
    private val showStudio: MutableState<Boolean>,
    private val onNavigateToWallet: () -> Unit,
    private val onNavigateToClips: () -> Unit,
    private val onNavigateToRecordings: () -> Unit,
    private val showProfileLinks: MutableState<Boolean>,
    private val showProfileVisibility: MutableState<Boolean>,
    private val onNavigateToWaveStream: () -> Unit,
    private val onNavigateToWaveLab: () -> Unit,
    private val onNavigateToParentalControls: () -> Unit,
    private val onNavigateToInfo: () -> Unit,
    private val showKonten: MutableState<Boolean>,
) {
    // The operator form lets a caller write instance(scope), like calling a content lambda for a
    // box.
    @Composable
    operator fun invoke(scope: BoxScope) {
        // The arguments match this constructor's order one for one. The viewModel argument names
        // its owning class explicitly. A new ProfileScreenBody is built each time this function
        // recomposes.
        WBBackground(
            content = ProfileScreenBody(
                onNavigateToUpload,
                state,
                this@ProfileScreenBackgroundContent.viewModel,
                onNavigateToStreamSetup,
                onNavigateToFindUsers,
                onNavigateToUniverse,
                showSettingsActivities,
                showProfileShareSheet,
                showEditProfile,
                mediaInitialTab,
                showProfileStory,
                onNavigateToTrending,
                onNavigateToQuestCreator,
                onNavigateToGamingWeek,
                context,
                onNavigateToAgency,
                onNavigateToSocialAgent,
                onNavigateToPremium,
                showStudio,
                onNavigateToWallet,
                onNavigateToClips,
                onNavigateToRecordings,
                showProfileLinks,
                showProfileVisibility,
                onNavigateToWaveStream,
                onNavigateToWaveLab,
                onNavigateToParentalControls,
                onNavigateToInfo,
                showKonten,
            )
        )
    }
}
