/*
 * Draws the block icon with no content description, tinted bwText2 when uiState.ichBlockiere is
 * true and bwDanger otherwise.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwText2

@Composable private fun BlockToggleIcon(uiState: DMChatUiState) =
    Icon(
        Icons.Filled.Block,
        null,
        tint = if (uiState.ichBlockiere) bwText2 else bwDanger
    )
