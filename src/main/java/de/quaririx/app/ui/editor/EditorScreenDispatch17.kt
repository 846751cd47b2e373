package de.quaririx.app.ui.editor

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

// Bündelt drei Editor-Lambdas ohne Parameter; variant wählt das Ziel.
class EditorScreenDispatch17 private constructor(
    val variant: Int,
    val target: Any?,
    val state: MutableState<*>,
) : () -> Any? {

    /**
     * A launcher always selects variant 0.
     */
    constructor(launcher: ManagedActivityResultLauncher<*, *>, state: MutableState<*>) : this(0, launcher, state)

    /**
     * The second state is stored as target. Passing variant 0 here would cast a MutableState to a
     * launcher and throw when invoked.
     */
    constructor(state: MutableState<*>, other: MutableState<*>, variant: Int) : this(variant, other, state)

    override fun invoke(): Any? = when (variant) {
        0 -> lambdaMGp3rjGzp8Y5F0m9NpznXI4srqU(target as ManagedActivityResultLauncher<*, *>, state)
        // Variants 1 and else both take state first and target second.
        1 -> EditorScreen10.lambdaNiUwfVtX7n1L__v2NtdF9ub2q1E(state, target as MutableState<*>)
        else -> EditorScreen10.lambdamYvCk_Ce37VQGffPWWvyKbXTlns(state, target as MutableState<*>)
    }
}
