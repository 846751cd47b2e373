/*
 * Builds the callback that passes a finished EditorProjekt, together with the camera screen's
 * state holders and callbacks, on to abschliessen. remember keeps one lambda across recompositions
 * and builds a new one only when a key changes. Keys such as phase.value and katalog.value are
 * read during composition, so changes to those states also recompose the caller.
 */
package de.quaririx.app.ui.kamera

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import de.quaririx.app.data.kamera.BeamEmpfaenger
import de.quaririx.app.editor.EditorKatalog
import de.quaririx.app.editor.EditorProjekt
import kotlinx.coroutines.CoroutineScope

/**
 * scope, renderSpaeter and the callbacks are not remember keys, so a new value for them alone
 * keeps the earlier lambda. The MutableState holders are passed as objects, so abschliessen still
 * reads their latest values.
 */
@Composable
private fun abschliessenBindung(
    ziel: KameraZiel,
    vm: KameraViewModel,
    scope: CoroutineScope,
    phase: MutableState<Phase>,
    empfaenger: MutableState<List<BeamEmpfaenger>>,
    sendenNachWahl: MutableState<EditorProjekt?>,
    kontaktBlatt: MutableState<Boolean>,
    arbeitet: MutableState<Boolean>,
    ctx: Context,
    renderSpaeter: Boolean,
    onSchliessen: () -> Unit,
    onGesendet: () -> Unit,
    start: EditorStart?,
    katalog: State<EditorKatalog>,
    onDatei: (KameraErgebnis) -> Unit,
    fotoRender: MutableState<Boolean>,
    originalFrage: MutableState<Pair<KameraErgebnis, FotoProjekt>?>,
): (EditorProjekt) -> Unit =
    remember(
            ziel,
            vm,
            ctx,
            phase.value,
            start,
            katalog.value,
            fotoRender.value,
            originalFrage.value,
    ) {
      { projekt: EditorProjekt ->
          abschliessen(
                  ziel,
                  vm,
                  scope,
                  phase,
                  empfaenger,
                  sendenNachWahl,
                  kontaktBlatt,
                  arbeitet,
                  ctx,
                  renderSpaeter,
                  onSchliessen,
                  onGesendet,
                  start,
                  katalog,
                  onDatei,
                  fotoRender,
                  originalFrage,
                  projekt,
          )
      }
    }
