/*
 * Holds everything onListe needs and forwards one list argument to it, so the call fits where a
 * one-argument function is expected.
 */
package de.quaririx.app.ui.kamera

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import kotlinx.coroutines.CoroutineScope

internal class WaveKameraFlowKtWaveKameraFlow3ExternalSyntheticLambda3(private val ziel: KameraZiel, private val model: KameraViewModel, private val scope: CoroutineScope, private val state: MutableState<Uri?>, private val state1: MutableState<Uri?>, private val state2: MutableState<KameraLook?>, private val state3: MutableState<Bitmap?>, private val state4: MutableState<KameraLook?>, private val context: Context, private val z: Boolean, private val function: () -> Unit, private val function1: () -> Unit, private val start: EditorStart?, private val state5: State<Boolean>, private val function2: (FertigeDatei) -> Unit, private val state6: MutableState<EditorStart?>, private val state7: MutableState<Boolean>) : (Any?) -> Any? {
    /**
     * Arguments reach onListe in a different order from the constructor: state, state1 and state2
     * go ahead of ziel, model and scope; the argument must be a List or the cast throws.
     */
    override fun invoke(p1: Any?) = WaveKameraFlowKtWaveKameraFlow3.onListe(state, state1, state2, ziel, model, scope, state3, state4, context, z, function, function1, start, state5, function2, state6, state7, (p1) as List<*>
    )
}
