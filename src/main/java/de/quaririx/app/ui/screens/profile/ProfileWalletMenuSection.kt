/*
 * Renders the wallet and media menu of the profile screen into a column the caller supplies. It
 * shows five tappable rows for wallet, upload, live-clip trimming, recordings and QR sharing, with
 * a divider between each pair. Navigation goes through the callbacks passed to the constructor.
 * The wallet row also shows a subtitle taken from the current premium tier through planArtAus. The
 * QR row sets a share-sheet flag that the caller owns and asks the view model to load the profile
 * QR.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material.icons.filled.ContentCut
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.filled.VideoFile
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwGold
import de.quaririx.app.ui.theme.bwSuccess
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.wbNeonBlue

internal class ProfileWalletMenuSection(
    private val onNavigateToWallet: () -> Unit,
    private val onNavigateToUpload: () -> Unit,
    private val onNavigateToClips: () -> Unit,
    private val onNavigateToRecordings: () -> Unit,
    private val viewModel: ProfileViewModel,
    private val state: State<ProfileUiState>,
    private val showProfileShareSheet: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(column: ColumnScope) {
        column.run {
        // planArtAus may return null. In that case no string resource is resolved, and the wallet
        // subtitle ends up empty.
        val premiumBadgeUi = planArtAus(state.value.capabilities.premiumTier)
        // Holds the resolved text of the badge's string resource, or null when there is no badge.
        val expectedBadgeResId = premiumBadgeUi?.let { stringResource(it.text) }
        val walletHint = expectedBadgeResId
        // When walletHint is null, the subtitle is an empty string. The click goes straight to
        // onNavigateToWallet without a wrapper.
        ProfileMenuRow(
            icon = Icons.Filled.AccountBalanceWallet,
            iconColor = bwGold,
            label = "Wallet & Stats",
            subtitle = walletHint ?: "",
            subtitleColor = bwGold,
            onClick = onNavigateToWallet
        )
        HorizontalDivider(thickness = 0.5.dp, color = bwSurface)
        ProfileMenuRow(
            icon = Icons.Filled.CloudUpload,
            iconColor = wbNeonBlue,
            label = stringResource(R.string.profscr_post_image_clip),
            onClick = onNavigateToUpload
        )
        HorizontalDivider(thickness = 0.5.dp, color = bwSurface)
        // On click, requestClips runs first and navigation follows. The remembered handler is
        // rebuilt only when onNavigateToClips changes.
        ProfileMenuRow(
            icon = Icons.Filled.ContentCut,
            iconColor = Color(0xFFFE2C55),
            label = stringResource(R.string.profscr_trim_live_clips),
            onClick = remember(onNavigateToClips) { { ProfileMediaFocus.requestClips(); onNavigateToClips() } }
        )
        HorizontalDivider(thickness = 0.5.dp, color = bwSurface)
        // Keying remember on onNavigateToRecordings gives a handler that stays stable until that
        // callback changes.
        ProfileMenuRow(
            icon = Icons.Filled.VideoFile,
            iconColor = wbNeonBlue,
            label = stringResource(R.string.profscr_my_recordings),
            onClick = remember(onNavigateToRecordings) { { onNavigateToRecordings() } }
        )
        HorizontalDivider(thickness = 0.5.dp, color = bwSurface)
        ProfileMenuRow(
            icon = Icons.Filled.QrCodeScanner,
            iconColor = bwSuccess,
            label = stringResource(R.string.profscr_qr_share),
            onClick = remember(viewModel) {
                {
                    // The sheet flag is set before the QR load starts. This handler only sets the
                    // flag to true and never resets it.
                    showProfileShareSheet.value = true
                    viewModel.loadProfileQr()
                }
            }
        )
        }
    }
}
