package de.quaririx.app.ui.chats.einstellungen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The two media gallery icons, built once: lambda1 draws the back arrow and lambda2 the close icon.
 */
internal object ComposableSingletonsMedienGalerie {
    val lambda1: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = Color.White)
    }

    val lambda2: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, null, tint = Color.White)
    }
}
