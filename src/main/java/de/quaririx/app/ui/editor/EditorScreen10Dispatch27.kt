package de.quaririx.app.ui.editor

import de.quaririx.app.editor.Punkt

// Bündelt zwei Lambdas mit einem festen Float-Wert; variant wählt das Ziel.
class EditorScreen10Dispatch27(
    val value: Float,
    val variant: Int,
) : (Any?) -> Any? {

    /**
     * value is fixed at construction. p0 must be a Punkt for variant 0 and a Float otherwise. A
     * null p0 throws.
     */
    override fun invoke(p0: Any?): Any? = when (variant) {
        0 -> EditorScreen10.lambdaPf4iuLlIeWx8gVh_VYf1o7F3m14(value, p0 as Punkt)
        else -> EditorScreen10.lambda3NiqiSJDioN__Uc7lj_0K2IhNEk(value, p0 as Float)
    }
}
