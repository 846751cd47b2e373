package de.quaririx.app.ui.screens.watch

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.gifts.PlatformStickerPickerSheet

/**
 * Plattform-Sticker des Zuschauers: der Knopf in der Spalte rechts oben öffnet die
 * Auswahl ([PlatformStickerPickerSheet]); der gewählte Sticker geht als Stream-Effekt in den Raum
 * (WatchViewModel.sendPlatformSticker), wo ihn jeder Bildschirm über StreamFxEbene zeigt.
 */
@Composable
internal fun WatchStickerKnopf(viewModel: WatchViewModel) {
    var offen by remember { mutableStateOf(false) }
    IconButton(onClick = { offen = true }) {
        Icon(Icons.Filled.AutoAwesome, contentDescription = stringResource(R.string.ed_reiter_sticker), tint = Color.White)
    }
    if (offen) {
        PlatformStickerPickerSheet(
            title = stringResource(R.string.ed_reiter_sticker),
            subtitle = stringResource(R.string.cliprec_effects_hint),
            footer = null,
            onSticker = { p -> viewModel.sendPlatformSticker(p.slug, p.label, p.icon, p.colorHex, (p.durationMs / 1000).coerceAtLeast(1)) },
            onDismiss = { offen = false },
        )
    }
}
