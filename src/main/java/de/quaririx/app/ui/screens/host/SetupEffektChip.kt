/*
 * Renders a tappable summary chip for the setup's creator effect, reading aktiv so it recomposes
 * when the choice changes.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.data.model.EffectManifest

/** Effekt-Chip des Stream-Setups: der gewählte Creator-Effekt; ein Tipp öffnet die Effekt-Leiste. */
@Composable
internal fun SetupEffektChip(aktiv: MutableState<EffectManifest?>, leisteOffen: MutableState<Boolean>) {
    // clip comes before clickable, so the ripple keeps the rounded corners. A tap only sets
    // leisteOffen to true and never clears it.
    Box(modifier = Modifier.clip(RoundedCornerShape(12.dp)).clickable { leisteOffen.value = true }) {
        // When aktiv holds null, the value side falls back to the open-prompt string.
        SetupSummaryChip(stringResource(R.string.effpick_title), aktiv.value?.name ?: stringResource(R.string.effpick_open))
    }
}
