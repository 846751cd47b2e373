/*
 * Shows the block or unblock label from string resources, switching on uiState.ichBlockiere, with
 * bwText for unblock and bwDanger for block.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwText

@Composable private fun BlockToggleText(uiState: DMChatUiState) =
    Text(
        if (uiState.ichBlockiere) stringResource(R.string.dmchat_unblock)
        else stringResource(R.string.dmchat_block),
        color = if (uiState.ichBlockiere) bwText else bwDanger,
    )
