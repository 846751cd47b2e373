/*
 * Defines list-item content that shows a centred loading spinner across the full item width. As a
 * top-level value it is created once, and its LazyItemScope receiver lets it be passed directly as
 * item content.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.quaririx.app.ui.theme.bwAccent

/**
 * Listeneintrag mit zentriertem Ladeindikator.
 */
internal val TwoPaneLoadingItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            // No progress value is passed, so the 24.dp indicator spins indefinitely. The
            // surrounding 16.dp padding gives the item its height.
            CircularProgressIndicator(modifier = Modifier.size(24.dp), color = bwAccent)
        }
    }
