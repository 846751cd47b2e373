package de.quaririx.app.ui.editor

import androidx.compose.runtime.MutableState

// Bündelt drei parameterlose Lambdas mit zwei Zuständen und einem Schalter; variant wählt das Ziel.
class EditorScreen10Dispatch21(
    val state: MutableState<*>,
    val state1: MutableState<*>,
    val variant: Int,
    val flag: Boolean,
) : () -> Any? {

    /**
     * flag is passed unchanged to all three targets. Every variant other than 0 and 1 selects the
     * third.
     */
    override fun invoke(): Any? = when (variant) {
        0 -> EditorScreen10.lambdaE2kDkRUW0pyB3W6wVe6M6amRKDc(state, state1, flag)
        1 -> EditorScreen10.lambdaeiN63YyQB_VoaDKX7ttNRycd_Bg(state, state1, flag)
        else -> EditorScreen10.lambdaUWbvPWmP3CDy1x6I_KsgeZc6WnA(state, state1, flag)
    }
}
