/*
 * Builds the profile screen's menu as a column of ProfileMenuRow entries separated by thin
 * dividers, reading the current ProfileUiState each time it composes. Taps are routed in three
 * ways: navigation callbacks passed to the constructor, sheet requests sent to
 * ProfileViewModel.showSheet, and a MutableState flag shared with the caller that shows the
 * studio. The Trax row starts TraxActivity directly with the held Context. Labels that depend on
 * capabilities, game profiles or verification status are recomputed whenever the observed state
 * changes.
 */
package de.quaririx.app.ui.screens.profile

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.Diamond
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.HowToReg
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.SportsEsports
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.VerifiedUser
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.TraxActivity
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwDanger
import de.quaririx.app.ui.theme.BwGold
import de.quaririx.app.ui.theme.BwSuccess
import de.quaririx.app.ui.theme.BwSurface
import de.quaririx.app.ui.theme.BwText2
import de.quaririx.app.ui.theme.BwWarning
import de.quaririx.app.ui.theme.WbNeonBlue

/**
 * Keeps no state of its own beyond constructor references; showStudio is owned and read by whoever
 * created this object.
 */
class ProfileScreenMenuContent(
    private val state: State<ProfileUiState>,
    private val viewModel: ProfileViewModel,
    private val onNavigateToStreamSetup: () -> Unit,
    private val context: Context,
    private val onNavigateToUniverse: () -> Unit,
    private val onNavigateToGamingWeek: () -> Unit,
    private val onNavigateToAgency: () -> Unit,
    private val onNavigateToSocialAgent: () -> Unit,
    private val onNavigateToPremium: () -> Unit,
    private val showStudio: MutableState<Boolean>,
) {
    /**
     * Declared as a ColumnScope extension, so it can only be called inside a Column's content
     * lambda.
     */
    @Composable
    fun ColumnScope.Content() {
        // The icon colour follows canGoLive while the title, badge and badge colour follow
        // needsParentalConsent. With canGoLive false and no consent needed, the icon is
        // warning-coloured but the title still reads as go live.
        ProfileMenuRow(
            icon              = Icons.Filled.LiveTv,
            iconColor         = if (state.value.capabilities.canGoLive) WbNeonBlue else BwWarning,
            title             = if (state.value.capabilities.needsParentalConsent) stringResource(R.string.profscr_live_needs_approval)
            else stringResource(R.string.profscr_go_live),
            badge             = if (state.value.capabilities.needsParentalConsent) stringResource(R.string.profscr_youth_protection) else "",
            badgeColor        = if (state.value.capabilities.needsParentalConsent) BwWarning else BwText2,
        ) {
            // The tap branches only on needsParentalConsent, so with canGoLive false and no
            // consent needed a tap still opens stream setup.
            if (!state.value.capabilities.needsParentalConsent) {
                onNavigateToStreamSetup()
            } else {
                viewModel.showSheet(ProfileSheet.PARENTAL)
            }
        }

        HorizontalDivider(thickness = 0.5.dp, color = BwSurface)

        ProfileMenuRow(
            icon      = Icons.Filled.Star,
            iconColor = BwAccent,
            title     = "Creator Studio",
            badge     = if (state.value.capabilities.hasCreatorActivity) stringResource(R.string.profscr_active) else "",
            badgeColor = BwAccent,
        ) {
            // Only sets the flag to true; hiding the studio again is left to the code holding
            // showStudio.
            showStudio.value = true
        }

        HorizontalDivider(thickness = 0.5.dp, color = BwSurface)

        ProfileMenuRow(
            icon      = Icons.Filled.MusicNote,
            iconColor = Color(0xFFF5D547),
            title     = stringResource(R.string.nav_trax),
            badge     = stringResource(R.string.nav_trax_desc),
            badgeColor = Color(0xFFF5D547),
        ) {
            // Uses the Context held by this class instead of a navigation callback, so this row
            // leaves the current navigation flow and starts a separate activity.
            TraxActivity.oeffnen(context)
        }

        HorizontalDivider(thickness = 0.5.dp, color = BwSurface)

        ProfileMenuRow(
            icon      = Icons.Filled.AutoAwesome,
            iconColor = WbNeonBlue,
            title     = stringResource(R.string.profscr_my_universe_civ),
        ) {
            onNavigateToUniverse()
        }

        HorizontalDivider(thickness = 0.5.dp, color = BwSurface)

        ProfileMenuRow(
            icon      = Icons.Filled.EmojiEvents,
            iconColor = Color(0xFFFF4D6D),
            title     = stringResource(R.string.profscr_civ_war),
            badge     = stringResource(R.string.profscr_civ_war_time),
            badgeColor = Color(0xFFFF4D6D),
        ) {
            onNavigateToGamingWeek()
        }

        HorizontalDivider(thickness = 0.5.dp, color = BwSurface)

        ProfileMenuRow(
            icon      = Icons.Filled.Groups,
            iconColor = BwSuccess,
            title     = stringResource(R.string.profscr_agency),
            badge     = "Workspace",
            badgeColor = BwSuccess,
        ) {
            onNavigateToAgency()
        }

        HorizontalDivider(thickness = 0.5.dp, color = BwSurface)

        // An empty list shows the setup title. With three profiles, the size 3 is passed as the
        // format argument of the count string.
        ProfileMenuRow(
            icon      = Icons.Filled.SportsEsports,
            iconColor = BwAccent,
            title     = if (state.value.gameProfiles.isEmpty()) stringResource(R.string.profscr_setup_gaming_profiles)
            else stringResource(R.string.profscr_gaming_profiles_count, state.value.gameProfiles.size),
        ) {
            viewModel.showSheet(ProfileSheet.GAMING)
        }

        HorizontalDivider(thickness = 0.5.dp, color = BwSurface)

        // A verified user counts as approved regardless of the stored verification status
        val verifyStatus = state.value.user?.isVerified == true
        // Lowercasing lets stored values such as "Pending" or "SUBMITTED" match the branches
        // below. For example, isVerified null with status "SUBMITTED" gives "submitted", which
        // yields the in-review label and warning colour.
        val normalizedVerifyStatus = if (verifyStatus) "approved" else state.value.verificationStatus.lowercase()
        // Any unlisted status, including an empty one, leaves the badge text empty.
        val verifyLabel = when (normalizedVerifyStatus) {
            "approved"  -> stringResource(R.string.profscr_verified)
            "pending", "review", "submitted" -> stringResource(R.string.profscr_in_review_short)
            "rejected"  -> stringResource(R.string.profscr_rejected)
            else        -> ""
        }
        // Uses the same status groups as verifyLabel, so a status added to one mapping also needs
        // adding to the other.
        val verifyColor = when (normalizedVerifyStatus) {
            "approved"  -> BwSuccess
            "pending", "review", "submitted" -> BwWarning
            "rejected"  -> BwDanger
            else        -> BwText2
        }

        // Icon and title use the raw isVerified flag, not the normalized status. A stored
        // "approved" with isVerified false therefore shows the verified badge next to the HowToReg
        // icon and the verification title.
        ProfileMenuRow(
            icon       = if (verifyStatus) Icons.Filled.VerifiedUser else Icons.Filled.HowToReg,
            iconColor  = verifyColor,
            title      = if (verifyStatus) stringResource(R.string.profscr_creator_verified) else stringResource(R.string.profscr_creator_verification),
            badge      = verifyLabel,
            badgeColor = verifyColor,
        ) {
            viewModel.showSheet(ProfileSheet.CREATOR_VERIFICATION)
        }

        // The divider sits inside the condition, so no trailing divider is drawn when this row is
        // hidden. When both flags are true, socialAgentEnabled wins for the icon, the title and
        // the tap target.
        if (state.value.capabilities.socialAgentEnabled || state.value.capabilities.hasShopSignal) {
            HorizontalDivider(thickness = 0.5.dp, color = BwSurface)
            val monetizationIcon = if (state.value.capabilities.socialAgentEnabled) Icons.Filled.Campaign else Icons.Filled.Diamond
            val monetizationTitle = if (state.value.capabilities.socialAgentEnabled) "Social Agent" else stringResource(R.string.profscr_platinum_fanclub)
            ProfileMenuRow(
                icon      = monetizationIcon,
                iconColor = BwGold,
                title     = monetizationTitle,
            ) {
                if (state.value.capabilities.socialAgentEnabled) onNavigateToSocialAgent() else onNavigateToPremium()
            }
        }
    }
}
