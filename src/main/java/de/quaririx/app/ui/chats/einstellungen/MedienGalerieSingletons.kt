package de.quaririx.app.ui.chats.einstellungen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The two media gallery icons, built once: zurueckIcon draws the back arrow and schliessenIcon the close icon.
 */
internal object MedienGalerieSingletons {
    val zurueckIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = Color.White)
    }

    val schliessenIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, null, tint = Color.White)
    }
}
