/*
 * Shows a recorder toolbar button that opens the creator effect picker aimed at clips. The
 * picker's visibility is a local remembered flag that the button sets to true. CreatorEffectWahl
 * receives that flag together with the caller's aktiv state, so the effect it picks is stored in
 * state the caller owns. enabled only gates the button; the picker stays in the composition either
 * way.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoFixHigh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.EffectManifest
import de.quaririx.app.ui.components.CreatorEffectTarget
import de.quaririx.app.ui.components.CreatorEffectWahl
import de.quaririx.app.ui.viewmodel.EffectSystemViewModel

/** Effekt-Knopf der Clip-Aufnahme: öffnet die Creator-Effekt-Leiste mit dem Ziel Clip; die Wahl wird [aktiv]. */
@Composable
internal fun ClipRecorderEffekt(enabled: Boolean, aktiv: MutableState<EffectManifest?>, vm: EffectSystemViewModel = viewModel()) {
    // The same MutableState object goes to CreatorEffectWahl, so any change it makes to the flag
    // is seen here.
    val offen = remember { mutableStateOf(false) }
    // While disabled the button cannot open the picker, but a picker that is already open is not
    // closed by this.
    IconButton(onClick = { offen.value = true }, enabled = enabled) {
        Icon(Icons.Filled.AutoFixHigh, stringResource(R.string.effpick_title), tint = Color.White)
    }
    CreatorEffectWahl(offen, CreatorEffectTarget.Clip, vm, aktiv)
}
