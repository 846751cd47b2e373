package de.quaririx.app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.EffectManifest
import de.quaririx.app.ui.viewmodel.EffectSystemViewModel

/**
 * Die Creator-Effekt-Leiste eines Schirms für [target] (Setup: Live-Vorschau, Clip-Aufnahme: Clip),
 * solange [offen] gilt. Der gewählte Effekt geht an [gewaehlt] (ohne eigene Wahl: er wird [aktiv]) und wird
 * über [vm] angewandt.
 */
@Composable
internal fun CreatorEffectWahl(
    offen: MutableState<Boolean>,
    target: CreatorEffectTarget,
    vm: EffectSystemViewModel,
    aktiv: MutableState<EffectManifest?>,
    gewaehlt: (EffectManifest) -> Unit = { aktiv.value = it },
) {
    CreatorEffectTray(
        visible = offen.value,
        target = target,
        vm = vm,
        searchText = aktiv.value?.name,
        onActiveEffectChange = { effekt ->
            aktiv.value?.let { vm.remove(it.id) }
            if (effekt == null) aktiv.value = null else gewaehlt(effekt)
            effekt?.let { vm.apply(it) }
        },
        onDismiss = { offen.value = false },
    )
}
