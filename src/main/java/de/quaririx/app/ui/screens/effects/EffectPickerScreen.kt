/*
 * Shows a full-screen picker with a title, a hint and one button over a dark gradient, plus an
 * effect tray bound to the given view model. Two remembered values drive it: whether the tray is
 * shown, and the effect the tray last reported as active. The tray writes that effect back through
 * its callback, and the button's label follows it. The button only reopens the tray, and
 * dismissing the tray hides it again.
 */
package de.quaririx.app.ui.screens.effects

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.EffectManifest
import de.quaririx.app.ui.components.CreatorEffectTarget
import de.quaririx.app.ui.components.CreatorEffectTray
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.viewmodel.EffectSystemViewModel

/**
 * The view model defaults to viewModel(), which takes it from the current ViewModelStoreOwner, so
 * callers can pass their own instead.
 */
@Composable
fun EffectPickerScreen(
    model: EffectSystemViewModel = viewModel(),
) {
    // Starts as true, so the tray is visible on first composition before the user taps anything.
    var tray by remember { mutableStateOf(true) }
    // Null means no effect has been reported yet, which selects the open label on the button
    // below.
    var selectedEffect by remember { mutableStateOf<EffectManifest?>(null) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.linearGradient(listOf(Color.Black, Color(0xFF0A0F1C)))),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                stringResource(R.string.effpick_title),
                style = MaterialTheme.typography.headlineSmall.copy(color = Color.White, fontWeight = FontWeight.Bold),
                modifier = Modifier.padding(bottom = 8.dp)
            )
            Text(stringResource(R.string.effpick_hint), style = MaterialTheme.typography.bodyMedium, color = Color.White.copy(alpha = 0.62f))
            Spacer(Modifier.height(18.dp))
            // The click only sets tray back to true; choosing an effect happens inside the tray.
            AktionsKnopf(onClick = { tray = true }) {
                Text(
                    text = if (selectedEffect == null) {
                        stringResource(R.string.effpick_open)
                    } else {
                        // The active effect's name fills the placeholder in effpick_active, with
                        // an empty string if the name is null.
                        stringResource(R.string.effpick_active, selectedEffect?.name ?: "")
                    }
                )
            }
        }
    }

    // searchText gets the selected effect's name, or null when none is selected. Whatever the tray
    // reports as active, null included, replaces selectedEffect, so the button label follows it.
    CreatorEffectTray(
        visible = tray,
        target = CreatorEffectTarget.DraftPreview,
        vm = model,
        searchText = selectedEffect?.name,
        onActiveEffectChange = { selectedEffect = it },
        onDismiss = { tray = false },
    )
}
