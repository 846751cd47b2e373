package de.quaririx.app.ui.editor

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer
import de.quaririx.app.ui.editor.render.EditorRessourcen
import de.quaririx.app.ui.kamera.FertigeDatei

// Bündelt mehrere Editor-Lambdas in einer Klasse; variant wählt das Ziel.
class EditorScreenDispatch1(
    val variant: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {

    /**
     * Each branch casts first, second and p0 to the types its target expects. A wrong combination
     * for the chosen variant fails with ClassCastException only when invoked, not at construction.
     * A null p0 fails in every branch.
     */
    override fun invoke(p0: Any?): Any? = when (variant) {
        0 -> lambda888Or5wf4HsvWAmS3Mlvpa0SSvk(
            first as EditorRessourcen,
            second as MutableIntState,
            p0 as DisposableEffectScope,
        )
        // Casts to List<*> and Function1<*, *> check only the raw type, so the element and
        // argument types are not verified here.
        1 -> StickerBlatt1.lambdaBM4idFqd8pmLmcTIrHUU5Zb8MDY(
            first as List<*>,
            second as Function1<*, *>,
            p0 as LazyGridScope,
        )
        2 -> lambdaPsMJhNyuCGaT8HeVodFAVh0_q_s(
            first as Set<*>,
            second as MutableState<*>,
            p0 as DisposableEffectScope,
        )
        3 -> lambdaOvHObjZnlmfG7RRC8Zc43oQaPQM(
            first as VideoSteuerung,
            second as ExoPlayer,
            p0 as DisposableEffectScope,
        )
        // Variant 4 is the only branch whose p0 is a Context rather than a scope.
        4 -> lambdau9Tazxn4_NDu1teoU_UiUDIcyug(
            first as ExoPlayer,
            second as State<*>,
            p0 as Context,
        )
        5 -> lambdaw4gk6PWoI0H1RxNH5ESyGKBuDAM(
            first as MutableState<*>,
            second as Function2<*, *, *>,
            p0 as LazyGridScope,
        )
        else -> lambdafOOvGAEyjCyvBzDdhk3dKF_y6xY(
            first as WaveEditorStarter.Auftrag,
            second as Context,
            p0 as FertigeDatei,
        )
    }
}
