package de.quaririx.app.ui.components.weihnacht

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class WeihnachtKtExternalSyntheticLambda13(
    private val f0: Any,
    private val f1: State<*>,
    private val classId: Int
) : () -> Any? {
    /**
     * f1 is already a State, so its casts never fail; an f0 of another class throws
     * ClassCastException.
     */
    override fun invoke(): Any? = when (this.classId) {
        0 -> weihnachtLambda4(
            f0 as Context,
            f1 as State<Boolean>
        )

        1 -> hindernisSichtbar(
            f0 as MutableFloatState,
            f1 as State<State<Float?>>
        )

        else -> WeihnachtKtAdventHinweis3.weihnachtLambda6(
            f0 as Context,
            f1 as MutableState<Boolean>
        )
    }
}
