/*
 * Wraps the onBack callback in an icon button, so a tap calls it.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
private fun DMChatBackButton(onBack: () -> Unit) {
    IconButton(onClick = onBack) {
    }
}
