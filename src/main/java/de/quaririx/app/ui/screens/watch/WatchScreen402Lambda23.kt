/*
 * Function0 holding the view model and a label; invoke passes both to wsLambda23_0, _1 or _2 for
 * classId 0 to 2, otherwise to wsLambda23_3.
 */
package de.quaririx.app.ui.screens.watch

/** Gebündelte Lambdas aus WatchScreen; [classId] wählt die Variante. */
internal class WatchScreen402Lambda23(
    val model: WatchViewModel,
    val label: String,
    val classId: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (classId) {
        0 -> wsLambda23_0(model, label)
        1 -> wsLambda23_1(model, label)
        2 -> wsLambda23_2(model, label)
        else -> wsLambda23_3(model, label)
    }
}
