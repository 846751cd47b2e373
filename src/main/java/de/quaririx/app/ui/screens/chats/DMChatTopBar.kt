/*
 * Builds the Material 3 top app bar of the direct-message chat screen and gives each of its three
 * slots its own composable. DMChatTopBar takes every state holder and callback from its caller and
 * hands each slot only what it uses. The title gets the Vela flag, name, cosmetics and two State
 * holders, and the navigation icon gets onBack. The actions slot gets the call callbacks, the view
 * model and the mutable flags for the header menu, settings and block dialog. Because State
 * holders rather than values are passed down, their values are read inside the slots.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import de.quaririx.app.data.tiefraum.Doppelstern
import de.quaririx.app.data.tiefraum.Kosmetik
import de.quaririx.app.ui.theme.bwBackground
import de.quaririx.app.ui.theme.bwText
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack

/**
 * TopAppBar is an experimental Material 3 API, so calling it needs this opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DMChatTopBar(
    isVelaChat: Boolean,
    username: String,
    partnerKosmetik: Kosmetik,
    uiState: State<DMChatUiState>,
    doppelstern: State<Doppelstern?>,
    onBack: () -> Unit,
    onVoiceCall: (String) -> Unit,
    onVideoCall: (String) -> Unit,
    showHeaderMenu: MutableState<Boolean>,
    viewModel: DMChatViewModel,
    einstellungenOffen: MutableState<Boolean>,
    showBlockDialog: MutableState<Boolean>
) {
    // Height is the library's default expanded height, and the container and title colors come
    // from the theme's bwBackground and bwText.
    TopAppBar(
            title = {
                DMChatTopBarTitle(
                    isVelaChat = isVelaChat,
                    username = username,
                    partnerKosmetik = partnerKosmetik,
                    uiState = uiState,
                    doppelstern = doppelstern
                )
            },
            navigationIcon = {
                DMChatTopBarNavigationIcon(
                    onBack = onBack
                )
            },
            actions = {
                DMChatTopBarActions(
                    onVoiceCall = onVoiceCall,
                    username = username,
                    onVideoCall = onVideoCall,
                    isVelaChat = isVelaChat,
                    showHeaderMenu = showHeaderMenu,
                    viewModel = viewModel,
                    einstellungenOffen = einstellungenOffen,
                    uiState = uiState,
                    showBlockDialog = showBlockDialog
                )
            },
            expandedHeight = TopAppBarDefaults.TopAppBarExpandedHeight,
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = bwBackground,
                titleContentColor = bwText
            )
        )
}

/** Titel der Kopfleiste: der Chat-Kopf mit Avatar, Name und Status. */
@Composable
internal fun DMChatTopBarTitle(
    isVelaChat: Boolean,
    username: String,
    partnerKosmetik: Kosmetik,
    uiState: State<DMChatUiState>,
    doppelstern: State<Doppelstern?>,
) {
    // Both State values are unwrapped here, so a change to either recomposes this title rather
    // than the whole bar.
    DMChatHeader(username, partnerKosmetik, uiState.value, doppelstern.value, isVelaChat)
}

/** Zurück-Knopf der Kopfleiste. */
@Composable
internal fun DMChatTopBarNavigationIcon(onBack: () -> Unit) {
    IconButton(onClick = onBack) {
        // The auto-mirrored arrow points the other way in right-to-left layouts, and its bwText
        // tint matches the title text.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = bwText)
    }
}
