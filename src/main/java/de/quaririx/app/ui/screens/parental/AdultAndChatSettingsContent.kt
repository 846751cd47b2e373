package de.quaririx.app.ui.screens.parental

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R

/**
 * Stateful adult-content, gifts, and chat restriction toggles for parental controls.
 *
 * @property viewModel Parental controls state owner.
 * @property state Latest observed parental controls UI state.
 */
internal class AdultAndChatSettingsContent(
    private val viewModel: ParentalControlsViewModel,
    private val state: androidx.compose.runtime.State<ParentalControlsUiState>,
) {
    /** Renders adult restriction, gift restriction, and chat-disable toggles. */
    @Composable
    fun ColumnScope.Content() {
        // Each toggle reads state.value directly, so any change in the view model recomposes it
        // with the new checked value.
        SettingsToggle(stringResource(R.string.parental_block_adult), stringResource(R.string.parental_block_adult_desc), state.value.restrictAdult, viewModel::setRestrictAdult)
        Spacer(Modifier.height(8.dp))
        SettingsToggle(stringResource(R.string.parental_disable_gifts), stringResource(R.string.parental_disable_gifts_desc), state.value.restrictGifts, viewModel::setRestrictGifts)
        Spacer(Modifier.height(8.dp))
        val chatRestricted = !state.value.chatEnabled
        // This toggle is labelled as disabling chat, so checked means chat is off. The lambda
        // negates the value back before calling setChatEnabled. Dropping either negation inverts
        // the switch.
        SettingsToggle(stringResource(R.string.parental_disable_chat), stringResource(R.string.parental_disable_chat_desc), chatRestricted, { viewModel.setChatEnabled(!it) })
    }
}
